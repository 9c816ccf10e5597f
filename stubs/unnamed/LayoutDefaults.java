// Stand-in for Jetpack Compose's default layout parameters of an activity's content (Compose is
// not used here): the licences screen fills the window.
package unnamed;

import android.view.ViewGroup;

public final class LayoutDefaults {
    private LayoutDefaults() {}

    public static final ViewGroup.LayoutParams defaultParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
}
