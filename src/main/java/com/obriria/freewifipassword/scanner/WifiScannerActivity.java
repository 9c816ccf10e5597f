/*
 * Shows the devices found on the current Wi-Fi network and lets the user refresh the list or start
 * a scan. onCreate looks up every required view by ID and fills a binding with them. It then
 * themes the screen, connects a DeviceAdapter to the RecyclerView, and restores any device list
 * saved in preferences under a key built from the network name. When the "vpn_info" preference is
 * on, a RefreshRunnable is posted on the main-thread handler. onDestroy removes that runnable,
 * unregisters the network callback held in NetworkMonitor's static fields and shuts down the
 * executor. checkWifiConnection looks for any Wi-Fi network before it shows the progress bar and
 * schedules a delayed RefreshRunnable.
 */
package com.obriria.freewifipassword.scanner;

import ads.AdsLoader;
import theme.ThemeHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appbase.BaseActivity;

import binding.ActivityWifiScannerBinding;

import com.google.android.gms.internal.ads.df;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import devices.DeviceAdapter;
import devices.RefreshRunnable;
import devices.ScannerClickListener;
import devices.ScannerViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import json.JsonDecoder;
import json.JsonFormatException;

import locale.LocaleHelper;

import model.Device;

import navigation.ActivityUtils;

import network.NetworkMonitor;

import prefs.PrefsManager;

import stats.StatsTracker;

import threads.ExecutorUtils;

import ui.UiUtils;

import views.ViewUtils;

public class WifiScannerActivity extends BaseActivity {

    /**
     * Holds the views found in onCreate and is assigned only after every lookup succeeds; all
     * later UI code, including checkWifiConnection, reads views through it.
     */
    public ActivityWifiScannerBinding viewHolder;
    
    /**
     * Its getNetworkName() result builds both the device-count text and the preference key for
     * saved devices; update() is called before those uses in onCreate and before a scan in
     * checkWifiConnection, and release() is called in onDestroy.
     */
    public StatsTracker wifiHelper;
    /**
     * Obtained through an activity-scoped ViewModelProvider, so its firstLoad flag outlives
     * configuration changes such as rotation and is not reset by each new onCreate.
     */
    public ScannerViewModel scannerViewModel;
    public DeviceAdapter deviceAdapter;
    public PrefsManager prefsHelper;
    /**
     * onDestroy reads its connectivityManager to unregister the callback stored in
     * NetworkMonitor's static fields.
     */
    public NetworkMonitor networkCallbackHelper;

    /**
     * Each instance's own executor: onCreate makes it, and onDestroy shuts it down.
     */
    public ExecutorService executor;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread; refreshRunnable is
     * posted here in onCreate and removed from here in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null unless the "vpn_info" preference was on during onCreate, which is why onDestroy
     * checks for null before removing it.
     */
    public RefreshRunnable refreshRunnable;


    @Override
    public final void attachBaseContext(Context base) {
        // Wrapping the context before handing it to super means the activity's resources and
        // inflation go through the context LocaleHelper returns.
        base = LocaleHelper.wrap(base);
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        View inflate = getLayoutInflater().inflate(R.layout.activity_wifi_scanner, null, false);
        // i always holds the ID of the view currently being looked up, so when a lookup returns
        // null the exception at the end names that view; for example, a missing ivVpnInfo leaves i
        // at R.id.ivVpnInfo.
        int i = R.id.ivNumDevices;
        ImageView ivNumDevices = (ImageView) ViewUtils.findById(inflate, R.id.ivNumDevices);
        if (ivNumDevices != null) {
            i = R.id.ivRefresh;
            ImageView ivRefresh = (ImageView) ViewUtils.findById(inflate, R.id.ivRefresh);
            if (ivRefresh != null) {
                i = R.id.ivVpnClose;
                ImageView ivVpnClose = (ImageView) ViewUtils.findById(inflate, R.id.ivVpnClose);
                if (ivVpnClose != null) {
                    i = R.id.ivVpnInfo;
                    ImageView ivVpnInfo = (ImageView) ViewUtils.findById(inflate, R.id.ivVpnInfo);
                    if (ivVpnInfo != null) {
                        // The inflated root is cast to LinearLayout between lookups; it becomes
                        // the binding root and the content view.
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        i = R.id.llStartScan;
                        LinearLayout llStartScan = (LinearLayout) ViewUtils.findById(inflate, R.id.llStartScan);
                        if (llStartScan != null) {
                            i = R.id.llVpnInfo;
                            LinearLayout llVpnInfo = (LinearLayout) ViewUtils.findById(inflate, R.id.llVpnInfo);
                            if (llVpnInfo != null) {
                                i = R.id.mbStartScan;
                                MaterialButton mbStartScan = (MaterialButton) ViewUtils.findById(inflate, R.id.mbStartScan);
                                if (mbStartScan != null) {
                                    i = R.id.mtDevices;
                                    MaterialTextView mtDevices = (MaterialTextView) ViewUtils.findById(inflate, R.id.mtDevices);
                                    if (mtDevices != null) {
                                        i = R.id.mtWifiScanner;
                                        MaterialToolbar mtWifiScanner = (MaterialToolbar) ViewUtils.findById(inflate, R.id.mtWifiScanner);
                                        if (mtWifiScanner != null) {
                                            i = R.id.pbLoading;
                                            ProgressBar pbLoading = (ProgressBar) ViewUtils.findById(inflate, R.id.pbLoading);
                                            if (pbLoading != null) {
                                                // Unlike the other lookups, i is not set before this
                                                // one; it is set to R.id.rvListDevices only after
                                                // this null check fails, just before falling through
                                                // to the throw.
                                                RecyclerView recyclerView = (RecyclerView) ViewUtils.findById(inflate, R.id.rvListDevices);
                                                if (recyclerView != null) {
                                                    ActivityWifiScannerBinding inflate1 = new ActivityWifiScannerBinding(0);
                                                    inflate1.ivNumDevices = ivNumDevices;
                                                    inflate1.ivRefresh = ivRefresh;
                                                    inflate1.ivVpnClose = ivVpnClose;
                                                    inflate1.ivVpnInfo = ivVpnInfo;
                                                    inflate1.root = linearLayout;
                                                    inflate1.llStartScan = llStartScan;
                                                    inflate1.llVpnInfo = llVpnInfo;
                                                    inflate1.mbStartScan = mbStartScan;
                                                    inflate1.mtDevices = mtDevices;
                                                    inflate1.mtWifiScanner = mtWifiScanner;
                                                    inflate1.pbLoading = pbLoading;
                                                    inflate1.rvListDevices = recyclerView;
                                                    viewHolder = inflate1;
                                                    setContentView(linearLayout);

                                                    prefsHelper = new PrefsManager(this);
                                                    scannerViewModel = new ViewModelProvider(this).get(ScannerViewModel.class);
                                                    wifiHelper = new StatsTracker(this);
                                                    networkCallbackHelper = new NetworkMonitor(this);

                                                    // Initialize the ExecutorService
                                                    executor = Executors.newSingleThreadExecutor();
              
                                                    // Premium users skip this block. For others,
                                                    // ThemeHelper.onFirstStart runs only while firstLoad
                                                    // is still true, and the flag is cleared first, so a
                                                    // later onCreate on the same ViewModel does not
                                                    // repeat the call.
                                                    if (!prefsHelper.isPremium()) {
                                                        if ((Boolean) scannerViewModel.firstLoad.getValue()) {
                                                            scannerViewModel.firstLoad.setValue(false);
                                                            ThemeHelper.onFirstStart(this);
                                                        }
                                                    }

                                                    // Setup UI
                                                    boolean darkMode = ThemeHelper.isDarkMode(this);
                                                    // Dark mode paints the root and the start-scan panel
                                                    // black and tints the icons light. The else branch
                                                    // uses white with dark tints. ivNumDevices gets a
                                                    // blue tint in both cases.
                                                    if (darkMode) {
                                                        ((LinearLayout) viewHolder.root).setBackgroundColor(UiUtils.getColor(this, R.color.black));
                                                        ((LinearLayout) viewHolder.llStartScan).setBackgroundColor(UiUtils.getColor(this, R.color.black));
                                                        UiUtils.tint(this, (ImageView) viewHolder.ivVpnInfo, R.color.dark_white);
                                                        UiUtils.tint(this, (ImageView) viewHolder.ivNumDevices, R.color.blue_text_tab);
                                                        UiUtils.tint(this, (ImageView) viewHolder.ivRefresh, R.color.dark_white);
                                                        UiUtils.tint(this, (ImageView) viewHolder.ivVpnClose, R.color.white);
                                                    } else {
                                                        ((LinearLayout) viewHolder.root).setBackgroundColor(UiUtils.getColor(this, R.color.white));
                                                        ((LinearLayout) viewHolder.llStartScan).setBackgroundColor(UiUtils.getColor(this, R.color.white));
                                                        UiUtils.tint(this, (ImageView) viewHolder.ivVpnInfo, R.color.black_background);
                                                        UiUtils.tint(this, (ImageView) viewHolder.ivNumDevices, R.color.blue_status_bar);
                                                        UiUtils.tint(this, (ImageView) viewHolder.ivRefresh, R.color.black_background);
                                                        UiUtils.tint(this, (ImageView) viewHolder.ivVpnClose, R.color.black_background);
                                                    }
                                                    UiUtils.setupToolbar(this, (MaterialToolbar) viewHolder.mtWifiScanner, true);
                                                    
                                                    // update() runs before the first getNetworkName()
                                                    // call, so the count text and the storage key below
                                                    // use the current network.
                                                    wifiHelper.update();
                                                    // Update number of devices
                                                    String numDevices = StatsTracker.formatDeviceCount(0, this, wifiHelper.getNetworkName());
                                                    ((MaterialTextView) viewHolder.mtDevices).setText(numDevices);

                                                    // The adapter starts with an empty list. Besides the
                                                    // ViewModel and StatsTracker, it receives the
                                                    // progress bar, the count text, the start-scan panel
                                                    // and the refresh icon.
                                                    deviceAdapter = new DeviceAdapter(this, (RecyclerView) viewHolder.rvListDevices, new ArrayList<>(), scannerViewModel, wifiHelper,
                                                            (ProgressBar) viewHolder.pbLoading, (MaterialTextView) viewHolder.mtDevices,
                                                            (LinearLayout) viewHolder.llStartScan, (ImageView) viewHolder.ivRefresh);

                                                    // Setup RecyclerView
                                                    ((RecyclerView) viewHolder.rvListDevices).setLayoutManager(new LinearLayoutManager(this, 1, false));
                                                    ((RecyclerView) viewHolder.rvListDevices).setAdapter(deviceAdapter);

                                                    // Listeners
                                                    ((ImageView) viewHolder.ivRefresh).setOnClickListener(new ScannerClickListener(this, 0)); // refresh
                                                    ((MaterialButton) viewHolder.mbStartScan).setOnClickListener(new ScannerClickListener(this, 1)); // start_scan

                                                    // Restore the devices saved for the current network
                                                    ArrayList<Device> list = null;
                                                    // There is one key per network name. For example, a
                                                    // network named Home is stored under
                                                    // "device_list_Home", so each network restores its
                                                    // own saved list.
                                                    String deviceListKey = "device_list_" + wifiHelper.getNetworkName();
                                                    // Null when nothing has been saved for this network,
                                                    // which leaves list null and skips the restore.
                                                    String deviceListJson = PrefsManager.getPrefs(prefsHelper.context).getString(deviceListKey, null);

                                                    if (deviceListJson != null) {
                                                        try {
                                                            // list becomes an empty ArrayList before decoding.
                                                            // If decoding throws, or yields a null or
                                                            // zero-length array, it stays empty and the isEmpty
                                                            // check below skips the restore.
                                                            list = new ArrayList<>();
                                                            Device[] deviceArray = (Device[]) new JsonDecoder().decode(deviceListJson);
                                                            if (deviceArray != null && deviceArray.length > 0) {
                                                                Collections.addAll(list, deviceArray);
                                                            }
                                                        } catch (JsonFormatException | NumberFormatException ignored) {}
                                                    }

                                                    // Example: 3 saved devices produce a count text
                                                    // built from 3, hide the start-scan panel and load
                                                    // the three items into the adapter.
                                                    if (list != null && !list.isEmpty()) {
                                                        String deviceCount = StatsTracker.formatDeviceCount(list.size(), this, wifiHelper.getNetworkName());
                                                        ((MaterialTextView) viewHolder.mtDevices).setText(deviceCount);
                                                        ((LinearLayout) viewHolder.llStartScan).setVisibility(View.GONE);
                                                        deviceAdapter.setItems(list);
                                                    }

                                                    // "vpn_info" defaults to true when never stored, so
                                                    // the runnable is posted; post queues it on the main
                                                    // thread to run after onCreate returns.
                                                    if (PrefsManager.getPrefs(prefsHelper.context).getBoolean("vpn_info", true)) {
                                                        refreshRunnable = new RefreshRunnable(this, 0);
                                                        handler.post(refreshRunnable);
                                                    }

                                                    // Listener for VPN close
                                                    ((ImageView) viewHolder.ivVpnClose).setOnClickListener(new ScannerClickListener(this, 2));

                                                    // The AdsLoader, built with 10, is registered
                                                    // through addCallback with this activity as its
                                                    // owner.
                                                    AdsLoader adsLoader = new AdsLoader(this, 10);
                                                    getBackDispatcher().addCallback(this, adsLoader);
                                                    return;
                                                }
                                                i = R.id.rvListDevices;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns i into the full resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the StatsTracker created in onCreate.
        wifiHelper.release();

        if (refreshRunnable != null) {
            // Drops any pending post of refreshRunnable from the main-thread queue.
            handler.removeCallbacks(refreshRunnable);
        }

        // Unregister the network callback if one is registered
        if (networkCallbackHelper != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) networkCallbackHelper.connectivityManager;
            if (connectivityManager != null) {
                // The callback is read from NetworkMonitor's static fields, not from the instance,
                // so those static fields are what get cleared afterwards.
                df networkCallback = NetworkMonitor.networkCallback;
                if (networkCallback != null) {
                    try {
                        // ConnectivityManager throws IllegalArgumentException for a callback it
                        // does not have registered. The exception is swallowed so teardown
                        // continues and the static fields below are still reset.
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    } catch (IllegalArgumentException ignored) {}
                    // Cleared whether or not unregistering threw, so the static state no longer
                    // reports a registered callback.
                    NetworkMonitor.networkCallback = null;
                    NetworkMonitor.callbackRegistered = false;
                }
            }
        }

        ExecutorUtils.shutdown(executor);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the activity through ActivityUtils. The event still goes
        // on to super, and super's return value is returned.
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.close(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses viewHolder and wifiHelper, so it needs onCreate to have finished. It walks every
     * network the ConnectivityManager reports and stops at the first with Wi-Fi transport; a null
     * ConnectivityManager or no such network counts as no Wi-Fi.
     */
    public final void checkWifiConnection() {
        boolean wifiEnabled = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    wifiEnabled = true;
                    break;
                }
            }
        }

        if (wifiEnabled) {
            wifiHelper.update();
            
            // Only an INVISIBLE bar is made visible; a GONE bar is left as it is. The scan then
            // runs RefreshRunnable with code 1 after 300 ms, through a new main-looper Handler
            // rather than the handler field.
            if (((ProgressBar) viewHolder.pbLoading).getVisibility() == View.INVISIBLE) {
                ((ProgressBar) viewHolder.pbLoading).setVisibility(View.VISIBLE);
            }

            // Short delay to start scanning
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshRunnable(this, 1), 300);

        } else {
            // Without Wi-Fi the method only shows this message and schedules no scan.
            ViewUtils.showMessage(this, R.string.wifi_disabled_info_04, R.string.connect_wifi_network);
        }
    }

}
