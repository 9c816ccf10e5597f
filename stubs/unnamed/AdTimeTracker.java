// Stand-in for the view-time tracker of the maker's house-ad library (not served here): it keeps
// the times in the library's own preferences file; nothing is sent anywhere.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdTimeTracker {
    public final Context context;

    /** kind is a tag of the caller (27). */
    public AdTimeTracker(int kind, Context context) {
        this.context = context;
    }

    /** The house-ad preferences: start and end time per package, and the saved ad list. */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("house_ads", Context.MODE_PRIVATE);
    }

    /** Stores the time of the latest interaction with the package's ad (-1 clears it). */
    public void recordTime(long time, String packageName) {
        getPrefs(context).edit().putLong("ha_end_time_for_package_" + packageName, time).apply();
    }
}
