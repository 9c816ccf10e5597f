package unnamed;

import android.view.View;

/**
 * The views of the Wi-Fi signal screen's layout (activity_wifi_signal). The screen casts each one
 * where it uses it.
 */
public final class WifiSignalBinding {
    public View wifiSignalImage;
    public View root;
    public View toolbar;
    public View dns1Text;
    public View dns2Text;
    public View gatewayText;
    public View ipText;
    public View nameText;
    public View signalText;
}
