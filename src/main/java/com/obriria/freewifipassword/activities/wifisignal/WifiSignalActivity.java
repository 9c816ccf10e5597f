/*
 * Shows details of the current Wi-Fi connection and keeps them refreshed while the screen is
 * alive. initViews builds the binding, gets the shared LocationPromptViewModel, starts the
 * WifiStateMonitor, posts a SignalRunnable for 300 ms later, and fills the text views once through
 * updateSignalInfo. onResume restarts monitoring, may offer location settings through
 * settingsLauncher, and replaces the pending SignalRunnable with a new one. onDestroy removes that
 * runnable and stops monitoring. updateSignalInfo writes the name, signal, IP, gateway and DNS
 * views, falling back to a not-available string for each empty address field.
 */
package com.obriria.freewifipassword.activities.wifisignal;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ActionCallback;
import unnamed.ActivityBackCallback;
import unnamed.ActivityCallback;
import unnamed.AdPreferences;
import unnamed.AsyncRunner;
import unnamed.ActivityUtils;
import unnamed.Assertions;
import unnamed.BackgroundTask;
import unnamed.CommonUtils;
import unnamed.LocationPromptViewModel;
import unnamed.FragmentHost;
import unnamed.ToolbarHelper;
import unnamed.SignalRunnable;
import unnamed.ThemeColors;
import unnamed.BindingErrors;
import unnamed.ViewFinder;
import unnamed.WifiDetails;
import unnamed.WifiInfoReader;
import unnamed.WifiSignalBinding;
import unnamed.WifiStateMonitor;

public class WifiSignalActivity extends FragmentHost {

    public static final int DEFAULT_FLAGS = 0;

    public WifiSignalBinding binding;

    public final Handler handler =
            new Handler(
                    Looper.getMainLooper()
            );

    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * starts. It is passed to the GPS dialog in onResume, and results go to an ActivityCallback
     * bound to this activity.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityCallback(16, this)
            );

    public AdPreferences prefs;

    public WifiStateMonitor wifiHelper;

    /**
     * Fetched in initViews under the library's default key. onResume reads its refreshPending
     * flag.
     */
    public LocationPromptViewModel viewModel;

    /**
     * Always the most recently posted SignalRunnable, so one removeCallbacks call clears whichever
     * is pending.
     */
    public SignalRunnable signalRefreshRunnable;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (signalRefreshRunnable != null) {
            handler.removeCallbacks(
                    signalRefreshRunnable
            );
        }
        // wifiHelper is used without a null check, so initViews must have created it. Monitoring
        // started in initViews and onResume ends here.
        wifiHelper.stopMonitoring();
    }

    @Override
    public final boolean onOptionsItemSelected(
            final MenuItem item
    ) {
        final int id = item.getItemId();

        // Up always closes this screen, with no search state to collapse first.
        if (id == android.R.id.home) {
            ActivityUtils.closeActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(
                item
        );
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The GPS dialog is offered only when all three conditions hold: refreshPending is true,
        // Wi-Fi is connected, and location is off. Evaluation stops at the first false condition,
        // so when refreshPending is false the monitor is not queried.
        if (viewModel.refreshPending.getValue() &&
                wifiHelper.isWifiConnected() &&
                !CommonUtils.isLocationEnabled(this)) {
            String description =
                    getString(R.string.gps_description_02);
            CommonUtils.showGpsEnableDialog(
                    this,
                    settingsLauncher,
                    viewModel,
                    description
            );
        }
        // Runs on every resume, in addition to the call in initViews. The matching stop call is in
        // onDestroy.
        wifiHelper.startMonitoring();
        // The runnable still pending from setup or an earlier resume is removed first, so only one
        // is ever queued and onDestroy can remove it.
        if (signalRefreshRunnable != null) {
            handler.removeCallbacks(
                    signalRefreshRunnable
            );
        }
        // A fresh runnable is posted 300 ms after each resume.
        signalRefreshRunnable = new SignalRunnable(29, this);
        handler.postDelayed(
                signalRefreshRunnable,
                300L
        );
    }

    @Override
    public final void initViews() {
        // Inflated without a parent and searched one ID at a time. The first absent view ends the
        // method in BindingErrors.raise, named through missingId.
        View view = getLayoutInflater().inflate(R.layout.activity_wifi_signal, null, false);
        // Tracks the ID being looked up so a missing view can be reported
        int missingId = R.id.ivWifiSignal;
        ImageView wifiSignalImage = (ImageView) ViewFinder.findChildViewById(view, R.id.ivWifiSignal);
        if (wifiSignalImage != null) {
            // The inflated view is the LinearLayout root. It is cast only once the image lookup
            // has succeeded.
            LinearLayout root = (LinearLayout) view;
            missingId = R.id.mtWifiSignal;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.mtWifiSignal);
            if (toolbar != null) {
                missingId = R.id.tvWifiDns1;
                MaterialTextView dns1Text = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.tvWifiDns1);
                if (dns1Text != null) {
                    missingId = R.id.tvWifiDns2;
                    MaterialTextView dns2Text = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.tvWifiDns2);
                    if (dns2Text != null) {
                        missingId = R.id.tvWifiGateway;
                        MaterialTextView gatewayText = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.tvWifiGateway);
                        if (gatewayText != null) {
                            missingId = R.id.tvWifiIp;
                            MaterialTextView ipText = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.tvWifiIp);
                            if (ipText != null) {
                                missingId = R.id.tvWifiName;
                                MaterialTextView nameText = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.tvWifiName);
                                if (nameText != null) {
                                    missingId = R.id.tvWifiSignal;
                                    MaterialTextView signalText = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.tvWifiSignal);
                                    if (signalText != null) {
                                        // Built only after all eight lookups succeed, so binding
                                        // is never partly filled. If tvWifiGateway were missing,
                                        // for example, missingId would hold R.id.tvWifiGateway
                                        // when control reaches the raise call.
                                        WifiSignalBinding signalBinding = new WifiSignalBinding();
                                        signalBinding.wifiSignalImage = wifiSignalImage;
                                        signalBinding.root = root;
                                        signalBinding.toolbar = toolbar;
                                        signalBinding.dns1Text = dns1Text;
                                        signalBinding.dns2Text = dns2Text;
                                        signalBinding.gatewayText = gatewayText;
                                        signalBinding.ipText = ipText;
                                        signalBinding.nameText = nameText;
                                        signalBinding.signalText = signalText;
                                        binding = signalBinding;
                                        setContentView(root);
                                        prefs = new AdPreferences(this, 4);

                                        ViewModelStore store = getViewModelStore();
                                        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                                        CreationExtras extras = getDefaultViewModelCreationExtras();
                                        ViewModelProvider provider =
                                                new ViewModelProvider(store, factory, extras);
                                        KClass modelClass = Reflection.getOrCreateKotlinClass(LocationPromptViewModel.class);
                                        String qualifiedName = modelClass.getQualifiedName();
                                        // A null qualified name means a local or anonymous class,
                                        // which cannot key a view model. That case throws below.
                                        if (qualifiedName != null) {
                                            // Uses the same key a plain get with the class would
                                            // use, so the instance comes from this activity's
                                            // store and survives configuration changes.
                                            viewModel = (LocationPromptViewModel) provider.get(
                                                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
                                            wifiHelper = new WifiStateMonitor(this);

                                            // night picks a black or white background for the root
                                            // and one of two blue tints for the image.
                                            boolean night = CommonUtils.isDarkModeEnabled(this);
                                            int color;
                                            if (night) {
                                                color = ContextCompat.getColor(this, R.color.black);
                                            } else {
                                                color = ContextCompat.getColor(this, R.color.white);
                                            }
                                            ((LinearLayout) binding.root).setBackgroundColor(color);
                                            if (night) {
                                                ThemeColors.tintImage(this, (ImageView) binding.wifiSignalImage, R.color.blue_text_tab);
                                            } else {
                                                ThemeColors.tintImage(this, (ImageView) binding.wifiSignalImage, R.color.blue_status_bar);
                                            }
                                            ToolbarHelper.setupToolbar(this, (MaterialToolbar) binding.toolbar, true);
                                            // Monitoring starts before the first updateSignalInfo
                                            // call. The runnable is due 300 ms after this point.
                                            wifiHelper.startMonitoring();
                                            signalRefreshRunnable = new SignalRunnable(29, this);
                                            handler.postDelayed(
                                                    signalRefreshRunnable,
                                                    300L
                                            );
                                            // Fills the text views now rather than waiting for the
                                            // first runnable.
                                            updateSignalInfo();
                                            // Checked after the text is filled, so a screen with
                                            // no connection still shows, with the dialog over it.
                                            if (!wifiHelper.isWifiConnected()) {
                                                CommonUtils.showWifiEnableDialog(
                                                        this,
                                                        R.string.wifi_disabled_info_03,
                                                        R.string.connect_wifi_network
                                                );
                                            }
                                            // Added with this activity as lifecycle owner, so the
                                            // dispatcher drops it when the activity is destroyed.
                                            ActivityBackCallback backCallback = new ActivityBackCallback(this, 12);
                                            getOnBackPressedDispatcher().addCallback(this, backCallback);
                                            return;
                                        }
                                        Assertions.fail("Local and anonymous classes can not be ViewModels");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. The resource name, such as one ending in
        // id/tvWifiIp, tells which view the layout lacks.
        BindingErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Reads a fresh WifiDetails on each call. A null or invalid result leaves every text view as
     * it was. Otherwise the name comes from wifiHelper, and the signal text comes either from a
     * task or from the no_signal string. Each address field shows its value or not_available.
     */
    public final void updateSignalInfo() {
        WifiDetails info = new WifiInfoReader(this, 16).readInfo();

        if (info != null && info.isValid()) {
            ((MaterialTextView) binding.nameText).setText(wifiHelper.getSsidName());

            // With location on, the signal view is not written here; a BackgroundTask and an
            // ActionCallback bound to this activity go to AsyncRunner. With location off,
            // no_signal is written at once and no task starts.
            if (CommonUtils.isLocationEnabled(this)) {
                AsyncRunner.execute(new BackgroundTask(4, this), new ActionCallback(3, this));
            } else {
                ((MaterialTextView) binding.signalText).setText(getString(R.string.no_signal));
            }

            // TextUtils.isEmpty is true for null as well as a zero-length string, so a null IP
            // shows not_available. The same rule applies to the gateway and both DNS fields below.
            if (!TextUtils.isEmpty(info.ipAddress)) {
                ((MaterialTextView) binding.ipText).setText(info.ipAddress);
            } else {
                ((MaterialTextView) binding.ipText).setText(R.string.not_available);
            }
            if (!TextUtils.isEmpty(info.gateway)) {
                ((MaterialTextView) binding.gatewayText).setText(info.gateway);
            } else {
                ((MaterialTextView) binding.gatewayText).setText(R.string.not_available);
            }
            if (!TextUtils.isEmpty(info.dns1)) {
                ((MaterialTextView) binding.dns1Text).setText(info.dns1);
            } else {
                ((MaterialTextView) binding.dns1Text).setText(R.string.not_available);
            }
            if (!TextUtils.isEmpty(info.dns2)) {
                ((MaterialTextView) binding.dns2Text).setText(info.dns2);
            } else {
                ((MaterialTextView) binding.dns2Text).setText(R.string.not_available);
            }
        }
    }
}
