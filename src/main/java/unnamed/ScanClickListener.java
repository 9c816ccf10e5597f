package unnamed;

import android.view.View;

import com.obriria.freewifipassword.activities.scanner.WifiScannerActivity;

/**
 * Clicks of the scanner screen: 0 the refresh icon and 1 the start button scan the network;
 * 2 closes the VPN hint for good ("vpn_info" false).
 */
public final class ScanClickListener implements View.OnClickListener {
    public final WifiScannerActivity activity;
    public final int kind;

    public ScanClickListener(WifiScannerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                activity.scheduleScan();
                break;
            default:
                activity.views.llVpnInfo.setVisibility(View.GONE);
                AdPreferences.getPreferences(activity).edit().putBoolean("vpn_info", false).apply();
                break;
        }
    }
}
