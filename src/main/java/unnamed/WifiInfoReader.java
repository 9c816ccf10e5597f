package unnamed;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the current Wi-Fi connection from WifiManager: the addresses from its DHCP info, the
 * network's name and BSSID from its connection info.
 */
public final class WifiInfoReader {
    public final Context context;

    /** kind is a tag of the callers; every caller passes 16. */
    public WifiInfoReader(Context context, int kind) {
        this.context = context;
    }

    /** Null when the device has no Wi-Fi service. */
    public WifiDetails readInfo() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        WifiInfo info = wifiManager.getConnectionInfo();
        WifiDetails details = new WifiDetails();
        int ip = dhcp != null ? dhcp.ipAddress : 0;
        if (ip == 0 && info != null) {
            ip = info.getIpAddress();
        }
        details.ipAddress = formatIp(ip);
        details.gateway = dhcp != null ? formatIp(dhcp.gateway) : "";
        details.netmask = dhcp != null ? formatIp(dhcp.netmask) : "";
        details.dns1 = dhcp != null ? formatIp(dhcp.dns1) : "";
        details.dns2 = dhcp != null ? formatIp(dhcp.dns2) : "";
        details.ssid = info != null ? info.getSSID() : "";
        details.bssid = info != null ? info.getBSSID() : "";
        return details;
    }

    /**
     * The platform keeps an IPv4 address in an int whose lowest byte is the first part, so
     * 0x0100007F is "127.0.0.1". 0 means no address and gives "".
     */
    private static String formatIp(int address) {
        if (address == 0) {
            return "";
        }
        return (address & 0xFF) + "." + ((address >> 8) & 0xFF) + "." + ((address >> 16) & 0xFF) + "."
                + ((address >>> 24) & 0xFF);
    }
}
