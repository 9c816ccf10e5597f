/*
 * Routes the user to the consent screen and closes the task until "policy_accepted" is stored;
 * otherwise it builds the main screen. That build binds the views, obtains the ViewModel and
 * creates the ad container, a single-thread executor and the Wi-Fi monitor, then tints the icons
 * for the theme and formats the device model name. It also wires the four tool rows, starts a
 * widget refresh and posts a task 500 ms later. The options menu opens the about, settings and
 * remove-ads screens. onResume, releaseResources and onDestroy share the nullable fields set in
 * initViews, so each of them checks for null before use.
 */
package com.obriria.freewifipassword.activities.main;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.activities.aboutus.AboutUsActivity;
import com.obriria.freewifipassword.activities.consent.ConsentActivity;
import com.obriria.freewifipassword.activities.removeads.RemoveAdsActivity;
import com.obriria.freewifipassword.activities.settings.SettingsActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import androidx.activity.result.ActivityResultLauncher;
import unnamed.ActivityBackCallback;
import unnamed.AdContainerView;
import unnamed.AdDisplayState;
import unnamed.AdPreferences;
import unnamed.AsyncRunner;
import unnamed.AdView;
import unnamed.ExecutorUtils;
import unnamed.FragmentHost;
import unnamed.CommonUtils;
import unnamed.MainActivityTask;
import unnamed.MainBinding;
import unnamed.MainViewModel;
import androidx.appcompat.view.menu.MenuBuilder;
import unnamed.ToolbarHelper;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ThemeColors;
import unnamed.Assertions;
import unnamed.BindingErrors;
import unnamed.ViewFinder;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import unnamed.SettingsResultCallback;
import unnamed.WifiStateMonitor;
import unnamed.WidgetLoadCallback;
import unnamed.WidgetLoadTask;
import unnamed.MainClickListener;

/**
 * Main activity of the application acting as the primary navigation hub.
 *
 * <p>This activity is responsible for:
 * <ul>
 *     <li>Displaying entry points to the Wi-Fi tools (Passwords, Scanner, etc.).</li>
 *     <li>Redirecting to the consent screen until the policy is accepted.</li>
 *     <li>Handling the banner ad container and its teardown.</li>
 *     <li>Scheduling background tasks on a single thread executor.</li>
 *     <li>Releasing component resources in the lifecycle methods.</li>
 * </ul>
 * </p>
 */
public class MainActivity extends FragmentHost {
    /** The Main UI binding. */
    public MainBinding binding;
    /** Wi-Fi utility class. */
    public WifiStateMonitor wifiUtils;
    /** SharedPreferences instance for application settings. */
    public AdPreferences prefs;
    /** ViewModel instance for activity-scoped orchestrations. */
    public MainViewModel viewModel;
    /** Launcher reference for modifying settings activity. */
    public final ActivityResultLauncher<Intent> settingsLauncher;
    // Constructor para registrar el callback
    public MainActivity() {
        super();
        // registerForActivityResult must be called before the activity reaches STARTED, so it runs
        // in the constructor. The launched settings screen's result is delivered to
        // SettingsResultCallback with code 6.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        settingsLauncher = registerForActivityResult(contract, new SettingsResultCallback(6, this));
    }
    /** Banner advertisement container. */
    public AdContainerView adContainer;

    /** Single thread executor for background operations. */
    public ExecutorService executor;

    /** Handler and task references managing active initialization task states. */
    public final Handler taskHandler = new Handler(Looper.getMainLooper());
    /**
     * Queued work on taskHandler is removed in onDestroy by this same reference, so the field must
     * keep pointing at the object that was posted.
     */
    public MainActivityTask pendingTaskRef = new MainActivityTask(this, 0);

    /**
     * Passed as the first argument to WidgetLoadTask in initViews.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * Both handlers run their tasks on the main thread.
     */
    public final Handler delayedHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until initViews reaches its last step, which posts it 500 ms after setup;
     * onDestroy checks it for null before removing it.
     */
    public MainActivityTask delayedTask;

    @Override
    public final void initViews() {
        // Open the consent screen until the policy has been accepted
        SharedPreferences sharedPrefs = AdPreferences.getPreferences(getApplicationContext());
        // A missing key reads as false, so a first launch always goes to the consent screen.
        boolean hasAccepted          = sharedPrefs.getBoolean("policy_accepted", false);

        if (!hasAccepted) {
            Intent intent = new Intent(this, ConsentActivity.class);
            startActivity(intent);
            // finishAffinity closes this activity and any activity below it in the task, so Back
            // cannot return here. The early return leaves binding, prefs, executor and adContainer
            // null, which onResume, releaseResources and onDestroy all allow for.
            finishAffinity();
            return;
        }

        // Initialize view binding
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // bindViews returns null after reporting the first missing view; in that case nothing
        // below is initialized.
        binding = bindViews(rootView);
        if (binding == null) {
            return;
        }
        // llMain is the inflated root itself, so it is the view given to setContentView.
        setContentView(binding.llMain);

        // Init preferences
        prefs = new AdPreferences(this, 4);

        // Init viewModel
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        // The key below uses the same prefix as the provider's default key, so the instance found
        // is the one any other default lookup of MainViewModel in this store would get. It
        // survives configuration changes.
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        // getQualifiedName is null for local and anonymous classes, which cannot be keyed; setup
        // stops here after Assertions.fail.
        if (qualifiedName == null) {
            Assertions.fail("Local and anonymous classes can not be ViewModels");
            return;
        }
        viewModel = (MainViewModel) provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);

        // Init Ads instance
        adContainer = new AdContainerView(this);

        // Init Thread executor
        executor = Executors.newSingleThreadExecutor();

        // Init Wi-Fi utils
        wifiUtils = new WifiStateMonitor(this);

        // Init color scheme
        if (CommonUtils.isDarkModeEnabled(this)) {
            // In dark mode the phone icon takes blue_text_tab and every other icon and arrow takes
            // dark_white. Light mode uses blue_status_bar and black_background instead.
            binding.llMain.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

            ThemeColors.tintImage(this, binding.ivMyPhone, R.color.blue_text_tab);
            ThemeColors.tintImage(this, binding.ivWifiSignal, R.color.dark_white);
            ThemeColors.tintImage(this, binding.ivWifiList, R.color.dark_white);
            ThemeColors.tintImage(this, binding.ivWifiPassword, R.color.dark_white);
            ThemeColors.tintImage(this, binding.ivWifiDevices, R.color.dark_white);

            // Apply arrow tint colors
            ThemeColors.tintImage(this, binding.ivArrow01, R.color.dark_white);
            ThemeColors.tintImage(this, binding.ivArrow02, R.color.dark_white);
            ThemeColors.tintImage(this, binding.ivArrow03, R.color.dark_white);
            ThemeColors.tintImage(this, binding.ivArrow04, R.color.dark_white);
        } else {
            binding.llMain.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

            ThemeColors.tintImage(this, binding.ivMyPhone, R.color.blue_status_bar);
            ThemeColors.tintImage(this, binding.ivWifiSignal, R.color.black_background);
            ThemeColors.tintImage(this, binding.ivWifiList, R.color.black_background);
            ThemeColors.tintImage(this, binding.ivWifiPassword, R.color.black_background);
            ThemeColors.tintImage(this, binding.ivWifiDevices, R.color.black_background);

            // Apply arrow tint colors
            ThemeColors.tintImage(this, binding.ivArrow01, R.color.black_background);
            ThemeColors.tintImage(this, binding.ivArrow02, R.color.black_background);
            ThemeColors.tintImage(this, binding.ivArrow03, R.color.black_background);
            ThemeColors.tintImage(this, binding.ivArrow04, R.color.black_background);
        }

        ToolbarHelper.setupToolbar(this, binding.mtMain, false);

        // Format the user's device model
        String user_model = Build.MODEL;

        // A null or whitespace-only model skips formatting and reaches setText unchanged; a null
        // value shows as empty text.
        if (user_model != null && !user_model.trim().isEmpty()) {
            if (user_model.contains(" ")) {
                // Split text by spaces
                String[] parts = user_model.split("\\s+");
                StringBuilder result = new StringBuilder();
                for (String part : parts) {
                    // Check whether the part contains neither letters nor digits
                    if (!part.matches(".*[a-zA-Z].*") && !part.matches(".*\\d.*")) {
                        // Short parts in uppercase, longer ones capitalized
                        if (part.length() <= 3) {
                            // Parts of 3 characters or fewer are uppercased whole. Longer ones get
                            // a capital first character followed by lowercase.
                            result.append(part.toUpperCase());
                        } else {
                            result.append(Character.toUpperCase(part.charAt(0)))
                                    .append(part.substring(1).toLowerCase());
                        }
                    } else {
                        result.append(part);
                    }
                    // A space follows every part, including the last, so the multi-word result
                    // always ends with one.
                    result.append(" ");
                }
                user_model = result.toString();
            } else {
                // A single word follows the length rule, case-converting even letters. For
                // example, "mi" becomes "MI", while "PIXEL" becomes "Pixel".
                if (user_model.length() <= 3) {
                    user_model = user_model.toUpperCase();
                } else {
                    user_model = Character.toUpperCase(user_model.charAt(0)) + user_model.substring(1).toLowerCase();
                }
            }
        }

        binding.tvUserDevice.setText(user_model);

        // The executor was created above, so these checks pass here. The catch still keeps a
        // rejected submission from stopping setup.
        if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
            try {
                executor.execute(new MainActivityTask(this, 2));
            } catch (RejectedExecutionException ignored) {
                // Thread pool is shutdown or terminated; skip task
            }
        }

        // Each tool row gets its own MainClickListener index from 0 to 3.
        binding.llWifiList.setOnClickListener(new MainClickListener(this, 0));
        binding.llWifiPassword.setOnClickListener(new MainClickListener(this, 1));
        binding.llNetworkScanner.setOnClickListener(new MainClickListener(this, 2));
        binding.llWifiSignal.setOnClickListener(new MainClickListener(this, 3));

        // Widget updating task
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // Refreshes the widgets through the scheduler: the task finds them off the main thread and
        // the callback updates them; both receive the same AppWidgetManager.
        AsyncRunner.execute(new WidgetLoadTask(INITIAL_VALUE, this, manager), new WidgetLoadCallback(this, manager));

        // Registering with this activity as lifecycle owner lets the dispatcher drop the callback
        // when the activity is destroyed.
        ActivityBackCallback backCallback = new ActivityBackCallback(this, 4);
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // Both ad views start hidden. releaseResources later hands these same views to
        // AdDisplayState.loadBanner.
        binding.llAdViewBackground.setVisibility(View.GONE);
        binding.adViewContainer.setVisibility(View.GONE);

        delayedTask = new MainActivityTask(this, 1);
        // Runs on the main looper 500 ms after setup; onDestroy removes it if it has not run yet.
        delayedHandler.postDelayed(delayedTask, 500L);
    }

    /**
     * Looks up every view of the layout; reports the first missing view and returns null.
     */
    private static MainBinding bindViews(View rootView) {
        // missingId is set before each lookup, so when a lookup fails and the block is left early
        // it names the view that was not found.
        int missingId;
        bind:
        {
            missingId = R.id.adViewContainer;
            FrameLayout adViewContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (adViewContainer == null) {
                break bind;
            }
            missingId = R.id.ivArrow01;
            ImageView ivArrow01 = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (ivArrow01 == null) {
                break bind;
            }
            missingId = R.id.ivArrow02;
            ImageView ivArrow02 = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (ivArrow02 == null) {
                break bind;
            }
            missingId = R.id.ivArrow03;
            ImageView ivArrow03 = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (ivArrow03 == null) {
                break bind;
            }
            missingId = R.id.ivArrow04;
            ImageView ivArrow04 = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (ivArrow04 == null) {
                break bind;
            }
            missingId = R.id.ivMyPhone;
            ImageView ivMyPhone = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (ivMyPhone == null) {
                break bind;
            }
            missingId = R.id.ivWifiDevices;
            ImageView ivWifiDevices = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (ivWifiDevices == null) {
                break bind;
            }
            missingId = R.id.ivWifiList;
            ImageView ivWifiList = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (ivWifiList == null) {
                break bind;
            }
            missingId = R.id.ivWifiPassword;
            ImageView ivWifiPassword = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (ivWifiPassword == null) {
                break bind;
            }
            missingId = R.id.ivWifiSignal;
            ImageView ivWifiSignal = (ImageView) ViewFinder.findChildViewById(rootView, missingId);
            if (ivWifiSignal == null) {
                break bind;
            }
            missingId = R.id.llAdViewBackground;
            LinearLayout llAdViewBackground = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (llAdViewBackground == null) {
                break bind;
            }
            // llInfo, tvConnections, tvPassword, tvWifiList and tvWifiSignal are required to exist
            // but are not kept in MainBinding.
            missingId = R.id.llInfo;
            if ((LinearLayout) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break bind;
            }
            // The root is cast, not looked up, so a root of a different type fails with
            // ClassCastException rather than a missing-view report.
            LinearLayout llMain = (LinearLayout) rootView;
            missingId = R.id.llNetworkScanner;
            LinearLayout llNetworkScanner = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (llNetworkScanner == null) {
                break bind;
            }
            missingId = R.id.llWifiList;
            LinearLayout llWifiList = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (llWifiList == null) {
                break bind;
            }
            missingId = R.id.llWifiPassword;
            LinearLayout llWifiPassword = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (llWifiPassword == null) {
                break bind;
            }
            missingId = R.id.llWifiSignal;
            LinearLayout llWifiSignal = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (llWifiSignal == null) {
                break bind;
            }
            missingId = R.id.mtMain;
            MaterialToolbar mtMain = (MaterialToolbar) ViewFinder.findChildViewById(rootView, missingId);
            if (mtMain == null) {
                break bind;
            }
            missingId = R.id.tvConnections;
            if ((MaterialTextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvPassword;
            if ((MaterialTextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvUserDevice;
            MaterialTextView tvUserDevice = (MaterialTextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tvUserDevice == null) {
                break bind;
            }
            missingId = R.id.tvWifiList;
            if ((MaterialTextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvWifiSignal;
            if ((MaterialTextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break bind;
            }
            missingId = R.id.tvWifiSpeed;
            MaterialTextView tvWifiSpeed = (MaterialTextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tvWifiSpeed == null) {
                break bind;
            }
            // llMain is passed both as the binding root and as its own field. The argument order
            // must match the MainBinding constructor.
            return new MainBinding(llMain, adViewContainer, ivArrow01, ivArrow02, ivArrow03, ivArrow04,
                    ivMyPhone, ivWifiDevices, ivWifiList, ivWifiPassword, ivWifiSignal, llAdViewBackground,
                    llMain, llNetworkScanner, llWifiList, llWifiPassword, llWifiSignal, mtMain,
                    tvUserDevice, tvWifiSpeed);
        }
        // getResourceName returns the full "package:id/name" form of the failed ID.
        BindingErrors.raise("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The instanceof test already excludes null. On a MenuBuilder this shows item icons in the
        // overflow menu as well.
        if (menu != null && menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }

        // Menu icons are tinted white in dark mode and black_background otherwise.
        if (CommonUtils.isDarkModeEnabled(this)) {
            ThemeColors.tintMenu(this, menu, R.color.white);
        } else {
            ThemeColors.tintMenu(this, menu, R.color.black_background);
        }

        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each menu destination first calls AdDisplayState.prepareNavigation, then starts its
        // screen.
        if (id == R.id.action_about_us) {
            AdDisplayState.prepareNavigation(this);
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_preferences) {
            AdDisplayState.prepareNavigation(this);
            Intent intent = new Intent(this, SettingsActivity.class);
            // Settings goes through the launcher so its result reaches the callback registered in
            // the constructor.
            settingsLauncher.launch(intent);
            return true;
        } else if (id == R.id.action_remove_ads) {
            AdDisplayState.prepareNavigation(this);
            Intent intent = new Intent(this, RemoveAdsActivity.class);
            startActivity(intent);
            return true;
        }
        // Other items, such as Up navigation, are left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // prefs is null when initViews stopped at the consent gate. Once ads are removed, for
        // example after returning from the remove-ads screen, the banner is torn down on every
        // resume.
        if (prefs != null && prefs.isAdsRemoved()) {
            // releaseResources can run here on every resume and again from onDestroy, so it must
            // tolerate being repeated.
            releaseResources();
        }
    }

    /**
     * Tears down the banner ad resources.
     */
    public final void releaseResources() {
        if (adContainer != null) {
            // The AdView reference is taken and cleared before the container is emptied, detached
            // and reset, and it is destroyed only after that. Nulling adContainer afterwards makes
            // any later call skip this block.
            AdView tempAd = adContainer.adView;
            adContainer.adView = null;
            adContainer.removeAllViews();
            adContainer.detachAd();
            adContainer.resetState();
            if (tempAd != null) {
                tempAd.destroy();
            }
            adContainer = null;
        }
        // This block still runs on every call while binding exists, so loadBanner is reached again
        // even after the container is gone.
        if (binding != null) {
            AdDisplayState.loadBanner(binding.llAdViewBackground, binding.adViewContainer);
        }
    }

    @Override
    public final void onDestroy() {
        // The superclass teardown runs first, before any of the cleanup below.
        super.onDestroy();
        
        // Cancel pending tasks to prevent memory leaks and processing after destroy
        if (taskHandler != null && pendingTaskRef != null) {
            // Removing the callbacks stops queued tasks from running on a destroyed activity. The
            // null checks cover an initViews that returned before delayedTask was created.
            taskHandler.removeCallbacks(pendingTaskRef);
            // Clearing the reference makes the null check above skip the removal on any later
            // pass.
            pendingTaskRef = null;
        }
        
        if (delayedHandler != null && delayedTask != null) {
            // Removes the 500 ms task if it is still queued, so it cannot run on a destroyed
            // activity.
            delayedHandler.removeCallbacks(delayedTask);
            delayedTask = null;
        }
        
        // Destroy advertisement resources cleanly
        releaseResources();
        // The executor is shut down last; it is still null when initViews returned early.
        ExecutorUtils.shutdownQuietly(executor);
    }
}
