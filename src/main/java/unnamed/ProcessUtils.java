package unnamed;

/** Ends a started process; null is ignored. */
public final class ProcessUtils {
    private ProcessUtils() {}

    public static void destroyQuietly(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
