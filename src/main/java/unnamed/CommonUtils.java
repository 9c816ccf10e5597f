package unnamed;

import activities.AdActivity;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import java.util.Arrays;

/**
 * The app's shared checks and prompts: the dark-mode setting, whether location is usable, and the
 * dialogs that ask to turn on location or Wi-Fi.
 */
public abstract class CommonUtils {

    public static void showGpsEnableDialog(FragmentHost contextHost, ActivityResultLauncher<Intent> actionCallback, DismissCallback dismissCallback, String str) {
        // The dialog appears only while the "location_message" preference is true, and it counts
        // as true when the preference was never stored.
        if (AdPreferences.getPreferences(contextHost.getApplicationContext()).getBoolean("location_message", true)) {
            GpsDialogFragment gpsDialogFragment = new GpsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("INFO_TEXT", str);
            gpsDialogFragment.setArguments(bundle);
            gpsDialogFragment.listener = new DialogActionHandler(contextHost, actionCallback, dismissCallback, 6);
            gpsDialogFragment.show(contextHost.getSupportFragmentManager(), "dialog_gps_enabled");
        }
    }

    public static void showWifiEnableDialog(FragmentHost contextHost, int infoResId, int buttonResId) {
        WifiDialogFragment wifiDialogFragment = new WifiDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INFO_RES_ID", infoResId);
        bundle.putInt("BTN_RES_ID", buttonResId);
        wifiDialogFragment.setArguments(bundle);
        wifiDialogFragment.listener = new WifiDialogListener(contextHost);
        wifiDialogFragment.show(contextHost.getSupportFragmentManager(), "dialog_wifi_enable");
    }

    /**
     * A null context returns false. Below SDK 27 the method returns true without checking
     * providers or permissions. Otherwise both fine and coarse permission must be granted, 0 being
     * PERMISSION_GRANTED, and a provider must be on.
     */
    public static boolean isLocationEnabled(Context context) {
        boolean providerEnabled;
        if (context != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 27) {
                return true;
            }
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            if (locationManager == null) {
                return false;
            }
            if (sdkInt >= 28) {
                providerEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
            } else {
                providerEnabled = locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps");
            }
            boolean fineGranted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
            boolean coarseGranted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
            if (fineGranted && coarseGranted && providerEnabled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every string field starts as "", so fields with no matching entry come back empty, never
     * null.
     */
    public static DiscInfo parseSegmentHeader(String segmentName, byte[] data, int dataSize) {
        DiscInfo bypassData = new DiscInfo();
        bypassData.macAddress = "";
        bypassData.serverName = "";
        bypassData.groupName = "";
        bypassData.computerName = "";
        bypassData.domainMasterBrowser = "";
        bypassData.masterBrowser = "";
        bypassData.domainControllers = "";
        bypassData.name = segmentName;
        if (dataSize > 56) {
            // Byte 56 holds the number of 18-byte entries that follow
            int count = data[56] & 0xFF;
            int offset = 57;
            for (int i = 0; i < count; i++) {
                // Stops before any entry whose last byte, at offset + 17, would fall outside
                // dataSize.
                if (offset + 17 >= dataSize) {
                    break;
                }
                String str = new String(Arrays.copyOfRange(data, offset, offset + 15)).trim();
                int suffix = data[offset + 15] & 0xFF;
                int flags = ((data[offset + 16] & 0xFF) << 8) | (data[offset + 17] & 0xFF);
                boolean isGroup = (flags & 0x8000) != 0;
                if (suffix != 0) {
                    // Later entries with the same suffix overwrite earlier ones. Nonzero suffixes
                    // not listed here are ignored.
                    switch (suffix) {
                        case 28:
                            bypassData.domainControllers = str;
                            break;
                        case 27:
                            bypassData.domainMasterBrowser = str;
                            break;
                        case 29:
                            bypassData.masterBrowser = str;
                            break;
                        case 32:
                            bypassData.serverName = str;
                            break;
                    }
                } else {
                    if (isGroup) {
                        bypassData.groupName = str;
                    } else {
                        bypassData.computerName = str;
                    }
                }
                offset += 18;
            }
            offset += 6;
            if (dataSize >= offset) {
                // The last six bytes form a colon-separated hardware address
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = dataSize - 6; j < dataSize; j++) {
                    // %02X prints a negative byte as its unsigned value, so bytes 00 1A FF ...
                    // format as "00:1A:FF:...".
                    stringBuilder.append(String.format("%02X%s", data[j], j < dataSize - 1 ? ":" : ""));
                }
                String s = stringBuilder.toString();
                if (AddressChecks.isValidMac(s)) {
                    bypassData.macAddress = stringBuilder.toString();
                }
            }
        }
        return bypassData;
    }

    public static boolean isDarkModeEnabled(Context activity) {
        int preferencesInt = AdPreferences.getPreferences(activity).getInt("dark_mode_type", 0);

        // 1 forces light mode and 2 forces dark. Any other stored value, including the default 0,
        // follows the system setting.
        if (preferencesInt == 1) {
            return false;
        }
        if (preferencesInt == 2) {
            return true;
        }

        // Otherwise follow the system setting
        if (Build.VERSION.SDK_INT >= 29) {
            UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager != null && uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                return true;
            }
        } else {
            Configuration currentConfig = activity.getResources().getConfiguration();
            int currentNightMode = currentConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            }
        }

        return false;
    }

}
