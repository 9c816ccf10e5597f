package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

/** DispatchTask's hand-back on the main thread: delivers the result, then ends the executor. */
public final class CallbackTask implements Runnable {
    public final Consumer consumer;
    public final Object result;
    public final ExecutorService service;

    /** kind is a tag of the caller. */
    public CallbackTask(Consumer consumer, Object result, ExecutorService service, int kind) {
        this.consumer = consumer;
        this.result = result;
        this.service = service;
    }

    @Override
    public void run() {
        try {
            consumer.accept(result);
        } finally {
            ExecutorUtils.shutdownQuietly(service);
        }
    }
}
