package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;

/**
 * WifiStateMonitor's network callback from API 31: it keeps the connected Wi-Fi's name, link speed
 * and "wifi_connected" flag in the preferences. The capabilities also arrive right after a network
 * becomes available, so that call covers both.
 */
public final class NetworkCallbackHandler extends ConnectivityManager.NetworkCallback {
    public final WifiStateMonitor monitor;

    /** Asks for location info, without which the Wi-Fi name is hidden from the callback. */
    public NetworkCallbackHandler(WifiStateMonitor monitor) {
        super(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO);
        this.monitor = monitor;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                && capabilities.getTransportInfo() instanceof WifiInfo) {
            WifiInfo wifiInfo = (WifiInfo) capabilities.getTransportInfo();
            monitor.saveSsid(wifiInfo);
            AdPreferences.getPreferences(((AdPreferences) monitor.preferences).context).edit()
                    .putInt("wifi_link_speed", wifiInfo.getLinkSpeed())
                    .putBoolean("wifi_connected", true)
                    .apply();
        }
    }

    @Override
    public void onLost(Network network) {
        AdPreferences.getPreferences(((AdPreferences) monitor.preferences).context).edit()
                .putBoolean("wifi_connected", false)
                .apply();
    }
}
