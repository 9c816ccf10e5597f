// Stand-in for the ad helper of the maker's house-ad library (not served here): it downloads
// nothing and holds only an ad that a caller handed to it; it opens the store page of an ad's
// package.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class AdHelper {
    private static AdInfo heldAd;

    private AdHelper() {}

    /** Hands the stand-in the ad that the house-ad screen shows; null takes it back. */
    public static void holdAd(AdInfo adInfo) {
        heldAd = adInfo;
    }

    /** The ad handed to the stand-in, or null: then the house-ad screen closes at once. */
    public static AdInfo getAdInfo(Activity activity) {
        return heldAd;
    }

    /** Opens the store page of the package. */
    public static void openStore(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /** Would load the next ads of the saved list; the stand-in downloads nothing. */
    public static void openAds(Activity activity, String jsonAds) {}
}
