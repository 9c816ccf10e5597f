/*
 * Reads Wi-Fi state for the app: it lists the last scan results, turns a frequency into a channel,
 * and labels security and signal strength. It also stores the connected network's name and link
 * speed in shared preferences and reads a stored connected flag. The Context constructor fills
 * lock with the application context, and the Wi-Fi methods look a system service up again from
 * that context when its field is null. startMonitoring either registers one process-wide network
 * callback or reads the connection info directly and stores it through saveSsid, and
 * stopMonitoring clears that registration. getSsidName reads back the name those writers store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.obriria.freewifipassword.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's view of Wi-Fi: scan results, the connected network's name, connection state, and a
 * network callback that keeps the name and link speed in the preferences. The view constructor and
 * getHorizontalPosition belong to libraries merged into this class; its other such members are kept
 * in src/merged.
 */
public final class WifiStateMonitor {
    public Object connectivityManager;
    /**
     * Holds a Context or a View depending on the constructor, and each method casts it to the type
     * it expects, so a method only works on an instance built by the matching constructor.
     */
    public final Object lock;
    public Object listeners;
    public Object preferences;
    public Object wifiManager;

    /**
     * Static, so one registration is shared by every instance; startMonitoring checks these two
     * fields before registering again.
     */
    public static NetworkCallbackHandler networkCallback = null;
    public static boolean callbackRegistered = false;

    /**
     * Used by the Wi-Fi methods. preferences reaches the shared preferences, and the two
     * services are looked up again when they are missing.
     */
    public WifiStateMonitor(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.lock = applicationContext;
        this.preferences = new AdPreferences(context, 4);
        this.connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
        this.wifiManager = (WifiManager) applicationContext.getSystemService("wifi");
    }

    public WifiStateMonitor(ScrollView scrollView, View view, View view2, MaterialButton materialButton, Button button, TextView textView) {
        this.lock = view;
        this.wifiManager = view2;
        this.connectivityManager = materialButton;
        this.listeners = button;
        this.preferences = textView;
    }

    /**
     * Returns the Wi-Fi channel for a frequency in MHz, or -1 when it is outside these bands: 2437
     * gives (2437-2412)/5+1 = 6, 5180 gives 180/5 = 36, 6035 gives 80/5+1 = 17, and 2484 and 5935
     * are special-cased to 14 and 2.
     */
    public static int frequencyToChannel(int frequency) {
        if (frequency == 2484) return 14;
        if (frequency >= 2412 && frequency <= 2472) return (frequency - 2412) / 5 + 1;
        if (frequency >= 5160 && frequency <= 5885) return (frequency - 5000) / 5;
        if (frequency == 5935) return 2;
        if (frequency >= 5955 && frequency <= 7115) return (frequency - 5955) / 5 + 1;
        return -1;
    }

    /**
     * With a null fragment the result is empty; with name "Home" and count 3 it is "Home / 3 "
     * followed by the devices string, and with an empty name just "3 " plus that string.
     */
    public static String devicesLabel(FragmentHost fragment, String vendorOrName, int count) {
        if (fragment != null) {
            if (!TextUtils.isEmpty(vendorOrName)) {
                StringBuilder sb = new StringBuilder();
                sb.append(vendorOrName);
                sb.append(" / ");
                sb.append(count);
                sb.append(" ");
                sb.append(fragment.getString(R.string.devices));
                return sb.toString();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(count);
            sb2.append(" ");
            sb2.append(fragment.getString(R.string.devices));
            return sb2.toString();
        }
        return "";
    }

    /**
     * Order matters because the checks are substring tests: "[WPA2-PSK-CCMP]" also contains "WPA"
     * and "PSK", but WPA2 is tested first, so it gives "WPA2"; a string matching none of these
     * gives "OPEN".
     */
    public static String securityType(String capabilities) {
        if (capabilities.contains("WPA3")) return "WPA3";
        if (capabilities.contains("WPA2")) return "WPA2";
        if (capabilities.contains("WPA")) return "WPA";
        if (capabilities.contains("WEP")) return "WEP";
        if (capabilities.contains("PSK")) return "PSK";
        if (capabilities.contains("EAP")) return "EAP";
        return "OPEN";
    }

    /**
     * Level is in dBm and the first threshold met wins: -45 is excellent, -65 good, -90 low, and
     * anything below -100 no signal.
     */
    public static String signalQuality(Context context, int level) {
        if (level >= -50) return context.getString(R.string.excellent);
        if (level >= -70) return context.getString(R.string.good);
        if (level >= -100) return context.getString(R.string.low);
        return context.getString(R.string.no_signal);
    }

    public float getHorizontalPosition(int offset, boolean usePrimaryDirection) {
        Layout layout = (Layout) this.lock;
        // The offset is clamped to the end of its own line before the primary or secondary
        // horizontal position is read from the layout.
        int line = layout.getLineForOffset(offset);
        int lineEnd = layout.getLineEnd(line);
        if (offset > lineEnd) {
            offset = lineEnd;
        }
        return usePrimaryDirection ? layout.getPrimaryHorizontal(offset) : layout.getSecondaryHorizontal(offset);
    }

	public ArrayList<WifiNetwork> scanWifiNetworks(boolean forceRefresh) {
        Context context = (Context) this.lock;
        ArrayList<WifiNetwork> result = new ArrayList<>();
        WifiManager manager = (WifiManager) this.wifiManager;

        // Wi-Fi being enabled is checked on a fresh monitor built from the same context; if it is
        // off, location is off, or the manager is missing, the list is empty. getScanResults
        // returns the last completed scan, and forceRefresh is only copied into each item.
        if (manager != null && new WifiStateMonitor(context).isWifiEnabled() && CommonUtils.isLocationEnabled(context)) {
            List<ScanResult> scanResults = manager.getScanResults();
            // A null result list is treated like no results and gives an empty list.
            if (scanResults == null) return result;

            if (!scanResults.isEmpty()) {
                for (ScanResult scan : scanResults) {
                    WifiNetwork item = new WifiNetwork();
                    item.ssid = "";
                    item.bssid = "";
                    item.capabilities = "";
                    item.frequency = -1;
                    item.level = -1;
                    item.forceRefresh = false;

                    item.ssid = scan.SSID;
                    item.bssid = scan.BSSID;
                    item.capabilities = scan.capabilities;
                    item.level = scan.level;
                    item.frequency = scan.frequency;
                    item.forceRefresh = forceRefresh;

                    result.add(item);
                }
            }
        }
        return result;
    }
    
	/**
	 * Reads the stored name (default "<unknown ssid>") and strips at most one listed character
	 * from each end, then trims. Both ends are tested on the stored string before either cut, so
	 * "\"Home\"" becomes Home and the default becomes "unknown ssid".
	 */
	public String getSsidName() {
        AdPreferences preferences = (AdPreferences) this.preferences;
        String defaultSsid = "<unknown ssid>";
        String ssid = AdPreferences.getPreferences(preferences.context).getString("wifi_ssid_name", defaultSsid);
        try {
            boolean hasLeadingInvalid = !TextUtils.isEmpty(ssid) && String.valueOf(ssid.charAt(0)).matches("[;/:*?\"<>|&'\\[\\]]");
            boolean hasTrailingInvalid = !TextUtils.isEmpty(ssid) && String.valueOf(ssid.charAt(ssid.length() - 1)).matches("[;/:*?\"<>|&'\\[\\]]");
            if (hasLeadingInvalid) {
                ssid = ssid.substring(1);
            }
            if (hasTrailingInvalid) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
            ssid = ssid.trim();
        } catch (Throwable fallback) {
            // Silently continue, fallback to raw SSID
        }
        return ssid;
    }

	/**
	 * From API 31 the stored flag is consulted first. When it is false, or on older versions, any
	 * network with Wi-Fi transport counts as connected.
	 */
	public boolean isWifiConnected() {
        boolean connected = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        	AdPreferences preferences = (AdPreferences) this.preferences;
            SharedPreferences sharedPreferences = AdPreferences.getPreferences(preferences.context);

            connected = sharedPreferences.getBoolean("wifi_connected", false);
        }

        if (!connected) {
            // The service is looked up once and cached on the monitor; with no context it stays
            // null and the result is false.
            if (this.connectivityManager == null) {
                Context context = (Context) this.lock;
                if (context != null) {
                    this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                }
            }

            ConnectivityManager cm = (ConnectivityManager) this.connectivityManager;
            if (cm != null) {
                // Stops at the first network whose capabilities include Wi-Fi transport; networks
                // with null capabilities are skipped.
                for (Network network : cm.getAllNetworks()) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        connected = true;
                        break;
                    }
                }
            }
        }

        return connected;
    }

	public boolean isWifiEnabled() {
        // Same lazy lookup as in isWifiConnected: without a context the field stays null and the
        // result is false.
        if (this.wifiManager == null) {
            Context context = (Context) this.lock;
            if (context != null) {
                this.wifiManager = (WifiManager) context.getSystemService("wifi");
            }
        }

        WifiManager wifiManager = (WifiManager) this.wifiManager;
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

	public void startMonitoring() {
        Context context = (Context) this.lock;

        // The else branch below also runs on API 31 and above once a callback is registered, so
        // repeated calls there fall back to reading the connection info directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !callbackRegistered) {
            if (networkCallback == null) {
                NetworkCallbackHandler callback = new NetworkCallbackHandler(this);

                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build();

                ConnectivityManager cm = (ConnectivityManager) this.connectivityManager;
                if (cm != null && request != null) {
                    try {
                        // The callback is given this monitor, so it uses this instance's fields;
                        // if registering throws, both statics stay unset and a later call tries
                        // again.
                        cm.registerNetworkCallback(request, callback);
                        // The callback and the flag are kept only after registration succeeds.
                        networkCallback = callback;
                        callbackRegistered = true;
                    } catch (Exception ignored) {
                    }
                }
            }
        } else if (context != null) {
            WifiManager wifiManager = (WifiManager) this.wifiManager;
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                // Called before the null check because saveSsid ignores a null info itself.
                saveSsid(info);
                if (info != null) {
                    // The link speed from WifiInfo is in Mbps and is stored under
                    // "wifi_link_speed".
                    int speedMbps = info.getLinkSpeed();

                    SharedPreferences.Editor editor =
                            AdPreferences.getPreferences(((AdPreferences) this.preferences).context).edit();
                    editor.putInt("wifi_link_speed", speedMbps);
                    editor.apply();
                }
            }
        }
    }

	public void saveSsid(WifiInfo wifiInfo) {
        AdPreferences preferences = (AdPreferences) this.preferences;
        if (wifiInfo != null) {
            // Only a fully associated connection, with supplicant state COMPLETED, is stored;
            // during scanning or authentication the stored name is left unchanged.
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                String ssid = wifiInfo.getSSID();
                
                // Ensure SSID is not empty or null
                if (!TextUtils.isEmpty(ssid)) {
                    // Get the previously stored SSID from SharedPreferences
                    SharedPreferences sharedPreferences = AdPreferences.getPreferences(preferences.context);
                    // The stored value is the raw getSSID string, which Android usually wraps in
                    // quotes; getSsidName strips them when reading.
                    String previousSSID = sharedPreferences.getString("wifi_ssid_name", "<unknown ssid>");

                    // Save only if the new SSID is different from the previous one
                    if (!previousSSID.equals(ssid)) {
                        SharedPreferences.Editor editor = AdPreferences.getPreferences(preferences.context).edit();
                        editor.putString("wifi_ssid_name", ssid);
                        editor.apply();
                    }
                }
            }
        }
    }

	public synchronized void stopMonitoring() {
        ConnectivityManager cm = (ConnectivityManager) this.connectivityManager;
        // Nothing is reset when the manager field is null, so the static callback and flag then
        // stay set.
        if (cm != null && WifiStateMonitor.networkCallback != null) {
            try {
                cm.unregisterNetworkCallback(WifiStateMonitor.networkCallback);
            } catch (IllegalArgumentException ignored) {
            }
            WifiStateMonitor.networkCallback = null;
            callbackRegistered = false;
        }
    }
}
