// Stand-in for Jetpack Compose's ComposeView (Compose is not used here): a plain frame that
// shows the views its content builds.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class ComposeHostView extends FrameLayout {

    public ComposeHostView(Context context) {
        super(context);
    }

    /** A parent composition has no meaning for plain views. */
    public void setParentCompositionContext(Object parent) {
    }

    public void setContent(ComposeLambda lambda) {
        removeAllViews();
        addView(lambda.content.createView(getContext()));
    }
}
