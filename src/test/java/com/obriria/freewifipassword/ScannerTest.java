/*
 * Robolectric tests for the network scanner WifiScannerActivity and its helpers.
 * connectToLoopbackNetwork fakes a Wi-Fi connection through the shadow WifiManager's DHCP and
 * connection info, and through the preferences the screen reads, so that a scan only touches
 * 127.0.0.x. A full scan runs off the main thread, and waitFor() idles the main looper until the
 * view model's scanning flag drops. The result is saved as JSON under "device_list_" plus the SSID
 * and is shown again on the next open. Other tests run HostProbe directly against a local UDP
 * responder, load saved lists, and parse ARP and neighbour text with ArpParser.
 */
package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obriria.freewifipassword.activities.device.DeviceActivity;
import com.obriria.freewifipassword.activities.scanner.WifiScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import unnamed.AdPreferences;
import unnamed.ArpParser;
import unnamed.DeviceInfo;
import unnamed.HostProbe;
import unnamed.ProgressCounter;
import unnamed.ScanContext;
import unnamed.TokenValue;
import unnamed.WifiInfoReader;
import unnamed.WifiScanAdapter;
import unnamed.WifiStateMonitor;

/**
 * The network scanner. Every test puts this device on a loopback "network" (127.0.0.1, router
 * 127.0.0.2) first, so a scan only ever probes 127.0.0.x.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * The fields are set again before each test by connectToLoopbackNetwork.
     */
    private Context context;
    private WifiManager wifiManager;
    private SharedPreferences prefs;

    @Before
    public void connectToLoopbackNetwork() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = AdPreferences.getPreferences(context);
        // Both the stored SSID and the connected flag are set here, alongside the WifiInfo below.
        prefs.edit().putBoolean("policy_accepted", true).putString("wifi_ssid_name", "\"TestNet\"")
                .putBoolean("wifi_connected", true).commit();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // DhcpInfo holds each address as an int; the comments give the address each one encodes.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;   // 127.0.0.1
        dhcp.gateway = 0x0200007F;     // 127.0.0.2
        dhcp.netmask = 0x00FFFFFF;     // 255.255.255.0
        dhcp.dns1 = 0x0300007F;        // 127.0.0.3
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
        shadowOf(info).setSSID("TestNet");
        // COMPLETED marks the connection as finished, alongside the stored wifi_connected flag.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
        // the scan covers the /24 of this address: it must be loopback
        assertTrue(new WifiInfoReader(context, 16).readInfo().ipAddress.startsWith("127.0.0."));
    }

    @Test
    public void startScanListsOwnDeviceRouterAndHostsThenSavesTheList() {
        WifiScannerActivity activity = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.views.llStartScan.getVisibility());

        activity.views.mbStartScan.performClick();
        // The progress bar appears at once on the click, before the scan reports any state.
        assertEquals(View.VISIBLE, activity.views.pbLoading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms of looper time the view model reports that a scan is running.
        assertTrue(activity.viewModel.scanning.getValue());
        // The scan runs to completion on real threads; waitFor allows up to two minutes.
        waitFor(() -> !activity.viewModel.scanning.getValue());

        List<DeviceInfo> devices = activity.adapter.devices;
        assertTrue(devices.size() >= 2);
        // The list order is fixed: this device first (type 0, isOwnDevice), then the router (type
        // 1, router icon), then the hosts found (type 2).
        assertEquals("127.0.0.1", devices.get(0).ipAddress);
        assertTrue(devices.get(0).isOwnDevice);
        assertEquals(0, devices.get(0).type);
        assertEquals("127.0.0.2", devices.get(1).ipAddress);
        assertEquals(1, devices.get(1).type);
        assertEquals(R.drawable.baseline_router_48, devices.get(1).iconRes);
        for (DeviceInfo host : devices.subList(2, devices.size())) {
            assertEquals(2, host.type);
            assertTrue(host.ipAddress.startsWith("127.0.0."));
        }
        // After the scan the progress bar becomes INVISIBLE rather than GONE, and the start panel
        // is removed.
        assertEquals(View.INVISIBLE, activity.views.pbLoading.getVisibility());
        assertEquals(View.GONE, activity.views.llStartScan.getVisibility());
        // The expected label comes from the static devicesLabel, given the SSID and the device
        // count.
        String label = WifiStateMonitor.devicesLabel(activity, "TestNet", devices.size());
        assertEquals(label, ((TextView) activity.views.mtDevices).getText().toString());
        // The finished list is saved under a key ending in the network name.
        assertNotNull(prefs.getString("device_list_TestNet", null));

        // the next open shows the saved list again
        WifiScannerActivity reopened = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        // A new screen shows the saved list without scanning again, in the same order.
        assertEquals(devices.size(), reopened.adapter.getItemCount());
        assertEquals("127.0.0.2", reopened.adapter.devices.get(1).ipAddress);
        assertEquals(label, ((TextView) reopened.views.mtDevices).getText().toString());
        assertEquals(View.GONE, reopened.views.llStartScan.getVisibility());
    }

    @Test
    public void withoutWifiTheDialogShowsInsteadOfAScan() {
        // With Wi-Fi off, a refresh opens the dialog tagged "dialog_wifi_enable" instead of
        // starting a scan.
        wifiManager.setWifiEnabled(false);
        WifiScannerActivity off = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        off.views.ivRefresh.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(off.getSupportFragmentManager().findFragmentByTag("dialog_wifi_enable"));
        assertFalse(off.viewModel.scanning.getValue());
        assertEquals(View.INVISIBLE, off.views.pbLoading.getVisibility());

        // on, but connected to no network
        wifiManager.setWifiEnabled(true);
        prefs.edit().putBoolean("wifi_connected", false).commit();
        // Both the stored flag and the ConnectivityManager's networks are cleared, so neither
        // reports a connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        WifiScannerActivity unconnected = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        unconnected.views.mbStartScan.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(unconnected.getSupportFragmentManager().findFragmentByTag("dialog_wifi_enable"));
        assertFalse(unconnected.viewModel.scanning.getValue());
    }

    @Test
    public void vpnHintShowsUntilClosed() {
        WifiScannerActivity activity = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        // Idling runs the posted main-thread work before the hint's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.views.llVpnInfo.getVisibility());

        activity.views.ivVpnClose.performClick();
        assertEquals(View.GONE, activity.views.llVpnInfo.getVisibility());
        // Closing the hint stores vpn_info false, which keeps it hidden on the next open.
        assertFalse(prefs.getBoolean("vpn_info", true));

        WifiScannerActivity reopened = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, reopened.views.llVpnInfo.getVisibility());
    }

    @Test
    public void savedListIsShownAndARowOpensTheDeviceDetail() {
        DeviceInfo router = device("127.0.0.2", 1, "router.lan");
        DeviceInfo phone = device("127.0.0.5", 2, "phone.lan");
        // The saved list is a Gson JSON array of DeviceInfo, the same key and form a finished scan
        // writes.
        prefs.edit().putString("device_list_TestNet", new Gson().toJson(new DeviceInfo[]{router, phone})).commit();

        WifiScannerActivity activity = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.views.rvListDevices;
        // Measuring and laying out the list makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("phone.lan", ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
        row.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), started.getComponent().getClassName());
        // The row passes its DeviceInfo as a parcelable extra, which DeviceTest consumes the same
        // way.
        DeviceInfo passed = started.getParcelableExtra("device_object");
        assertEquals("127.0.0.5", passed.ipAddress);
        assertEquals("phone.lan", passed.hostname);
    }

    @Test
    public void aHostThatAnswersThePingIsListedWithItsNameAfterTheRouter() throws Exception {
        WifiScannerActivity activity = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        WifiScanAdapter list = activity.adapter;
        DeviceInfo router = device("127.0.0.2", 1, "");
        // The list is filled as a scan leaves it before probing hosts: own device first, then the
        // router.
        list.addDevice(device("127.0.0.1", 0, ""), 0);
        list.addDevice(router, 1);
        ScanContext scan = new ScanContext(activity, new WifiInfoReader(activity, 16).readInfo());
        ProgressCounter progress = new ProgressCounter(2, (byte) 0);
        List<String> answered = new CopyOnWriteArrayList<>();
        Handler main = new Handler(Looper.getMainLooper());
        // "true" and "false" stand in for a ping that gets an answer and one that does not
        TokenValue answers = new TokenValue("true", 24);
        TokenValue silent = new TokenValue("false", 24);
        // The socket is created unbound, so that setReuseAddress takes effect before bind.
        try (DatagramSocket responder = new DatagramSocket(null)) {
            // 127.0.0.5's multicast DNS responder gives its name
            responder.setReuseAddress(true);
            // The five-second timeout keeps receive from blocking forever; answerPtr ends quietly
            // if no query arrives.
            responder.setSoTimeout(5000);
            responder.bind(new InetSocketAddress("127.0.0.5", 5353));
            // The responder needs its own thread, because HostProbe.run blocks the test thread
            // until it finishes.
            Thread thread = new Thread(() -> answerPtr(responder, "printer.local"));
            thread.start();
            new HostProbe(list, "127.0.0.1", "127.0.0.5", router, answers, answered, scan, main, progress).run();
            thread.join(5000);
        }
        // The silent probe is counted, but neither listed nor recorded as answered.
        new HostProbe(list, "127.0.0.1", "127.0.0.6", router, silent, answered, scan, main, progress).run();
        // the router is listed already: counted, not probed again
        new HostProbe(list, "127.0.0.1", "127.0.0.2", router, answers, answered, scan, main, progress).run();
        // Idling runs the list updates that the probes posted through the main handler.
        shadowOf(Looper.getMainLooper()).idle();

        // Each of the three probes adds one to the counter, the skipped router included.
        assertEquals(3, progress.count);
        assertEquals(List.of("127.0.0.5"), answered);
        // The list holds three items: own device, router, and 127.0.0.5.
        assertEquals(3, list.getItemCount());
        DeviceInfo host = list.devices.get(2);
        assertEquals("127.0.0.5", host.ipAddress);
        assertEquals(2, host.type);
        // The hostname is the one the local responder returned.
        assertEquals("printer.local", host.hostname);
    }

    @Test
    public void aBrokenSavedListIsIgnored() {
        // The saved JSON is cut off; the screen drops it, shows an empty list and offers a new
        // scan.
        prefs.edit().putString("device_list_TestNet", "[{\"type\":\"router\"").commit();
        WifiScannerActivity activity = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.views.llStartScan.getVisibility());
    }

    @Test
    public void arpTableAndNeighbourListAreParsed() throws Exception {
        Map<String, String> table = new HashMap<>();
        // This is the /proc/net/arp layout with a header row. The entry with flags 0x2 is kept,
        // while the 0x0 entry with an all-zero address is left out.
        ArpParser.parseInto(new BufferedReader(new StringReader(
                "IP address       HW type     Flags       HW address            Mask     Device\n"
                        + "127.0.0.2        0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0\n"
                        + "127.0.0.7        0x1         0x0         00:00:00:00:00:00     *        wlan0\n")), table);
        // This is the neighbour-list layout. The REACHABLE entry with lladdr is kept, the FAILED
        // entry without an address is skipped, and the IPv6 entry is not added either, so the
        // table ends with two entries.
        ArpParser.parseInto(new BufferedReader(new StringReader(
                "127.0.0.5 dev wlan0 lladdr aa:bb:cc:dd:ee:05 REACHABLE\n"
                        + "127.0.0.9 dev wlan0  FAILED\n"
                        + "fe80::1 dev wlan0 lladdr aa:bb:cc:dd:ee:06 router STALE\n")), table);
        assertEquals(2, table.size());
        assertEquals("aa:bb:cc:dd:ee:01", table.get("127.0.0.2"));
        assertEquals("aa:bb:cc:dd:ee:05", table.get("127.0.0.5"));
        assertNull(table.get("127.0.0.7"));
    }

    private static DeviceInfo device(String ip, int type, String hostname) {
        DeviceInfo device = new DeviceInfo();
        device.ipAddress = ip;
        device.type = type;
        device.hostname = hostname;
        device.name = "";
        device.gateway = "127.0.0.2";
        device.netmask = "255.255.255.0";
        device.macAddress = "";
        // The icon follows the type as a scan sets it: router icon for type 1, phone icon
        // otherwise.
        device.iconRes = type == 1 ? R.drawable.baseline_router_48 : R.drawable.baseline_phone_48;
        return device;
    }

    /** Answers one reverse query with the given name, as a host's name responder does. */
    private static void answerPtr(DatagramSocket socket, String name) {
        try {
            byte[] query = new byte[512];
            DatagramPacket received = new DatagramPacket(query, query.length);
            socket.receive(received);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // The first two bytes are the DNS message ID, and copying them makes the reply match
            // the query.
            reply.write(query, 0, 2);
            // a response with the one question and one answer: a pointer to the question's name,
            // type PTR, class IN, a time to live, and the name
            reply.write(new byte[]{(byte) 0x84, 0, 0, 1, 0, 1, 0, 0, 0, 0});
            // The question section starts after the 12-byte DNS header and is echoed back as is.
            reply.write(query, 12, received.getLength() - 12);
            // The final byte is the answer's data length. For "printer.local" it is 13 + 2 = 15,
            // which covers the length bytes 7 and 5, the two labels and the closing zero.
            reply.write(new byte[]{(byte) 0xC0, 12, 0, 12, 0, 1, 0, 0, 0, 120, 0, (byte) (name.length() + 2)});
            // Each dot-separated label is written as one length byte followed by its characters.
            for (String label : name.split("\\.")) {
                reply.write(label.length());
                reply.write(label.getBytes());
            }
            reply.write(0);
            // The reply goes back to the address and port the query came from.
            socket.send(new DatagramPacket(reply.toByteArray(), reply.size(), received.getSocketAddress()));
        } catch (IOException e) {
            // no query came: the test's assertions tell
        }
    }

    /** Runs the main thread's tasks until the condition holds; the scan itself runs off it. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is two minutes of wall time, long enough for a full loopback scan to
        // finish.
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            // The test fails once the deadline passes without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
