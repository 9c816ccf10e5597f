/*
 * Robolectric tests of the Wi-Fi list screen. Each test sets the shadow Wi-Fi and location state
 * first, then opens the activity through open(), which runs it to resumed and idles the main
 * looper once. Rows are read back by laying the RecyclerView out at a fixed size and taking the
 * SSID text of each child. Work that runs on real threads, such as search filtering, is awaited
 * with waitFor, and prompts are checked by their fragment tags.
 */
package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.obriria.freewifipassword.activities.keygen.WifiPasswordActivity;
import com.obriria.freewifipassword.activities.wifilist.WifiListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.WifiNetwork;

/** The Wi-Fi list: rows from the scan, empty panel, sort, search, back, and the two prompts. */
@RunWith(RobolectricTestRunner.class)
public class WifiListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Scan results are read only with location on and both location permissions granted, so every
     * test that expects rows calls this first.
     */
    private void locationOn() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static ScanResult scan(String ssid, String capabilities, int level, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The BSSID's last digit is the SSID length, so "Cafe" gets 02:00:00:00:00:04, which the
        // click test finds in the parcel.
        result.BSSID = "02:00:00:00:00:0" + ssid.length();
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = frequency;
        return result;
    }

    /** Three networks, in neither channel nor security order. */
    private void threeNetworks() {
        // Frequencies 5180, 2412 and 2437 are channels 36, 1 and 6, and the capabilities give
        // OPEN, WPA2 and WEP, so each sort yields a distinct order.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                scan("Cafe", "[ESS]", -45, 5180),
                scan("Home", "[WPA2-PSK-CCMP][ESS]", -80, 2412),
                scan("Office", "[WEP][ESS]", -60, 2437)));
    }

    private static WifiListActivity open() {
        WifiListActivity activity = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        // This single idle puts the first rows and any prompt in place before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 200 rounds of 10 ms without failing; the caller's own assert then reports
        // the miss.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RecyclerView list(WifiListActivity activity) {
        RecyclerView recycler = (RecyclerView) activity.binding.wifiListRecycler;
        // A RecyclerView creates child rows only once it is measured and laid out; the fixed 1080
        // by 1920 size leaves room for all three rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(WifiListActivity activity) {
        RecyclerView recycler = list(activity);
        List<String> names = new ArrayList<>();
        // Only the children laid out on screen are read, which with three rows is all of them.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(text(recycler.getChildAt(i), R.id.tvWifiSsid));
        }
        return names;
    }

    private static boolean shown(WifiListActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    @Test
    public void rowsShowTheScanAndARowOpensThePasswordGenerator() {
        locationOn();
        threeNetworks();
        WifiListActivity activity = open();

        RecyclerView recycler = list(activity);
        // Cafe at -45 dBm is rated excellent, its 5180 MHz frequency shows as channel 36, and
        // capabilities of only [ESS] show as OPEN.
        assertEquals(Arrays.asList("Cafe", "Home", "Office"), names(activity));
        View cafe = recycler.getChildAt(0);
        assertEquals("OPEN", text(cafe, R.id.tvWifiSecurity));
        assertEquals(activity.getString(R.string.excellent) + " -45dB", text(cafe, R.id.tvWifiLevel));
        assertEquals(activity.getString(R.string.wifi_list_channel, 36), text(cafe, R.id.tvWifiChannel));
        // With rows present the empty panel stays hidden, and Wi-Fi is on unless a test turns it
        // off, so no enable prompt appears.
        assertEquals(View.GONE, activity.binding.wifiListLayout.getVisibility());
        assertFalse(shown(activity, "dialog_wifi_enable"));

        // A row click starts WifiPasswordActivity with the network as the "wifi_object"
        // parcelable, carrying its SSID, BSSID and frequency.
        cafe.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiPasswordActivity.class.getName(), next.getComponent().getClassName());
        WifiNetwork network = next.getParcelableExtra("wifi_object");
        assertEquals("Cafe", network.ssid);
        assertEquals("02:00:00:00:00:04", network.bssid);
        assertEquals(5180, network.frequency);
    }

    @Test
    public void withoutScanResultsTheEmptyPanelShows() {
        locationOn();
        WifiListActivity activity = open();

        // No scan results were set, so the list is empty: the panel shows and the recycler is
        // hidden.
        assertEquals(View.VISIBLE, activity.binding.wifiListLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.wifiListRecycler.getVisibility());
    }

    @Test
    public void theSortDialogOrdersByChannelAndBySecurity() {
        locationOn();
        threeNetworks();
        WifiListActivity activity = open();

        // Option 2 orders by channel, lowest first: Home on 1, Office on 6, Cafe on 36. Option 1
        // orders by security, from open to WPA2.
        sortBy(activity, 2);
        assertEquals(Arrays.asList("Home", "Office", "Cafe"), names(activity));
        sortBy(activity, 1);
        // OPEN, WEP, WPA2
        assertEquals(Arrays.asList("Cafe", "Office", "Home"), names(activity));
    }

    private static void sortBy(WifiListActivity activity, int option) {
        // The sort menu item opens a DialogFragment tagged "dialog_sort_by"; its list items are
        // the sort options by position.
        shadowOf(activity).clickMenuItem(R.id.action_sort_by);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog =
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_sort_by");
        assertNotNull(dialog);
        ListView options = ((AlertDialog) dialog.getDialog()).getListView();
        // Clicking a position picks that sort; the idle lets the re-sorted rows reach the list.
        options.performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFiltersByNameAndBackClosesTheSearchFirst() throws InterruptedException {
        locationOn();
        threeNetworks();
        WifiListActivity activity = open();
        assertNotNull(activity.searchView);

        ((MaterialToolbar) activity.binding.toolbar).getMenu().findItem(R.id.action_search).expandActionView();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets the search expansion settle before the query is typed. "OFF" matches
        // "Office" only if the match ignores case, and filtering runs off the main thread, so the
        // row count is awaited.
        activity.searchView.setQuery("OFF", false);
        waitFor(() -> names(activity).size() == 1);
        assertEquals(Arrays.asList("Office"), names(activity));

        // The first back collapses the open search and keeps the activity, and all three rows
        // return; only the second back finishes it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.searchView.isIconified());
        assertFalse(activity.isFinishing());
        waitFor(() -> names(activity).size() == 3);
        assertEquals(3, names(activity).size());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiOffAsksToTurnItOnAndNotForLocation() throws InterruptedException {
        // With Wi-Fi off and no location set up, the enable prompt shows at once.
        wifiManager.setWifiEnabled(false);
        WifiListActivity activity = open();

        assertTrue(shown(activity, "dialog_wifi_enable"));
        // The wait and idle give any later location check time to run, so an absent location
        // prompt is not just a late one.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(activity, "dialog_gps_enabled"));
        assertEquals(View.VISIBLE, activity.binding.wifiListLayout.getVisibility());
    }

    @Test
    public void locationOffAsksForLocationThroughTheLauncher() throws InterruptedException {
        locationOn();
        // The permissions are granted but the location service is off, so the prompt that follows
        // asks to turn location on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        threeNetworks();
        WifiListActivity activity = open();

        waitFor(() -> shown(activity, "dialog_gps_enabled"));
        assertFalse(shown(activity, "dialog_wifi_enable"));
        // Without location the scan results are not read.
        assertEquals(View.VISIBLE, activity.binding.wifiListLayout.getVisibility());
        DialogFragment prompt =
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_gps_enabled");
        // The prompt carries its message in the "INFO_TEXT" argument; with the permissions already
        // granted, that message is gps_description_04.
        assertEquals(activity.getString(R.string.gps_description_04), prompt.requireArguments().getString("INFO_TEXT"));

        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the system location settings.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Back from the settings with location on, the list is read again.
        locationOn();
        // The result code is RESULT_CANCELED, yet with location now on the list is read again on
        // return.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("Cafe", "Home", "Office"), names(activity));
    }
}
