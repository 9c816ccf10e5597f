/*
 * Runs one of four actions picked by kind, casting first and second to the types that action
 * needs. Kind 0 passes a frame and layout to AdDisplayState.updateLayout, kind 15 runs a task and
 * then shuts down its executor, and kind 19 hands an adapter and a text to AsyncRunner. Kind 20
 * scans the local network. It reads the current Wi-Fi connection and posts entries for this device
 * and the gateway. It then probes hosts 1 to 255 of the subnet on a thread pool and waits on a
 * shared counter. On API Q and lower it fills in MAC addresses from the ARP table, and it always
 * posts a final action.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.activities.wifilist.WifiListActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several unrelated actions chosen by kind, with first and second as its two
 * arguments. Each kind casts them to fixed types, so a mismatched pair fails with
 * ClassCastException when run, not when built. Kinds not listed below, including negative ones, do
 * nothing.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); only 0, 15, 19 and 20 do anything.
     */
    public final int kind;
    /**
     * Per kind: 0 takes FrameLayout and LinearLayout, 15 Runnable and ExecutorService, 19
     * WifiListActivity and String, 20 WifiScanAdapter and Handler.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Used only by kind 20 as the screen size bucket: 0 phone, 1 tablet, 2 laptop.
        int index;
        try {
            switch (this.kind) {
                case 0:
                    FrameLayout frame = (FrameLayout) this.first;
                    LinearLayout layout = (LinearLayout) this.second;
                    // Detached or hidden frames are skipped.
                    if (frame.isAttachedToWindow() && frame.getVisibility() == View.VISIBLE) {
                        AdDisplayState.updateLayout(layout, frame);
                        break;
                    }
                    break;
                case 15:
                    Runnable runnable = (Runnable) this.first;
                    ExecutorService executorService = (ExecutorService) this.second;
                    // Exceptions from the task are swallowed, while Errors propagate; in both
                    // cases the finally block still shuts the executor down.
                    try {
                        runnable.run();
                        break;
                    } catch (Exception e) {
                        break;
                    } finally {
                        ExecutorUtils.shutdownQuietly(executorService);
                    }
                case 19:
                    WifiListActivity wifiListActivity = (WifiListActivity) this.first;
                    String text = (String) this.second;
                    WifiListAdapter adapter = wifiListActivity.adapter;
                    // Throws NullPointerException when the activity has no adapter, before
                    // anything is queued.
                    adapter.getClass();
                    AsyncRunner.execute(new AdapterTask(1, adapter, text), new AdapterCallback(2, adapter));
                    break;
                case 20:
                    WifiScanAdapter controller = (WifiScanAdapter) this.first;
                    Handler mainHandler = (Handler) this.second;
                    // A null result skips the whole scan, but the completion action at the end of
                    // this case is still posted.
                    WifiDetails connection = new WifiInfoReader(controller.context, 16).readInfo();
                    if (connection != null) {
                        ScanContext scan = new ScanContext(controller.context, connection);
                        String macAddress = "";
                        DeviceInfo deviceInfo = new DeviceInfo();
                        Context context = scan.context;
                        // An xlarge screen picks the laptop icon, a large one the tablet icon, and
                        // anything smaller the phone icon.
                        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            index = 2;
                        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                            index = 1;
                        } else {
                            index = 0;
                        }
                        // Type 0 marks this device's own entry; the gateway below uses type 1.
                        deviceInfo.isOwnDevice = true;
                        deviceInfo.ipAddress = connection.ipAddress;
                        deviceInfo.ssid = connection.ssid;
                        deviceInfo.gateway = connection.gateway;
                        deviceInfo.bssid = connection.bssid;
                        deviceInfo.netmask = connection.netmask;
                        deviceInfo.iconRes = index == 0 ? R.drawable.baseline_phone_48 : index == 1 ? R.drawable.baseline_tablet_48 : index == 2 ? R.drawable.baseline_laptop_48 : R.drawable.baseline_generic_other_48;
                        deviceInfo.type = 0;
                        deviceInfo.name = "";
                        // MAC address of the wlan0 interface, formatted as colon-separated hex
                        try {
                            // Returns null when the device has no network interfaces, and the
                            // lookup is then skipped.
                            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
                            if (networkInterfaces != null) {
                                Iterator interfaces = Collections.list(networkInterfaces).iterator();
                                while (true) {
                                    if (!interfaces.hasNext()) {
                                        break;
                                    }
                                    NetworkInterface networkInterface = (NetworkInterface) interfaces.next();
                                    // Only interfaces named wlan0, in any case, are read; if a
                                    // wlan0 address fails isValidMac, the search goes on to the
                                    // remaining interfaces.
                                    if (networkInterface != null && networkInterface.getName().equalsIgnoreCase("wlan0")) {
                                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                                        if (hardwareAddress != null) {
                                            StringBuilder sb = new StringBuilder();
                                            int length = hardwareAddress.length;
                                            for (int i = 0; i < length; i = i + 1) {
                                                byte b = hardwareAddress[i];
                                                // Each byte becomes two uppercase hex digits and a
                                                // colon, so bytes 0x0A and 0x1B give "0A:1B:".
                                                sb.append(String.format("%02X:", Byte.valueOf(b)));
                                            }
                                            // Drops the trailing colon, giving "0A:1B"; the guard
                                            // keeps an empty hardware address from failing here.
                                            if (sb.length() > 0) {
                                                sb.deleteCharAt(sb.length() - 1);
                                            }
                                            String sbString = sb.toString();
                                            if (NetworkValidator.isValidMac(sbString)) {
                                                macAddress = sbString;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (SocketException e) {
                        }
                        deviceInfo.macAddress = macAddress;
                        deviceInfo.hostname = scan.helper.resolveFirstValid(connection.ipAddress, connection.gateway);
                        // Posted to the main thread at once, before any host is probed.
                        mainHandler.post(new DeviceUpdate(controller, deviceInfo, 0));
                        // The gateway's entry takes the connection's gateway as its IP, has no
                        // gateway or MAC of its own, and uses type 1.
                        DeviceInfo router = new DeviceInfo();
                        router.isOwnDevice = false;
                        router.ipAddress = connection.gateway;
                        router.ssid = connection.ssid;
                        router.gateway = "";
                        router.bssid = connection.bssid;
                        router.netmask = connection.netmask;
                        router.iconRes = R.drawable.baseline_router_48;
                        router.type = 1;
                        router.macAddress = "";
                        router.hostname = scan.helper.resolveFirstValid(connection.gateway, connection.gateway);
                        mainHandler.post(new DeviceUpdate(controller, router, 1));
                        // Copy-on-write so pool threads can share it safely with the thread that
                        // later reads it; it is seeded with the gateway address for the ARP
                        // lookup.
                        CopyOnWriteArrayList addresses = new CopyOnWriteArrayList();
                        addresses.add(router.ipAddress);
                        String localIpValue = deviceInfo.ipAddress;
                        String subnetPrefix = NetworkValidator.isValidIp(localIpValue) ? localIpValue.substring(0, localIpValue.lastIndexOf(".") + 1) : "";
                        ProgressCounter progress = new ProgressCounter(2, (byte) 0);
                        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                        // A SynchronousQueue holds no tasks, so each execute either hands off to
                        // an idle thread or starts a new one, up to 256. Past that,
                        // RejectionHandler receives the task along with an action bound to
                        // progress.
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), 256, 0L, timeUnit, new SynchronousQueue(false), new ScanThreadFactory(), new RejectionHandler(new ActionRunnable(10, progress)));
                        // Starts the core threads up front, before the first host is submitted.
                        threadPoolExecutor.prestartAllCoreThreads();
                        TokenValue pinger = new TokenValue(24);
                        for (int hostIndex = 1; hostIndex <= 255; hostIndex++) {
                            String host = subnetPrefix + hostIndex;
                            try {
                                threadPoolExecutor.execute(new HostProbe(controller, localIpValue, host, router, pinger, addresses, scan, mainHandler, progress));
                            } catch (RejectedExecutionException e) {
                            }
                            // A 10 ms pause between submissions means the loop takes at least
                            // about 2.55 seconds; an interrupt only shortens one pause.
                            try {
                                TimeUnit.MILLISECONDS.sleep(10L);
                            } catch (InterruptedException e) {
                            }
                        }
                        // wait until all 255 hosts have been probed
                        try {
                            // The wait has no timeout. It returns only after progress.count
                            // reaches 255 and progress.lock is notified, or when the thread is
                            // interrupted.
                            synchronized (progress.lock) {
                                while (!(progress.count >= 255)) {
                                    progress.lock.wait();
                                }
                            }
                        } catch (InterruptedException e) {
                        }
                        ExecutorUtils.shutdownQuietly(threadPoolExecutor);
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Above API Q, MAC resolution is skipped entirely.
                        if (sdkInt > Build.VERSION_CODES.Q) {
                        } else {
                            Map macTable;
                            if (sdkInt <= Build.VERSION_CODES.Q && !addresses.isEmpty()) {
                                // ip -> MAC table built from /proc/net/arp and "ip neigh show"
                                HashMap arpTable = new HashMap<>();
                                for (int addressIndex = 0; addressIndex < addresses.size(); addressIndex++) {
                                    String address = (String) addresses.get(addressIndex);
                                    boolean found = false;
                                    int attempt = 0;
                                    // Each address gets up to three rounds of reading the
                                    // neighbour sources.
                                    while (attempt < 3 && !found) {
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                            File arpFile = new File("/proc/net/arp");
                                            if (arpFile.exists() && arpFile.canRead()) {
                                                try (Reader fileReader = new FileReader(arpFile);
                                                     BufferedReader arpReader = new BufferedReader(fileReader)) {
                                                    // Both sources merge into one table, so entries for
                                                    // other addresses build up across attempts and
                                                    // addresses.
                                                    ArpParser.parseInto(arpReader, arpTable);
                                                } catch (IOException | NegativeArraySizeException e) {
                                                }
                                            }
                                        }
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                            Process process = null;
                                            try {
                                                String ipCommand = "/system/bin/ip";
                                                File ipBinary = new File("/system/bin/ip");
                                                // Falls back to resolving "ip" through PATH when the
                                                // system binary is missing or not executable.
                                                if (!ipBinary.exists() || !ipBinary.canExecute()) {
                                                    ipCommand = "ip";
                                                }
                                                List<String> command = Arrays.asList(new String[]{ipCommand, "neigh", "show"});
                                                process = new ProcessBuilder(command).start();
                                                // Output is parsed only after the command exits with
                                                // status 0; otherwise the table keeps what the file
                                                // gave.
                                                if (process.waitFor() == 0) {
                                                    try (InputStream inputStream = process.getInputStream();
                                                         InputStreamReader streamReader = new InputStreamReader(inputStream);
                                                         BufferedReader neighReader = new BufferedReader(streamReader)) {
                                                        ArpParser.parseInto(neighReader, arpTable);
                                                    }
                                                }
                                            } catch (Throwable e) {
                                            }
                                            // Called even when start failed and process is still
                                            // null.
                                            ProcessUtils.destroyQuietly(process);
                                        }
                                        // A hit ends the loop without counting an attempt.
                                        if (arpTable.containsKey(address)) {
                                            found = true;
                                            continue;
                                        }
                                        // A miss pings the address and tries again; three misses
                                        // mean three pings and no entry.
                                        pinger.pingOnce(5, address);
                                        attempt++;
                                    }
                                }
                                macTable = arpTable;
                            } else {
                                // With no addresses collected there is no table, and device MACs
                                // are left unchanged.
                                macTable = null;
                            }
                            if (macTable != null) {
                                // Copies a MAC onto every known device whose IP appears in the
                                // table.
                                for (int deviceIndex = 0; deviceIndex < controller.devices.size(); deviceIndex = deviceIndex + 1) {
                                    DeviceInfo device = (DeviceInfo) controller.devices.get(deviceIndex);
                                    if (device != null) {
                                        String deviceIp = device.ipAddress;
                                        if (deviceIp != null && macTable.containsKey(deviceIp)) {
                                            device.macAddress = (String) macTable.get(device.ipAddress);
                                        }
                                    }
                                }
                                // Table entries whose MAC matches no known device, ignoring case,
                                // become new devices; devices updated just above therefore match
                                // and are not added twice.
                                for (Map.Entry entry : (Set<Map.Entry>) macTable.entrySet()) {
                                    String entryIp = (String) entry.getKey();
                                    String entryMac = (String) entry.getValue();
                                    boolean known = false;
                                    for (int j = 0; j < controller.devices.size(); j = j + 1) {
                                        DeviceInfo existing = (DeviceInfo) controller.devices.get(j);
                                        // An entry with a null MAC never counts as known, so it is
                                        // always added as a new device.
                                        if (existing != null && entryMac != null && entryMac.equalsIgnoreCase(existing.macAddress)) {
                                            known = true;
                                        }
                                    }
                                    if (!known) {
                                        DeviceInfo newDevice = scan.createDevice(entryIp);
                                        newDevice.macAddress = entryMac;
                                        // New devices are posted only when an Activity can be
                                        // found from the context; otherwise they are dropped.
                                        Activity activity = ActivityUtils.findActivity(controller.context);
                                        if (activity != null) {
                                            activity.runOnUiThread(new DeviceUpdate(controller, newDevice, 2));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Posted whether or not a connection was found.
                    mainHandler.post(new ActionRunnable(28, controller));
                    break;
            }
        } catch (Throwable undeclared) {
            // Passes the throwable on unchanged, checked or not, without wrapping it.
            throw rethrow(undeclared);
        }
    }

    /**
     * Erasure turns the cast to T into a no-op, so any Throwable leaves uncaught; the
     * RuntimeException return type only lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
