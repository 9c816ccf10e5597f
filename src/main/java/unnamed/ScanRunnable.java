/*
 * Deferred work for the scanner screen, chosen by kind. Kind 0 reveals the VPN info panel, and any
 * other value starts a LAN scan through the screen's adapter.
 */
package unnamed;

import android.view.View;

import com.obriria.freewifipassword.activities.scanner.WifiScannerActivity;

/** Posted by the scanner screen: 0 shows the VPN hint, 1 starts the scan. */
public final class ScanRunnable implements Runnable {
    public final WifiScannerActivity activity;
    public final int kind;

    public ScanRunnable(WifiScannerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only 0 is special, so every other kind runs the scan.
        if (kind == 0) {
            activity.views.llVpnInfo.setVisibility(View.VISIBLE);
        } else {
            activity.adapter.startScan();
        }
    }
}
