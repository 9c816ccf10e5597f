package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** A probe that finds no free thread is not run; onRejected is run in its place. */
public final class RejectionHandler implements RejectedExecutionHandler {
    public final Runnable onRejected;

    public RejectionHandler(Runnable onRejected) {
        this.onRejected = onRejected;
    }

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        onRejected.run();
    }
}
