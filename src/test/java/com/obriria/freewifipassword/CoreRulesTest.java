package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obriria.freewifipassword.activities.wifisignal.WifiSignalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AdPreferences;
import unnamed.CommonUtils;
import unnamed.ScanResultComparator;
import unnamed.WifiNetwork;
import unnamed.WifiStateMonitor;

/** The rules under the Wi-Fi screens: theme, location gate, scan, mapping, sorting, monitoring. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void locationUsable(boolean permissions, boolean provider) {
        if (permissions) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(provider);
    }

    private static WifiNetwork network(String ssid, String capabilities, int frequency, int level) {
        WifiNetwork network = new WifiNetwork();
        network.ssid = ssid;
        network.capabilities = capabilities;
        network.frequency = frequency;
        network.level = level;
        return network;
    }

    private static List<String> sorted(List<WifiNetwork> networks, int mode) {
        List<WifiNetwork> copy = new ArrayList<>(networks);
        Collections.sort(copy, new ScanResultComparator(mode));
        List<String> names = new ArrayList<>();
        for (WifiNetwork network : copy) {
            names.add(network.ssid);
        }
        return names;
    }

    @Test
    public void darkModeSettingIsDayNightOrTheSystems() {
        SharedPreferences prefs = AdPreferences.getPreferences(app);
        UiModeManager uiModeManager = (UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE);
        uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES);

        prefs.edit().putInt("dark_mode_type", 1).commit();
        assertFalse(CommonUtils.isDarkModeEnabled(app));
        prefs.edit().putInt("dark_mode_type", 0).commit();
        assertTrue(CommonUtils.isDarkModeEnabled(app));

        uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
        assertFalse(CommonUtils.isDarkModeEnabled(app));
        prefs.edit().putInt("dark_mode_type", 2).commit();
        assertTrue(CommonUtils.isDarkModeEnabled(app));
    }

    @Test
    public void locationNeedsBothPermissionsAndAProvider() {
        locationUsable(false, true);
        assertFalse(CommonUtils.isLocationEnabled(app));
        locationUsable(true, false);
        assertFalse(CommonUtils.isLocationEnabled(app));
        locationUsable(true, true);
        assertTrue(CommonUtils.isLocationEnabled(app));
    }

    @Test
    public void channelSecurityAndSignalQualityMapping() {
        int[][] channels = {{2412, 1}, {2437, 6}, {2484, 14}, {5180, 36}, {5935, 2}, {5955, 1}, {6115, 33}, {2400, -1}};
        for (int[] pair : channels) {
            assertEquals("frequency " + pair[0], pair[1], WifiStateMonitor.frequencyToChannel(pair[0]));
        }

        String[][] security = {{"[WPA2-PSK-CCMP][RSN-SAE-CCMP][WPA3]", "WPA3"}, {"[WPA2-PSK-CCMP][ESS]", "WPA2"},
                {"[WPA-PSK-TKIP]", "WPA"}, {"[WEP][ESS]", "WEP"}, {"[RSN-PSK-CCMP]", "PSK"}, {"[RSN-EAP-CCMP]", "EAP"},
                {"[ESS]", "OPEN"}, {"", "OPEN"}};
        for (String[] pair : security) {
            assertEquals(pair[0], pair[1], WifiStateMonitor.securityType(pair[0]));
        }

        assertEquals(app.getString(R.string.excellent), WifiStateMonitor.signalQuality(app, -50));
        assertEquals(app.getString(R.string.good), WifiStateMonitor.signalQuality(app, -51));
        assertEquals(app.getString(R.string.low), WifiStateMonitor.signalQuality(app, -100));
        assertEquals(app.getString(R.string.no_signal), WifiStateMonitor.signalQuality(app, -101));
    }

    /** Mode 0 goes through WifiManager.calculateSignalLevel, which Robolectric answers with a constant. */
    @Test
    public void comparatorSortsBySecurityChannelOrRawLevel() {
        List<WifiNetwork> networks = Arrays.asList(
                network("a", "[WPA2-PSK-CCMP]", 5180, -70),
                network("b", "[ESS]", 2437, -40),
                network("c", "[WEP]", 2412, -90));

        assertEquals(Arrays.asList("b", "c", "a"), sorted(networks, 1));
        assertEquals(Arrays.asList("c", "b", "a"), sorted(networks, 2));
        assertEquals(Arrays.asList("c", "a", "b"), sorted(networks, 3));
    }

    @Test
    public void scanListsNetworksOnlyWithWifiAndLocationOn() {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -55, 2437)));
        WifiStateMonitor monitor = new WifiStateMonitor(app);

        locationUsable(true, true);
        List<WifiNetwork> found = monitor.scanWifiNetworks(true);
        assertEquals(1, found.size());
        WifiNetwork home = found.get(0);
        assertEquals("Home", home.ssid);
        assertEquals("00:11:22:33:44:55", home.bssid);
        assertEquals("[WPA2-PSK-CCMP]", home.capabilities);
        assertEquals(-55, home.level);
        assertEquals(2437, home.frequency);
        assertTrue(home.forceRefresh);

        shadowOf(wifiManager).setScanResults(null);
        assertTrue(monitor.scanWifiNetworks(false).isEmpty());

        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[ESS]", -55, 2437)));
        locationUsable(true, false);
        assertTrue(monitor.scanWifiNetworks(false).isEmpty());

        locationUsable(true, true);
        wifiManager.setWifiEnabled(false);
        assertTrue(monitor.scanWifiNetworks(false).isEmpty());
    }

    @Test
    public void monitoringStoresTheConnectedNetworkAndItsLoss() {
        WifiStateMonitor monitor = new WifiStateMonitor(app);
        monitor.startMonitoring();
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            assertTrue(shadowOf(cm).getNetworkCallbacks().contains(WifiStateMonitor.networkCallback));

            WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
            shadowOf(wifiInfo).setSSID("Home");
            shadowOf(wifiInfo).setSupplicantState(SupplicantState.COMPLETED);
            shadowOf(wifiInfo).setLinkSpeed(72);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(caps).setTransportInfo(wifiInfo);
            WifiStateMonitor.networkCallback.onCapabilitiesChanged(ShadowNetwork.newInstance(7), caps);

            SharedPreferences prefs = AdPreferences.getPreferences(app);
            assertEquals("Home", monitor.getSsidName());
            assertEquals(72, prefs.getInt("wifi_link_speed", 0));
            assertTrue(monitor.isWifiConnected());

            WifiStateMonitor.networkCallback.onLost(ShadowNetwork.newInstance(7));
            assertFalse(prefs.getBoolean("wifi_connected", true));
        } finally {
            monitor.stopMonitoring();
        }
    }

    /** Presses a button of the prompt shown under tag, or answers false when none is shown. */
    private static boolean press(WifiSignalActivity activity, String tag, int button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (prompt == null) {
            return false;
        }
        ((AlertDialog) prompt.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @Test
    public void locationPromptAsksForPermissionsThenOpensSettingsUntilTurnedDown() {
        new WifiStateMonitor(app).stopMonitoring();
        ActivityController<WifiSignalActivity> controller = Robolectric.buildActivity(WifiSignalActivity.class).setup();
        WifiSignalActivity activity = controller.get();

        assertTrue(press(activity, "dialog_gps_enabled", DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        locationUsable(true, false);
        controller.pause().resume();
        assertTrue(press(activity, "dialog_gps_enabled", DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        controller.pause().resume();
        assertTrue(press(activity, "dialog_gps_enabled", DialogInterface.BUTTON_NEGATIVE));
        assertFalse(activity.viewModel.refreshPending.getValue());
        controller.pause().resume();
        assertFalse(press(activity, "dialog_gps_enabled", DialogInterface.BUTTON_NEGATIVE));
        controller.destroy();
    }

    @Test
    public void wifiPromptOpensTheWifiSettings() {
        new WifiStateMonitor(app).stopMonitoring();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        ActivityController<WifiSignalActivity> controller = Robolectric.buildActivity(WifiSignalActivity.class).setup();

        assertTrue(press(controller.get(), "dialog_wifi_enable", DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        controller.destroy();
    }
}
