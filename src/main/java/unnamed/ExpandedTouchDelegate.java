/*
 * Sends touches that start inside a hit rectangle on to a target view and maps their coordinates
 * into that view's space. The gesture keeps going while the finger stays within the rectangle
 * grown by the touch slop. touchActive carries the decision made on ACTION_DOWN to the later
 * events of the same gesture.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {

    public final View delegateView;
    public final Rect hitRect;
    /**
     * The hit rectangle grown by touchSlop on every side: with a slop of 8, (10,10,50,50) becomes
     * (2,2,58,58).
     */
    public final Rect expandedHitRect;
    public final Rect visibleRect;
    public final int touchSlop;
    public boolean touchActive;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        
        int action = event.getAction();
        boolean dispatch = false;
        boolean useExpanded = true;

        switch (action) {
            case 0: { // ACTION_DOWN
                // A gesture is taken only when the down event lands inside hitRect; a down outside
                // clears the flag, so the rest of that gesture is ignored.
                touchActive = hitRect.contains(x, y);
                dispatch = touchActive;
                break;
            }

            case 1: // ACTION_UP
            case 2: { // ACTION_MOVE
                dispatch = touchActive;
                // A move or up outside the grown rectangle is still sent on, but it is translated
                // rather than pinned to the centre.
                if (touchActive && !expandedHitRect.contains(x, y)) {
                    dispatch = true;
                    useExpanded = false;
                }
                break;
            }

            case 3: { // ACTION_CANCEL
                dispatch = touchActive;
                // A cancel is sent on only if a gesture is active, and then the gesture ends.
                touchActive = false;
                break;
            }
        }

        if (dispatch) {
            Rect target = visibleRect;
            View delegate = delegateView;
            
            // Points are shifted by visibleRect's top-left corner, so (30,40) with left 10 and top
            // 20 becomes (20,20); a point in the slop margin but outside visibleRect is pinned to
            // the view's centre.
            if (!useExpanded || target.contains(x, y)) {
                event.setLocation(x - target.left, y - target.top);
            } else {
                int w = delegate.getWidth();
                int h = delegate.getHeight();
                event.setLocation(w / 2, h / 2);
            }
            return delegate.dispatchTouchEvent(event);
        }
        return false;
    }

    public ExpandedTouchDelegate(View view, Rect hitRect, Rect visibleRect) {
        super(hitRect, view);
        
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.hitRect = new Rect();
        this.expandedHitRect = new Rect();
        this.visibleRect = new Rect();
        
        this.hitRect.set(hitRect);
        this.expandedHitRect.set(hitRect);
        this.expandedHitRect.inset(-touchSlop, -touchSlop);
        this.visibleRect.set(visibleRect);
        this.delegateView = view;
    }
}
