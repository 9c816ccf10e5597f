// Stand-in for the Google Mobile Ads banner and interstitial display (not served here): no ad is
// ever available, so the banner area stays hidden and no interstitial shows.
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class AdDisplayState {
    private AdDisplayState() {}

    /** An interstitial on entering a screen: there is never one to show. */
    public static void show(Activity activity) {}

    /** An interstitial before the main hub opens another screen: there is never one to show. */
    public static void prepareNavigation(Activity activity) {}

    /** With no banner to load, the banner area is hidden. */
    public static void loadBanner(LinearLayout background, FrameLayout container) {
        background.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }

    /** Re-lays out a shown banner; none is ever shown, so the area stays hidden. */
    public static void updateLayout(LinearLayout background, FrameLayout container) {
        loadBanner(background, container);
    }
}
