package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Runs a task off the main thread and hands its result (null when it fails) to the callback on
 * the main thread, through DispatchTask kind 1. Each call has its own thread, shut down after.
 */
public final class AsyncRunner {
    private AsyncRunner() {}

    public static <T> void execute(Callable<T> task, Consumer<T> callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DispatchTask(task, new Handler(Looper.getMainLooper()), callback, executor, 1));
    }
}
