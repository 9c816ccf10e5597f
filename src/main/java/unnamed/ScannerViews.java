package unnamed;

import android.view.View;

/** The views of the scanner screen (activity_wifi_scanner), set one by one after the lookup. */
public final class ScannerViews {
    public View ivNumDevices;
    public View ivRefresh;
    public View ivVpnClose;
    public View ivVpnInfo;
    public View llRoot;
    public View llStartScan;
    public View llVpnInfo;
    public View mbStartScan;
    public View mtDevices;
    public View mtWifiScanner;
    public View pbLoading;
    public View rvListDevices;

    /** kind is a tag of the caller. */
    public ScannerViews(int kind) {
    }
}
