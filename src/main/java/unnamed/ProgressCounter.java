package unnamed;

/**
 * Counts the addresses of a LAN scan that are done. The scan waits on lock until count reaches
 * the number of addresses; each increment wakes it.
 */
public final class ProgressCounter {
    public final Object lock = new Object();
    public int count;

    /** kind and flags are tags of the caller. */
    public ProgressCounter(int kind, byte flags) {
    }

    public void increment() {
        synchronized (lock) {
            count++;
            lock.notifyAll();
        }
    }
}
