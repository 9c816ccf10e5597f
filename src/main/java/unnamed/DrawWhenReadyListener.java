package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * OnPreDrawListener that removes itself from the ViewTreeObserver on the
 * first pass and invokes the given action.
 */
public final class DrawWhenReadyListener implements
        ViewTreeObserver.OnPreDrawListener,
        View.OnAttachStateChangeListener {
    public final View     view;
    public ViewTreeObserver observer;
    public final Runnable  action;

    /**
     * Creates and installs a one-shot pre-draw listener.
     *
     * <p>The listener is removed after the first pre-draw pass, and the
     * supplied action is invoked then.
     *
     * @param view   the view to observe
     * @param action runnable to invoke on first pre-draw
     */
    public static void install(View view, Runnable action) {
        // A null view calls Errors.nullPointer, and no listener is registered.
        if (view != null) {
            final DrawWhenReadyListener listener = new DrawWhenReadyListener(view, action);
            view.getViewTreeObserver().addOnPreDrawListener(listener);
            // Attach events let the listener track a new observer after reattaching. On detach it
            // removes itself, so a view detached before drawing never runs action.
            view.addOnAttachStateChangeListener(listener);
        }
        else {
            Errors.nullPointer("view == null");
        }
    }

    public DrawWhenReadyListener(View view, Runnable action) {
        this.view=view;
        // This observer can die when the view's tree changes, so removal falls back to the view's
        // current observer.
        this.observer=view.getViewTreeObserver();
        this.action=action;
    }

    @Override
    public final boolean onPreDraw()
    {
        final ViewTreeObserver obs=observer;
        // ViewTreeObserver throws IllegalStateException when a dead observer is used, hence the
        // isAlive check.
        if(obs.isAlive()) {
            obs.removeOnPreDrawListener(this);
        }
        else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
        // action runs after both registrations are gone, so it runs at most once. Returning true
        // lets this frame draw.
        action.run();
        return true;
    }

   @Override
    public final void onViewAttachedToWindow(View view)
    {
        // A reattached view may have a new ViewTreeObserver, so later removal must target it.
        observer=view.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View view)
    {
        // Detaching before any pre-draw removes both registrations, and action is never run.
        final ViewTreeObserver obs=observer;
        if(obs.isAlive()) {
            obs.removeOnPreDrawListener(this);
        }
        else {
            // The stored observer is no longer alive; use the view's current one.
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }
}
