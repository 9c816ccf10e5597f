package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obriria.freewifipassword.activities.wifisignal.WifiSignalActivity;

import java.util.concurrent.Callable;

/**
 * Background work of several screens, run through AsyncRunner; kind picks the work and arg
 * is what it works on. Kind 2 reads the Wi-Fi state the app stores, for the home-screen widget.
 */
public final class BackgroundTask implements Callable<Object> {
    public final int kind;
    public final Object arg;

    public BackgroundTask(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 2: {
                // The network name, connection flag and link speed, under the keys they are
                // stored with; WidgetUpdateCallback shows them.
                Context context = (Context) arg;
                WifiStateMonitor monitor = new WifiStateMonitor(context);
                Bundle state = new Bundle();
                state.putString("wifi_ssid_name", monitor.getSsidName());
                state.putBoolean("wifi_connected", monitor.isWifiConnected());
                state.putInt("wifi_link_speed",
                        AdPreferences.getPreferences(context).getInt("wifi_link_speed", 0));
                return state;
            }
            case 3:
                // Whether Wi-Fi is on, for the Wi-Fi list's location check (ActionCallback 1).
                return ((WifiStateMonitor) arg).isWifiEnabled();
            case 4: {
                // The level in dBm of the connected network among the scan results, or -133 when
                // it is not among them, for the signal screen (ActionCallback 3).
                WifiSignalActivity activity = (WifiSignalActivity) arg;
                String ssid = activity.wifiHelper.getSsidName();
                int level = -133;
                if (!TextUtils.isEmpty(ssid)) {
                    for (WifiNetwork network : activity.wifiHelper.scanWifiNetworks(false)) {
                        if (ssid.equals(network.ssid)) {
                            level = network.level;
                            break;
                        }
                    }
                }
                return level;
            }
            default:
                return null;
        }
    }
}
