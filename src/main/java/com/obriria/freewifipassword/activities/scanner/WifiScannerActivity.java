/*
 * Sets up the Wi-Fi scanner screen. initViews inflates the layout and checks each required child
 * view, then gathers them into a ScannerViews holder, gets the view model under the default key,
 * and creates the helpers and a single-thread executor that the list adapter shares. A device list
 * saved as JSON under a per-SSID preference key is put into the adapter before any scan runs.
 * scheduleScan posts a delayed ScanRunnable on the main-thread handler only when Wi-Fi is enabled
 * and connected and no scan is flagged as running, and it replaces any scan still pending.
 * onDestroy stops monitoring, removes both posted runnables and shuts the executor down.
 */
package com.obriria.freewifipassword.activities.scanner;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obriria.freewifipassword.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.CommonUtils;
import unnamed.ActivityBackCallback;
import unnamed.WifiStateMonitor;
import unnamed.ExecutorUtils;
import unnamed.ActivityUtils;
import unnamed.ScanClickListener;
import unnamed.ScanRunnable;
import unnamed.AdDisplayState;
import unnamed.ToolbarHelper;
import unnamed.DeviceInfo;
import unnamed.WifiScanAdapter;
import unnamed.ViewFinder;
import unnamed.WifiScannerViewModel;
import unnamed.Assertions;
import unnamed.FragmentHost;
import unnamed.ScannerViews;
import unnamed.AdPreferences;
import unnamed.BindingErrors;
import unnamed.ThemeColors;
import unnamed.WifiInfoReader;

public class WifiScannerActivity extends FragmentHost {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Main-looper handler that both runnables are posted to; onDestroy removes them from it so
     * neither runs after the activity is destroyed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled in initViews; applyTheme and scheduleScan read every view through it, so it must be
     * assigned before either runs.
     */
    public ScannerViews views;
    public WifiScannerViewModel viewModel;
    public AdPreferences prefs;
    public WifiStateMonitor wifiHelper;
    public WifiInfoReader scanHelper;
    public WifiScanAdapter adapter;
    /**
     * Single-thread executor handed to the adapter and shut down in onDestroy.
     */
    public ExecutorService executor;
    /**
     * Kept after posting so onDestroy can cancel them and so scheduleScan can replace a scanTask
     * that has not run yet; each stays null until its task is first posted.
     */
    public ScanRunnable vpnInfoTask, scanTask;

    @Override
    public final void initViews() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent; the root is later cast to LinearLayout, so the layout's root
        // element must be a LinearLayout.
        View view = layoutInflater.inflate(R.layout.activity_wifi_scanner, null, false);

        ImageView ivNumDevices = (ImageView) ViewFinder.findChildViewById(view, R.id.ivNumDevices);
        ImageView ivRefresh = (ImageView) ViewFinder.findChildViewById(view, R.id.ivRefresh);
        ImageView ivVpnClose = (ImageView) ViewFinder.findChildViewById(view, R.id.ivVpnClose);
        ImageView ivVpnInfo = (ImageView) ViewFinder.findChildViewById(view, R.id.ivVpnInfo);
        LinearLayout llStartScan = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llStartScan);
        LinearLayout llVpnInfo = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llVpnInfo);
        MaterialButton mbStartScan = (MaterialButton) ViewFinder.findChildViewById(view, R.id.mbStartScan);
        MaterialTextView mtDevices = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.mtDevices);
        MaterialToolbar mtWifiScanner = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.mtWifiScanner);
        ProgressBar pbLoading = (ProgressBar) ViewFinder.findChildViewById(view, R.id.pbLoading);
        RecyclerView rvListDevices = (RecyclerView) ViewFinder.findChildViewById(view, R.id.rvListDevices);

        // the first view that is missing from the layout is reported
        int missingId = 0;
        if (ivNumDevices == null) missingId = R.id.ivNumDevices;
        else if (ivRefresh == null) missingId = R.id.ivRefresh;
        else if (ivVpnClose == null) missingId = R.id.ivVpnClose;
        else if (ivVpnInfo == null) missingId = R.id.ivVpnInfo;
        else if (llStartScan == null) missingId = R.id.llStartScan;
        else if (llVpnInfo == null) missingId = R.id.llVpnInfo;
        else if (mbStartScan == null) missingId = R.id.mbStartScan;
        else if (mtDevices == null) missingId = R.id.mtDevices;
        else if (mtWifiScanner == null) missingId = R.id.mtWifiScanner;
        else if (pbLoading == null) missingId = R.id.pbLoading;
        else if (rvListDevices == null) missingId = R.id.rvListDevices;
        // Android resource ids are nonzero, so zero here means every lookup found its view;
        // otherwise setup stops before setContentView and views stays null.
        if (missingId != 0) {
            BindingErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return;
        }

        LinearLayout llRoot = (LinearLayout) view;
        // The root view itself goes into llRoot, next to the children found above.
        ScannerViews scannerViews = new ScannerViews(0);
        scannerViews.ivNumDevices = ivNumDevices;
        scannerViews.ivRefresh = ivRefresh;
        scannerViews.ivVpnClose = ivVpnClose;
        scannerViews.ivVpnInfo = ivVpnInfo;
        scannerViews.llRoot = llRoot;
        scannerViews.llStartScan = llStartScan;
        scannerViews.llVpnInfo = llVpnInfo;
        scannerViews.mbStartScan = mbStartScan;
        scannerViews.mtDevices = mtDevices;
        scannerViews.mtWifiScanner = mtWifiScanner;
        scannerViews.pbLoading = pbLoading;
        scannerViews.rvListDevices = rvListDevices;
        views = scannerViews;
        setContentView(llRoot);

        prefs = new AdPreferences(this, 4);

        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        // Builds the same "DefaultKey:" plus qualified class name key that
        // ViewModelProvider.get(Class) uses, so this store returns the same instance after a
        // configuration change; a class with no qualified name (local or anonymous) ends setup
        // here.
        KClass modelClass = Reflection.getOrCreateKotlinClass(WifiScannerViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            Assertions.fail("Local and anonymous classes can not be ViewModels");
            return;
        }
        viewModel = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), WifiScannerViewModel.class);

        wifiHelper = new WifiStateMonitor(this);
        scanHelper = new WifiInfoReader(this, 16);
        // Created before the adapter that receives it.
        executor = Executors.newSingleThreadExecutor();

        // The prompt is never shown once ads are removed. The flag is cleared before showing, so
        // this path shows it at most once while the flag stays false.
        if (!prefs.isAdsRemoved()) {
            if (viewModel.pendingPrompt.getValue()) {
                viewModel.pendingPrompt.setValue(false);
                AdDisplayState.show(this);
            }
        }

        // Runs only after views has been assigned, because it reads the holder's views.
        applyTheme();

        ToolbarHelper.setupToolbar(
                this, (MaterialToolbar) views.mtWifiScanner, true
        );

        // Monitoring starts before the SSID is read for the label and for the saved-list key
        // below.
        wifiHelper.startMonitoring();

        // The label first shows zero devices; it is rewritten only when a non-empty saved list is
        // restored.
        int devicesCount = 0;

        ((MaterialTextView) views.mtDevices).setText(
                WifiStateMonitor.devicesLabel(
                        this, wifiHelper.getSsidName(), devicesCount
                )
        );

        // Starts with an empty list; a restored list, if there is one, is passed in later through
        // submitList.
        adapter = new WifiScanAdapter(
                this, (RecyclerView) views.rvListDevices, new ArrayList<>(),
                viewModel, executor, wifiHelper,
                (ProgressBar) views.pbLoading, (MaterialTextView) views.mtDevices,
                (LinearLayout) views.llStartScan, (ImageView) views.ivRefresh
        );

        ((RecyclerView) views.rvListDevices).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) views.rvListDevices).setAdapter(adapter);

        ((ImageView) views.ivRefresh).setOnClickListener(new ScanClickListener(this, 0));
        ((MaterialButton) views.mbStartScan).setOnClickListener(new ScanClickListener(this, 1));

        // devices saved for the current network
        List<DeviceInfo> devices = null;
        // Lists are stored per network: SSID "Home" gives the key "device_list_Home". A null SSID
        // becomes "device_list_null" through string concatenation.
        String ssidName = wifiHelper.getSsidName();
        String json = AdPreferences.getPreferences(prefs.context).getString("device_list_" + ssidName, null);
        if (json != null) {
            try {
                ArrayList<DeviceInfo> parsed = new ArrayList<>();
                // A parse or number error leaves devices null. A null or zero-length array gives
                // an empty list. Both cases skip the restore below.
                DeviceInfo[] items = new Gson().fromJson(json, DeviceInfo[].class);
                if (items != null && items.length > 0) {
                    Collections.addAll(parsed, items);
                }
                devices = parsed;
            } catch (JsonParseException | NumberFormatException e) {
                // a broken saved list is ignored
            }
        }

        // Only a non-empty list updates the label and hides the start-scan panel. For example,
        // three saved devices produce a label built with count 3, and those three rows are
        // submitted to the adapter.
        if (devices != null && !devices.isEmpty()) {
            ((MaterialTextView) views.mtDevices).setText(
                    WifiStateMonitor.devicesLabel(
                            this, wifiHelper.getSsidName(), devices.size()
                    )
            );
            ((LinearLayout) views.llStartScan).setVisibility(View.GONE);
            adapter.submitList(devices);
        }

        // "vpn_info" defaults to true, so the task is posted when nothing is stored; when the flag
        // is false, vpnInfoTask stays null.
        if (AdPreferences.getPreferences(prefs.context).getBoolean("vpn_info", true)) {
            vpnInfoTask = new ScanRunnable(this, 0);
            mainHandler.post(vpnInfoTask);
        }

        ((ImageView) views.ivVpnClose).setOnClickListener(new ScanClickListener(this, 2));

        ActivityBackCallback callback = new ActivityBackCallback(this, 11);
        // Registered with the activity as lifecycle owner, so the dispatcher drops it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow closes the activity through ActivityUtils and consumes the event;
        // other items go to the superclass.
        if (id == android.R.id.home) {
            ActivityUtils.closeActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wifiHelper.stopMonitoring();
        // The null checks cover tasks that were never posted: vpnInfoTask when "vpn_info" is
        // false, and scanTask before any scheduleScan call.
        if (vpnInfoTask != null) mainHandler.removeCallbacks(vpnInfoTask);
        if (scanTask != null) mainHandler.removeCallbacks(scanTask);
        ExecutorUtils.shutdownQuietly(executor);
    }

    private void applyTheme() {
        // Dark mode picks black backgrounds and light tints; light mode picks white backgrounds
        // and dark tints. The count icon uses its own pair of blues.
        boolean dark = CommonUtils.isDarkModeEnabled(this);
        ((LinearLayout) views.llRoot).setBackgroundColor(ContextCompat.getColor(this, dark ? R.color.black : R.color.white));
        ((LinearLayout) views.llStartScan).setBackgroundColor(ContextCompat.getColor(this, dark ? R.color.black : R.color.white));
        ThemeColors.tintImage(this, (ImageView) views.ivVpnInfo, dark ? R.color.dark_white : R.color.black_background);
        ThemeColors.tintImage(this, (ImageView) views.ivNumDevices, dark ? R.color.blue_text_tab : R.color.blue_status_bar);
        ThemeColors.tintImage(this, (ImageView) views.ivRefresh, dark ? R.color.dark_white : R.color.black_background);
        ThemeColors.tintImage(this, (ImageView) views.ivVpnClose, dark ? R.color.white : R.color.black_background);
    }

    public void scheduleScan() {
        // A scan already flagged as running in the view model makes this call do nothing, so
        // repeated taps do not queue scans.
        if (viewModel.scanning.getValue()) return;

        if (wifiHelper.isWifiEnabled() && wifiHelper.isWifiConnected()) {

            wifiHelper.startMonitoring();

            // Only INVISIBLE is switched to VISIBLE; a bar set to GONE is left as it is.
            if (((ProgressBar) views.pbLoading).getVisibility() == View.INVISIBLE)
                ((ProgressBar) views.pbLoading).setVisibility(View.VISIBLE);
            // Removing the pending task first means several calls within 300 ms lead to a single
            // scan run.
            if (scanTask != null) mainHandler.removeCallbacks(scanTask);
            scanTask = new ScanRunnable(this, 1);
            mainHandler.postDelayed(scanTask, 300L);
        } else {
            // When Wi-Fi is off or not connected, no scan is posted and a dialog is shown instead.
            CommonUtils.showWifiEnableDialog(this, R.string.wifi_disabled_info_04, R.string.connect_wifi_network);
        }
    }
}
