/*
 * Exposes a RecyclerView to accessibility services as a scrollable collection. Events and node
 * info are filled from the view's layout manager only while G() is false and a layout manager is
 * attached. Node info gains one action for each direction the list can still scroll, and
 * performing that action scrolls by one page of the layout manager's padded size. The item
 * delegate is created with a reference back to this delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateBase
{
    public final RecyclerView recyclerView;
    public final ItemAccessibilityDelegate accessibilityDelegate;
    
    public RecyclerAccessibilityDelegate(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.accessibilityDelegate = new ItemAccessibilityDelegate(this);
    }
    
    @Override
    public final void onPopulateAccessibilityEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        // The base populate runs first, and the layout manager then adds its own fields to the
        // same event.
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        if (view instanceof RecyclerView && !this.recyclerView.G()) {
            final RecyclerView recyclerView = (RecyclerView)view;
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().onInitializeAccessibilityEvent(accessibilityEvent);
            }
        }
    }
    
    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final NodeInfoWrapper wrapper) {
        final AccessibilityNodeInfo accessibilityNodeInfo = wrapper.info;
        // Platform defaults are filled in first, and the scroll actions and collection info below
        // are added on top of them.
        this.platformDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        final RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.G() && recyclerView.getLayoutManager() != null) {
            final LayoutManagerBase layoutManager = recyclerView.getLayoutManager();
            final RecyclerView attached = layoutManager.recyclerView;
            final ViewRecycler recycler = attached.b;
            final LayoutState state = attached.e0;
            // Action 8192 is offered when either axis can scroll toward negative offsets;
            // performAccessibilityAction turns this same action into negative deltas.
            if (attached.canScrollVertically(-1) || layoutManager.recyclerView.canScrollHorizontally(-1)) {
                wrapper.addAction(8192);
                accessibilityNodeInfo.setScrollable(true);
            }
            // Action 4096 mirrors this for the positive direction and positive deltas.
            if (layoutManager.recyclerView.canScrollVertically(1) || layoutManager.recyclerView.canScrollHorizontally(1)) {
                wrapper.addAction(4096);
                accessibilityNodeInfo.setScrollable(true);
            }
            // Row and column counts come from the layout manager with its recycler and state;
            // false and 0 mark the collection as non-hierarchical with selection mode 0.
            accessibilityNodeInfo.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(layoutManager.getRowCount(recycler, state), layoutManager.getColumnCount(recycler, state), false, 0));
        }
    }
    
    @Override
    public final boolean performAccessibilityAction(final View view, final int action, final Bundle bundle) {
        // Actions the base class handles win, and only unhandled ones fall through to scrolling.
        if (super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        final RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.G() && recyclerView.getLayoutManager() != null) {
            final LayoutManagerBase layoutManager = recyclerView.getLayoutManager();
            final RecyclerView attached = layoutManager.recyclerView;
            final ViewRecycler recycler = attached.b;
            int dx = 0;
            int dy = 0;
            // Deltas are one page: the layout manager's size minus its padding on that axis,
            // negated for 8192, and zero on an axis that cannot scroll that way. For example
            // height 1000 with top padding 20 and bottom padding 30 gives dy 950 for 4096 or -950
            // for 8192.
            amounts: {
                if (action != 4096) {
                    if (action != 8192) {
                        final int none;
                        // Any other action leaves both deltas at zero, so the method returns false
                        // below.
                        dx = (none = 0);
                        dy = none;
                    }
                    else {
                        int vertical;
                        if (attached.canScrollVertically(-1)) {
                            vertical = -(layoutManager.height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom());
                        }
                        else {
                            vertical = 0;
                        }
                        dy = vertical;
                        if (layoutManager.recyclerView.canScrollHorizontally(-1)) {
                            dx = -(layoutManager.width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight());
                            dy = vertical;
                            // Leaving the block here keeps the horizontal delta; otherwise it is
                            // reset to 0 just below.
                            break amounts;
                        }
                        dx = 0;
                        dy = vertical;
                    }
                }
                else {
                    int vertical;
                    if (attached.canScrollVertically(1)) {
                        vertical = layoutManager.height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
                    }
                    else {
                        vertical = 0;
                    }
                    dy = vertical;
                    if (layoutManager.recyclerView.canScrollHorizontally(1)) {
                        dx = layoutManager.width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
                        dy = vertical;
                    }
                    else {
                        dx = 0;
                        dy = vertical;
                    }
                }
            }
            // V is called only when at least one axis has a non-zero delta, and only then is the
            // action reported as handled.
            if (dy != 0 || dx != 0) {
                layoutManager.recyclerView.V(dx, dy, true);
                return true;
            }
        }
        return false;
    }
}
