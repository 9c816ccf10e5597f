package unnamed;

import android.text.TextUtils;

/**
 * The current Wi-Fi connection as WifiInfoReader reads it: addresses as dotted text, "" for
 * those the network did not give.
 */
public final class WifiDetails {
    public String ipAddress;
    public String gateway;
    public String netmask;
    public String dns1;
    public String dns2;
    public String ssid;
    public String bssid;

    /** Connected: the network has given this device an address. */
    public boolean isValid() {
        return !TextUtils.isEmpty(ipAddress);
    }
}
