// Stand-in for the ads SDK start-up state of the main hub (Google Mobile Ads and UMP consent, not
// served here): it only carries what MainActivityTask hands to the ad start.
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class AdsManager {
    public Activity activity;
    public Object adConfig;
    public Object adCallbacks;
    public LinearLayout linearLayout;
    public FrameLayout frameLayout;
    public Object preferences;
    public Object billing;
}
