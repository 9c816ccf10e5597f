// Stand-in for the Jetpack Compose set-up that the open-source licences screen runs first
// (Compose is not used here): the plain views of LicenseListContent need none.
package unnamed;

import android.app.Activity;

public final class ComposeInit {
    private ComposeInit() {}

    public static void install(Activity activity) {
    }
}
