/*
 * Ties the provider taken from holder.impl.provider to a registry under key while observing a
 * lifecycle. attach may run once; ON_DESTROY then clears attached and removes the observer, after
 * which attach can run again.
 */
package unnamed;

public final class LifecycleAttacher implements LifecycleEventListener, AutoCloseable {

    public final String key;
    public final StateHandle holder;
    public boolean attached;


    public LifecycleAttacher(final String str, final StateHandle handle) {
        key = str;
        holder = handle;
    }

    public final void attach(final StateRegistry registry, final LifecycleHandle lifecycle) {
        if (attached) {
            Errors.illegalState("Already attached to lifecycleOwner");
            return;
        }
        attached = true;
        lifecycle.addObserver(this);
        final StateProvider provider = (StateProvider) holder.impl.provider;
        registry.registerProvider(key, provider);
    }

    @Override
    public final void onStateChanged(final LifecycleSource source, final LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            attached = false;
            source.lifecycle().removeObserver(this);
        }
    }

    /**
     * Nothing to release; closing has no effect and does not detach.
     */
    @Override
    public final void close() {
    }
}
