package unnamed;

/**
 * A step of the LAN scan: kind 10 counts one address as done (progress is a ProgressCounter),
 * kind 28 ends the scan on the main thread (target is the WifiScanAdapter).
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ((ProgressCounter) target).increment();
                break;
            case 28:
                ((WifiScanAdapter) target).finishScan();
                break;
            default:
                break;
        }
    }
}
