/*
 * Robolectric tests for rules in the shared helpers and WifiStateMonitor. They cover the location
 * check, the mapping from frequency to channel and from capability string to security type, and
 * the signal-quality thresholds. The last test drives the static network callback directly with
 * built capabilities and checks what ends up in the monitor and in the preferences. Each test
 * configures shadows on the single test application before calling the code under test.
 */
package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.AdPreferences;
import unnamed.CommonUtils;
import unnamed.WifiStateMonitor;

/**
 * The rules under the Wi-Fi screens that their own tests do not reach: the location check, the
 * channel, security and signal mappings, and the network callback's stored state.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * Robolectric provides this application and resets its shadows for each test, so permissions
     * and settings set in one test do not carry over.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants or denies both location permissions together, then sets the system location switch
     * separately, so each case can change one condition.
     */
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

    @Test
    public void locationNeedsBothPermissionsAndAProvider() {
        // Missing permissions, then a disabled provider, each fail the check; only both together
        // pass.
        locationUsable(false, true);
        assertFalse(CommonUtils.isLocationEnabled(app));
        locationUsable(true, false);
        assertFalse(CommonUtils.isLocationEnabled(app));
        locationUsable(true, true);
        assertTrue(CommonUtils.isLocationEnabled(app));
    }

    @Test
    public void channelSecurityAndSignalQualityMapping() {
        // Each pair is a frequency in MHz and its expected channel, covering the 2.4, 5 and 6 GHz
        // bands. For example, 6115 gives (6115 - 5950) / 5 = 33, and 2400, outside every band,
        // expects -1.
        int[][] channels = {{2412, 1}, {2437, 6}, {2484, 14}, {5180, 36}, {5935, 2}, {5955, 1}, {6115, 33}, {2400, -1}};
        for (int[] pair : channels) {
            assertEquals("frequency " + pair[0], pair[1], WifiStateMonitor.frequencyToChannel(pair[0]));
        }

        // The strongest marker wins: a string with both WPA2 and WPA3 markers expects WPA3. With
        // no marker, or an empty string, the result is OPEN.
        String[][] security = {{"[WPA2-PSK-CCMP][RSN-SAE-CCMP][WPA3]", "WPA3"}, {"[WPA2-PSK-CCMP][ESS]", "WPA2"},
                {"[WPA-PSK-TKIP]", "WPA"}, {"[WEP][ESS]", "WEP"}, {"[RSN-PSK-CCMP]", "PSK"}, {"[RSN-EAP-CCMP]", "EAP"},
                {"[ESS]", "OPEN"}, {"", "OPEN"}};
        for (String[] pair : security) {
            assertEquals(pair[0], pair[1], WifiStateMonitor.securityType(pair[0]));
        }

        // Checks each threshold from both sides: -50 is still excellent and -51 already good, -100
        // is still low and -101 has no signal.
        assertEquals(app.getString(R.string.excellent), WifiStateMonitor.signalQuality(app, -50));
        assertEquals(app.getString(R.string.good), WifiStateMonitor.signalQuality(app, -51));
        assertEquals(app.getString(R.string.low), WifiStateMonitor.signalQuality(app, -100));
        assertEquals(app.getString(R.string.no_signal), WifiStateMonitor.signalQuality(app, -101));
    }

    @Test
    public void monitoringStoresTheConnectedNetworkAndItsLoss() {
        WifiStateMonitor monitor = new WifiStateMonitor(app);
        // The callback is shared by all monitors, and an earlier test may have left one; start from none.
        monitor.stopMonitoring();
        monitor.startMonitoring();
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The shadow ConnectivityManager lists the registered callbacks, which proves
            // startMonitoring registered the shared callback.
            assertTrue(shadowOf(cm).getNetworkCallbacks().contains(WifiStateMonitor.networkCallback));

            // Builds a completed Wi-Fi connection the way the system would report it, then passes
            // it straight to the callback for network 7.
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
            // The default 0 differs from the expected 72, so the assertion fails if the link speed
            // was never written.
            assertEquals(72, prefs.getInt("wifi_link_speed", 0));
            assertTrue(monitor.isWifiConnected());

            WifiStateMonitor.networkCallback.onLost(ShadowNetwork.newInstance(7));
            // The default true makes the check fail unless onLost actually stored false.
            assertFalse(prefs.getBoolean("wifi_connected", true));
        } finally {
            // Unregisters the shared callback even after a failed assertion, so later tests start
            // without it.
            monitor.stopMonitoring();
        }
    }
}
