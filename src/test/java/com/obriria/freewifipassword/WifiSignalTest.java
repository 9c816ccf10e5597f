/*
 * Robolectric tests of the Wi-Fi signal screen. Each test shapes the shadow Wi-Fi, DHCP, scan,
 * location and connectivity state, then opens the activity through open(). open() keeps the
 * controller, so later steps can pause, resume and destroy the activity, and tearDown can end it.
 * The screen's delayed refresh and its network-callback registration are checked through the main
 * looper and the shadow ConnectivityManager. The signal text depends on finding the connected SSID
 * in the scan results.
 */
package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obriria.freewifipassword.activities.wifisignal.WifiSignalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import unnamed.AdPreferences;
import unnamed.WifiStateMonitor;

/** The Wi-Fi signal screen: the connected network's name, signal and addresses, and its prompts. */
@RunWith(RobolectricTestRunner.class)
public class WifiSignalTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WifiManager wifiManager;
    /**
     * Kept so a test can drive the lifecycle after open(), and so tearDown can end an activity
     * left alive.
     */
    private ActivityController<WifiSignalActivity> controller;

    @Before
    public void setUp() {
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The monitor's network callback is shared by all its instances; start from none.
        new WifiStateMonitor(app).stopMonitoring();
    }

    @After
    public void tearDown() {
        // Only an activity that is still alive is destroyed; tests that already ended with destroy
        // are skipped here.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    private void locationOn() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Connected to "Home" with loopback addresses: IP .1, gateway .2, DNS 1 .3 and no DNS 2. */
    private void connectToHome() {
        // Supplicant state COMPLETED marks the Wi-Fi link as fully connected.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        dhcp.gateway = 0x0200007F;
        dhcp.dns1 = 0x0300007F;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
    }

    private void scanResults(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:01";
        // Only the SSID and level vary; the screen finds the level by matching the connected SSID
        // against this scan.
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = level;
        result.frequency = 2437;
        shadowOf(wifiManager).setScanResults(Arrays.asList(result));
    }

    private WifiSignalActivity open() {
        controller = Robolectric.buildActivity(WifiSignalActivity.class).setup();
        // The refresh posted on resume runs 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller.get();
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ends quietly after about two seconds; the assert that follows reports a miss.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheConnectedNetworkWithItsSignalAndAddresses() throws InterruptedException {
        locationOn();
        connectToHome();
        scanResults("Home", -45);
        WifiSignalActivity activity = open();

        // -45 dBm is rated excellent; the signal text comes from a background read, so it is
        // awaited before the other fields are checked.
        String signal = activity.getString(R.string.excellent) + " -45dB";
        waitFor(() -> signal.equals(text(activity.binding.signalText)));
        assertEquals("Home", text(activity.binding.nameText));
        assertEquals(signal, text(activity.binding.signalText));
        assertEquals("127.0.0.1", text(activity.binding.ipText));
        assertEquals("127.0.0.2", text(activity.binding.gatewayText));
        assertEquals("127.0.0.3", text(activity.binding.dns1Text));
        assertEquals(activity.getString(R.string.not_available), text(activity.binding.dns2Text));
        assertFalse(shown(activity, "dialog_wifi_enable"));
        assertFalse(shown(activity, "dialog_gps_enabled"));
    }

    @Test
    public void aNetworkMissingFromTheScanGivesMinus133() throws InterruptedException {
        locationOn();
        connectToHome();
        // The scan holds only "Neighbour", so the connected "Home" has no level, and the screen
        // shows -133 with the no-signal rating.
        scanResults("Neighbour", -45);
        WifiSignalActivity activity = open();

        String signal = activity.getString(R.string.no_signal) + " -133dB";
        waitFor(() -> signal.equals(text(activity.binding.signalText)));
        assertEquals(signal, text(activity.binding.signalText));
    }

    @Test
    public void refreshesOnResumeOnlyWhileMonitoringUntilDestroy() throws InterruptedException {
        locationOn();
        connectToHome();
        scanResults("Home", -45);
        WifiSignalActivity activity = open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // While the screen is open, exactly one network callback is registered.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());

        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0400007F;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("127.0.0.4", text(activity.binding.ipText));

        // Two resumes before the refresh is due, then destroy: no refresh may run after it.
        controller.pause().resume();
        controller.pause().resume();
        // After renaming the stored SSID, any refresh that still ran would show "Other" instead of
        // "Home".
        AdPreferences.getPreferences(app).edit().putString("wifi_ssid_name", "Other").commit();
        controller.pause().stop().destroy();
        // Destroy unregisters the callback, and a full second of idling lets any refresh still
        // posted run, so seeing "Home" proves that none did.
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Home", text(activity.binding.nameText));
    }

    @Test
    public void aRegistrationThatFailedIsTriedAgainWhenTheScreenOpens() {
        WifiStateMonitor withoutService = new WifiStateMonitor(app);
        // Without a ConnectivityManager this monitor cannot register its callback; opening the
        // screen must register one again, and exactly one.
        withoutService.connectivityManager = null;
        withoutService.startMonitoring();
        open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
    }

    /**
     * The location prompt first asks for the missing permissions; turned down, it is not shown
     * again on the next resume. (With the permissions it opens the location settings: WifiListTest.)
     */
    @Test
    public void locationOffShowsNoSignalAndAsksForLocationUntilTurnedDown() {
        // locationOn is not called, so the permissions are missing and the prompt explains that
        // with gps_description_02.
        connectToHome();
        scanResults("Home", -45);
        WifiSignalActivity activity = open();

        // Without location no signal level is read, so only the rating text shows, with no dB
        // value.
        assertEquals(activity.getString(R.string.no_signal), text(activity.binding.signalText));
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog_gps_enabled");
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.gps_description_02),
                dialog.requireArguments().getString("INFO_TEXT"));
        // Accepting requests both location permissions, fine first and then coarse.
        press(activity, "dialog_gps_enabled", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // Still without permissions, the next resume shows the prompt again; turning it down
        // clears refreshPending.
        controller.pause().resume();
        press(activity, "dialog_gps_enabled", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.viewModel.refreshPending.getValue());
        // After that refusal, a resume shows no prompt.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(activity, "dialog_gps_enabled"));
    }

    @Test
    public void notConnectedAsksToConnectThroughTheWifiSettingsAndNotForLocation() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No networks means not connected: no location prompt and no IP, and the enable prompt's
        // positive button opens the system Wi-Fi settings.
        shadowOf(cm).clearAllNetworks();
        WifiSignalActivity activity = open();

        assertFalse(shown(activity, "dialog_gps_enabled"));
        assertEquals(activity.getString(R.string.not_available), text(activity.binding.ipText));
        press(activity, "dialog_wifi_enable", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private static boolean shown(WifiSignalActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /** Presses a button of the prompt shown under tag. */
    private static void press(WifiSignalActivity activity, String tag, int button) {
        // The first idle lets a prompt that was just added commit; the tag doubles as the failure
        // message if the prompt is absent.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, prompt);
        ((AlertDialog) prompt.getDialog()).getButton(button).performClick();
        // Runs the click's effects, such as a started activity or a requested permission.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
