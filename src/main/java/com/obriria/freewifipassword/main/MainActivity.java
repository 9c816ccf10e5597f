/*
 * Home screen for a Wi-Fi utility app. It runs only once the stored "policy_accepted" flag is
 * true; otherwise it opens ConsentActivity and closes the task. On creation it inflates the layout
 * by hand into an ActivityMainBinding and tints it for dark or light mode. It also shows a
 * formatted device model, starts one background refresh, sets up the four feature tiles, updates
 * the home-screen widgets, attaches the ad loader, and wires a MainPresenter to billing and
 * consent. Later lifecycle callbacks pause, resume and release the scan controller, the network
 * callback and the worker executor. When the consent branch is taken, every field set in onCreate
 * stays null, which is why later callbacks check for null.
 */
package com.obriria.freewifipassword.main;

import ads.AdsLoader;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import billing.BillingHelper;
import billing.BillingTask;

import colors.ColorUtils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.aboutus.AboutUsActivity;
import com.obriria.freewifipassword.consent.ConsentActivity;
import com.obriria.freewifipassword.removeads.RemoveAdsActivity;
import com.obriria.freewifipassword.settings.SettingsActivity;
import com.obriria.freewifipassword.widget.WidgetProvider;

import compat.BaseCompatActivity;

import contracts.IntentResultContract;

import executors.ExecutorUtils;

import home.ConsentCallback;
import home.MainClickListener;
import home.MainViewModel;
import home.RefreshRunnable;
import home.SettingsResultCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import launchers.SettingsLauncher;

import loader.DataLoader;

import locale.LocaleHelper;

import menus.AppMenu;

import network.NetworkMonitor;

import prefs.PrefsManager;

import scan.WifiScanController;

import stats.StatsTracker;

import theme.ThemeHelper;

import ui.ActivityMainBinding;
import ui.MainPresenter;

import views.ViewFinder;

import widgets.WidgetConnectionsUpdater;
import widgets.WidgetStatusUpdater;

public class MainActivity extends BaseCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Built in onCreate only when the policy has been accepted; it holds the same inflated root
     * twice, as root and as the layout passed for the LinearLayout slot.
     */
    public ActivityMainBinding binding;
    public MainViewModel mainViewModel;
    public WifiScanController wifiScanController;
    public PrefsManager prefsManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Removed from the handler in onDestroy so that no pending post of it runs after the activity
     * is gone.
     */
    public final RefreshRunnable refreshRunnable = new RefreshRunnable(this, 0);
    // Single background executor
    public ExecutorService executor;
    public StatsTracker statsTracker;
    public NetworkMonitor networkMonitor;

    /**
     * Registered in the field initializer, during construction, which satisfies the AndroidX rule
     * that result launchers be registered before the activity is started. Results from
     * SettingsActivity arrive in SettingsResultCallback.
     */
    public final SettingsLauncher settingsLauncher = registerForActivityResult(
            new IntentResultContract(2),
            new SettingsResultCallback(0, this)
    );

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped before super.attachBaseContext, so every resource and
        // inflater obtained later goes through the wrapped context.
        Context context = LocaleHelper.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        //Verifying user has accepted the policy
        if (PrefsManager.getPrefs(this).getBoolean("policy_accepted", false)) {
            // Initialize Views
            View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
            // Each lookup goes through requireView, so a layout that lacks one of these IDs stops
            // onCreate with an exception naming the missing resource.
            FrameLayout adViewContainer = (FrameLayout) requireView(view, R.id.adViewContainer);
            ImageView arrow01 = (ImageView) requireView(view, R.id.ivArrow01);
            ImageView arrow02 = (ImageView) requireView(view, R.id.ivArrow02);
            ImageView arrow03 = (ImageView) requireView(view, R.id.ivArrow03);
            ImageView arrow04 = (ImageView) requireView(view, R.id.ivArrow04);
            ImageView myPhoneIcon = (ImageView) requireView(view, R.id.ivMyPhone);
            ImageView wifiDevicesIcon = (ImageView) requireView(view, R.id.ivWifiDevices);
            ImageView wifiListIcon = (ImageView) requireView(view, R.id.ivWifiList);
            ImageView wifiPasswordIcon = (ImageView) requireView(view, R.id.ivWifiPassword);
            ImageView wifiSignalIcon = (ImageView) requireView(view, R.id.ivWifiSignal);
            LinearLayout adViewBackground = (LinearLayout) requireView(view, R.id.llAdViewBackground);
            // The result is discarded; the call only checks that the view exists. The same applies
            // to tvConnections, tvPassword, tvWifiList and tvWifiSignal.
            requireView(view, R.id.llInfo);
            // The inflated root itself is the LinearLayout and is used as the content view.
            LinearLayout root = (LinearLayout) view;
            LinearLayout llNetworkScanner = (LinearLayout) requireView(view, R.id.llNetworkScanner);
            LinearLayout llWifiList = (LinearLayout) requireView(view, R.id.llWifiList);
            LinearLayout llWifiPassword = (LinearLayout) requireView(view, R.id.llWifiPassword);
            LinearLayout llWifiSignal = (LinearLayout) requireView(view, R.id.llWifiSignal);
            MaterialToolbar mtMain = (MaterialToolbar) requireView(view, R.id.mtMain);
            requireView(view, R.id.tvConnections);
            requireView(view, R.id.tvPassword);
            MaterialTextView tvUserDevice = (MaterialTextView) requireView(view, R.id.tvUserDevice);
            requireView(view, R.id.tvWifiList);
            requireView(view, R.id.tvWifiSignal);
            MaterialTextView tvWifiSpeed = (MaterialTextView) requireView(view, R.id.tvWifiSpeed);

            binding = new ActivityMainBinding(root, adViewContainer, arrow01, arrow02, arrow03, arrow04,
                    myPhoneIcon, wifiDevicesIcon, wifiListIcon, wifiPasswordIcon, wifiSignalIcon,
                    adViewBackground, root, llNetworkScanner, llWifiList, llWifiPassword, llWifiSignal,
                    mtMain, tvUserDevice, tvWifiSpeed);
            setContentView(root);

            // Initialize Shared Preferences
            prefsManager = new PrefsManager(this);

            // The ViewModel is scoped to this activity, so it survives configuration changes,
            // while the other objects here are recreated each time.
            mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
            wifiScanController = new WifiScanController(this);

            // single worker thread for background tasks
            executor = Executors.newSingleThreadExecutor();

            // initialize utilities
            statsTracker = new StatsTracker(this);
            networkMonitor = new NetworkMonitor(this);

            // Set Background Color
            if (ThemeHelper.isDarkMode(this)) {
                ((LinearLayout) binding.root).setBackgroundColor(ColorUtils.getColor(this, R.color.black));
                // In dark mode the phone icon gets blue_text_tab and the other icons and the four
                // arrows get dark_white; the light branch below uses blue_status_bar and
                // black_background.
                ColorUtils.tintImageView(this, (ImageView) binding.myPhoneIcon, R.color.blue_text_tab);
                ColorUtils.tintImageView(this, (ImageView) binding.wifiSignalIcon, R.color.dark_white);
                ColorUtils.tintImageView(this, (ImageView) binding.wifiListIcon, R.color.dark_white);
                ColorUtils.tintImageView(this, (ImageView) binding.wifiPasswordIcon, R.color.dark_white);
                ColorUtils.tintImageView(this, (ImageView) binding.wifiDevicesIcon, R.color.dark_white);

                // Set Arrow Color
                ColorUtils.tintImageView(this, (ImageView) binding.arrow01, R.color.dark_white);
                ColorUtils.tintImageView(this, (ImageView) binding.arrow02, R.color.dark_white);
                ColorUtils.tintImageView(this, (ImageView) binding.arrow03, R.color.dark_white);
                ColorUtils.tintImageView(this, (ImageView) binding.arrow04, R.color.dark_white);
            } else {
                ((LinearLayout) binding.root).setBackgroundColor(ColorUtils.getColor(this, R.color.white));
                ColorUtils.tintImageView(this, (ImageView) binding.myPhoneIcon, R.color.blue_status_bar);
                ColorUtils.tintImageView(this, (ImageView) binding.wifiSignalIcon, R.color.black_background);
                ColorUtils.tintImageView(this, (ImageView) binding.wifiListIcon, R.color.black_background);
                ColorUtils.tintImageView(this, (ImageView) binding.wifiPasswordIcon, R.color.black_background);
                ColorUtils.tintImageView(this, (ImageView) binding.wifiDevicesIcon, R.color.black_background);

                // Set Arrow Color
                ColorUtils.tintImageView(this, (ImageView) binding.arrow01, R.color.black_background);
                ColorUtils.tintImageView(this, (ImageView) binding.arrow01, R.color.black_background);
                ColorUtils.tintImageView(this, (ImageView) binding.arrow02, R.color.black_background);
                ColorUtils.tintImageView(this, (ImageView) binding.arrow03, R.color.black_background);
                ColorUtils.tintImageView(this, (ImageView) binding.arrow04, R.color.black_background);
            }

            ColorUtils.applyToolbarStyle(this, (MaterialToolbar) binding.mtMain, false);

            // The model string is reformatted before display. With one word, three characters or
            // fewer are upper-cased ("sm" becomes "SM") and longer ones are capitalised ("GALAXY"
            // becomes "Galaxy").
            String deviceModelName = Build.MODEL;

            if (deviceModelName != null && !deviceModelName.trim().isEmpty()) {
                if (deviceModelName.contains(" ")) {
                    String[] words = deviceModelName.split("\\s+");
                    StringBuilder formatted = new StringBuilder();

                    for (String word : words) {
                        // Only words with neither letters nor digits are recased; any word with a
                        // letter or digit is kept as is. So "Pixel 7" stays "Pixel 7 ", with the
                        // trailing space added after every word.
                        if (!word.matches(".*[a-zA-Z].*") && !word.matches(".*\\d.*")) {
                            if (word.length() <= 3) {
                                formatted.append(word.toUpperCase());
                            } else {
                                formatted.append(
                                        Character.toUpperCase(word.charAt(0)) + word.substring(1).toLowerCase()
                                );
                            }
                        } else {
                            formatted.append(word);
                        }
                        formatted.append(" ");
                    }
                    deviceModelName = formatted.toString();
                } else {
                    if (deviceModelName.length() <= 3) {
                        deviceModelName = deviceModelName.toUpperCase();
                    } else {
                        deviceModelName = Character.toUpperCase(deviceModelName.charAt(0)) +
                                deviceModelName.substring(1).toLowerCase();
                    }
                }
            }

            ((MaterialTextView) binding.tvUserDevice).setText(deviceModelName);

            // Run the background task once on the worker thread
            if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
                try {
                    executor.execute(new RefreshRunnable(this, 1));
                } catch (RejectedExecutionException e) {
                    // executor was terminated while submitting — ignore
                }
            }

            ((LinearLayout) binding.llWifiList).setOnClickListener(new MainClickListener(this, 0));
            ((LinearLayout) binding.llWifiPassword).setOnClickListener(new MainClickListener(this, 1));
            ((LinearLayout) binding.llNetworkScanner).setOnClickListener(new MainClickListener(this, 2));
            ((LinearLayout) binding.llWifiSignal).setOnClickListener(new MainClickListener(this, 3));

            // Load data for the home screen widgets
            WidgetProvider widgetProvider = WidgetProvider.instance;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // Widget data is fetched through DataLoader with two updaters that share one
            // AppWidgetManager: one for status and one for connections.
            DataLoader.loadWifiInfo(
                    new WidgetStatusUpdater(this, 0, appWidgetManager),
                    new WidgetConnectionsUpdater(this, appWidgetManager));

            AdsLoader adsLoader = new AdsLoader(this, 5);

            // Añadir observer al ciclo de vida
            getLifecycle().addObserver(this, adsLoader);

            // The presenter gets its own PrefsManager and a new BillingHelper, not the activity's
            // prefsManager field.
            MainPresenter mainPresenter = new MainPresenter();
            mainPresenter.activity = this;
            mainPresenter.viewModel = mainViewModel;
            mainPresenter.wifiScanController = wifiScanController;
            mainPresenter.adViewBackground = (LinearLayout) binding.adViewBackground;
            mainPresenter.adViewContainer = (FrameLayout) binding.adViewContainer;
            mainPresenter.prefsManager = new PrefsManager(this);
            mainPresenter.billingHelper = new BillingHelper(this);

            // Reset the stored remove-ads price and flag
            PrefsManager presenterPrefs = (PrefsManager) mainPresenter.prefsManager;
            // Before billing runs, "remove_ads_price" is set to an empty string and the
            // ads-removed flag to false through the presenter's preferences.
            SharedPreferences.Editor editor = PrefsManager.getPrefs(presenterPrefs.context).edit();
            editor.putString("remove_ads_price", "");
            editor.apply();
            presenterPrefs.setAdsRemoved(false);

            // Run the billing task now if connected, otherwise queue it and connect
            BillingHelper billingHelper = (BillingHelper) mainPresenter.billingHelper;
            BillingTask billingTask = new BillingTask(billingHelper, 0);
            // When billing is already connected, the task runs at once; otherwise it is added to
            // pendingTasks before startConnection is called.
            if (billingHelper.isConnected) {
                billingTask.run();
            } else {
                billingHelper.pendingTasks.add(billingTask);
                billingHelper.startConnection();
            }

            // Consent loading reports to two ConsentCallback instances on the same presenter, with
            // modes 0 and 3.
            DataLoader.loadConsent(
                    new ConsentCallback(mainPresenter, 0),
                    new ConsentCallback(mainPresenter, 3)
            );
        } else {
            startActivity(new Intent(this, ConsentActivity.class));
            // finishAffinity closes this activity and those below it in the task, so Back cannot
            // return to the home screen until consent is given.
            finishAffinity();
        }
    }

    // Finds a required child view; throws if the layout lacks it
    private static View requireView(View root, int id) {
        // On a miss, the NullPointerException message uses getResourceName, so the failure names
        // the view ID as well as its number.
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // wifiScanController is set in onCreate in the same branch as prefsManager, so a non-null
        // controller means prefsManager can be read here.
        if (wifiScanController != null) {
            // While ads are not removed, the controller resumes. Once they are removed, the
            // controller is destroyed and the ad container is hidden on each resume.
            if (!prefsManager.isAdsRemoved()) {
                wifiScanController.resume();
            } else {
                if (wifiScanController != null) {
                    wifiScanController.destroy();
                    ((FrameLayout) binding.adViewContainer).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        // Verificar si wifiScanController es nulo
        if (wifiScanController != null) {
            // Pausing happens before super.onPause, while the activity is still in the resumed
            // state.
            wifiScanController.pause();
        }
        super.onPause();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every branch, and any unmatched item, falls through to super.onOptionsItemSelected and
        // returns its result.
        if (item.getItemId() == R.id.action_about_us) {
            ThemeHelper.performClickFeedback(this);
            ThemeHelper.performClickFeedback(this);
            Intent aboutIntent = new Intent(this, AboutUsActivity.class);
            startActivity(aboutIntent);
        } else if (item.getItemId() == R.id.action_preferences) {
            ThemeHelper.performClickFeedback(this);
            Intent settingsIntent = new Intent(this, SettingsActivity.class);
            // Settings is opened through settingsLauncher so its result reaches
            // SettingsResultCallback; About Us and Remove Ads use plain startActivity with no
            // result.
            settingsLauncher.launch(settingsIntent);
        } else if (item.getItemId() == R.id.action_remove_ads) {
            ThemeHelper.performClickFeedback(this);
            Intent removeAdsIntent = new Intent(this, RemoveAdsActivity.class);
            startActivity(removeAdsIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // optionalIconsVisible is set only when the inflated menu is an AppMenu; other Menu types
        // are left untouched.
        if (menu != null) {
            if (menu instanceof AppMenu) {
                ((AppMenu) menu).optionalIconsVisible = true;
            }
        }

        // Set Icons Color
        if (ThemeHelper.isDarkMode(this)) {
            // Menu icons are tinted white in dark mode and black_background in light mode,
            // matching the body colours set in onCreate.
            ColorUtils.tintMenuIcons(this, menu, R.color.white);
        } else {
            ColorUtils.tintMenuIcons(this, menu, R.color.black_background);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Cleanup runs after super.onDestroy and checks each object for null, because when the
        // policy was not accepted these fields were never set.
        super.onDestroy();

        // Remove any scheduled refreshes to avoid posting callbacks after destroy
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }

        // Unregister network callback safely
        if (networkMonitor != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) networkMonitor.connectivityManager;
            if (connectivityManager != null) {
                // networkCallback and isRegistered are static on NetworkMonitor, so this instance
                // clears them for the whole class after unregistering.
                ConnectivityManager.NetworkCallback networkCallback = NetworkMonitor.networkCallback;
                if (networkCallback != null) {
                    try {
                        // ConnectivityManager throws IllegalArgumentException for a callback that
                        // is not registered, and the static state is still cleared in that case.
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    } catch (IllegalArgumentException e) {
                        // callback was not registered — ignore
                    }
                    NetworkMonitor.networkCallback = null;
                    NetworkMonitor.isRegistered = false;
                }
            }
        }

        // Verificar si wifiScanController es nulo
        if (wifiScanController != null) {
            // Destroying the controller is paired with hiding the ad container, as in onResume.
            wifiScanController.destroy();
            ((FrameLayout) binding.adViewContainer).setVisibility(View.GONE);
        }

        // Shutdown background executor quietly
        ExecutorUtils.shutdownQuietly(executor);
    }
}
