package unnamed;

import android.view.View;

/**
 * Views of the privacy-settings and remove-ads screens, in generic slots that each screen fills
 * with its own views (its comments name them); the slots hold views of different classes, so
 * readers cast them. kind is a tag of the callers; both pass 0.
 */
public final class ActivityViews {
    public View icon1;
    public View icon2;
    public View icon3;
    public View view1;
    public View view2;
    public View view3;
    public View container1;
    public View container2;
    public View container3;
    public View rootLayout;
    public View toolbar;
    public View text1;

    public ActivityViews(int kind) {
    }
}
