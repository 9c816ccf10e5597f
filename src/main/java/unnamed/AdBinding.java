/*
 * A fixed holder of the house-ad screen's views; the constructor stores each one once in the final
 * field of the same name.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the house-ad layout (ha_activity_ad).
 */
public final class AdBinding {
    public final FrameLayout layout;
    public final ImageButton closeButton;
    public final ImageView icon;
    public final TextView adLabel;
    public final TextView appDescription;
    public final TextView appTitle;
    public final TextView goToStore;

    /**
     * The arguments follow the field order, starting with the outer FrameLayout, and each is
     * stored as given, without a null check.
     */
    public AdBinding(FrameLayout layout, ImageButton closeButton, ImageView icon, TextView adLabel,
            TextView appDescription, TextView appTitle, TextView goToStore) {
        this.layout = layout;
        this.closeButton = closeButton;
        this.icon = icon;
        this.adLabel = adLabel;
        this.appDescription = appDescription;
        this.appTitle = appTitle;
        this.goToStore = goToStore;
    }
}
