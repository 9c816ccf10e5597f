/*
 * Adapts the dispatcher to the Executor interface. Each task goes to the dispatcher with an empty
 * context, or runs at once on the calling thread when the dispatcher reports that no dispatch is
 * needed.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatcherExecutor implements Executor
{
    public final TaskDispatcher dispatcher;
    
    public DispatcherExecutor(final TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    @Override
    public final void execute(final Runnable runnable) {
        if (DispatchUtils.isDispatchNeeded(this.dispatcher, EmptyContext.INSTANCE)) {
            DispatchUtils.dispatch(this.dispatcher, EmptyContext.INSTANCE, runnable);
        }
        else {
            runnable.run();
        }
    }
    
    @Override
    public final String toString() {
        return this.dispatcher.toString();
    }
}
