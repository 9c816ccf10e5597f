/*
 * Owners set currentState and minState directly, then call updateState, which moves the registry
 * to whichever state has the lower ordinal. Nothing changes the registry until that call.
 */
package unnamed;

/**
 * Lifecycle provider whose registry follows the lower of two tracked states.
 */
public final class LifecycleHolder implements LifecycleProvider {
    public final LifecycleStateRegistry registry;
    public StateKind currentState;
    public StateKind minState;

    public LifecycleHolder() {
        this.registry=new LifecycleStateRegistry(this, true);
        this.minState=StateKind.INITIALIZED;
        this.currentState=StateKind.INITIALIZED;
    }

    public final void updateState() {
        StateKind minState2;
        // Example: minState with ordinal 2 and currentState with ordinal 4 move the registry to
        // minState.
        if(this.minState.ordinal()<this.currentState.ordinal()) {
            minState2=this.minState;
        }
        else {
            minState2=this.currentState;
        }
        LifecycleStateRegistry registry2=this.registry;
        // A registry still at INITIALIZED is never moved straight to DESTROYED; that one
        // transition is skipped and the registry stays INITIALIZED.
        if(registry2.state!=StateKind.INITIALIZED||minState2!=StateKind.DESTROYED) {
            registry2.moveTo(minState2);
        }
    }

    @Override
    public final LifecycleStateRegistry getLifecycle(){return registry;}
}
