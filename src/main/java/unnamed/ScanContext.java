package unnamed;

import android.content.Context;

import com.obriria.freewifipassword.R;

/**
 * What one LAN scan shares between its threads: the screen's context, the connection it scans
 * and the helper that looks up host names.
 */
public final class ScanContext {
    public final Context context;
    public final WifiDetails connection;
    public final ProtocolHelper helper;

    public ScanContext(Context context, WifiDetails connection) {
        this.context = context;
        this.connection = connection;
        this.helper = new ProtocolHelper(0);
    }

    /**
     * A host found on the network (type 2, generic icon) with the network's details and its
     * looked-up name; its MAC is filled in later, where it is known.
     */
    public DeviceInfo createDevice(String ip) {
        DeviceInfo device = new DeviceInfo();
        device.isOwnDevice = false;
        device.ipAddress = ip;
        device.ssid = connection.ssid;
        device.gateway = connection.gateway;
        device.bssid = connection.bssid;
        device.netmask = connection.netmask;
        device.iconRes = R.drawable.baseline_generic_other_48;
        device.type = 2;
        device.name = "";
        device.macAddress = "";
        device.hostname = helper.resolveFirstValid(ip, connection.gateway);
        return device;
    }
}
