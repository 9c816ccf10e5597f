package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Threads of the LAN scan's probes: named, and daemons so they never keep the app alive. */
public final class ScanThreadFactory implements ThreadFactory {
    private final AtomicInteger number = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "lan-scan-" + number.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
