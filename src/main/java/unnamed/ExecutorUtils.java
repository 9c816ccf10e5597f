package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorUtils {
    private ExecutorUtils() {}

    /** Shuts the executor down; a null executor is ignored. */
    public static void shutdownQuietly(ExecutorService executor) {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
