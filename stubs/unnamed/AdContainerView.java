// Stand-in for the main hub's banner holder of the Google Mobile Ads SDK (not served here): it
// never holds a banner.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdContainerView extends FrameLayout {
    public AdView adView;

    public AdContainerView(Context context) {
        super(context);
    }

    public void detachAd() {}

    public void resetState() {}
}
