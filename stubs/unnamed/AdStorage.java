// Stand-in for the icon cache of the maker's house-ad library (not served here): the icons are
// looked up in the app's cache directory; nothing is downloaded into it.
package unnamed;

import android.content.Context;

import java.io.File;

public final class AdStorage {
    private AdStorage() {}

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
