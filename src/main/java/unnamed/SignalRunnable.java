package unnamed;

import com.obriria.freewifipassword.activities.wifisignal.WifiSignalActivity;

/**
 * The signal screen's delayed refresh of the connection details, posted once per resume.
 */
public final class SignalRunnable implements Runnable {
    public final WifiSignalActivity activity;

    /** kind is a tag of the callers, which pass 29. */
    public SignalRunnable(int kind, WifiSignalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateSignalInfo();
    }
}
