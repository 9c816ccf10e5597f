/*
 * Sets up the settings screen. initViews inflates the layout, checks each required child view,
 * wraps them in an ActivitySettingsBinding, gets the view model under the default key and tints
 * the icons for the current theme. It also starts an asynchronous widget load that uses
 * AppWidgetManager. The switches and the dark-mode label are set from stored preferences before
 * their listeners are attached, so restoring state does not fire those listeners. Leaving through
 * the toolbar home button goes through finishWithResult, which returns RESULT_OK with
 * "reload_data" only when the view model's reloadPending flag is set.
 */
package com.obriria.freewifipassword.activities.settings;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import unnamed.ActivityBackCallback;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ActivityUtils;
import unnamed.BindingErrors;
import androidx.lifecycle.ViewModelStore;
import unnamed.SwitchChangeListener;
import unnamed.SettingsClickListener;
import unnamed.ActivitySettingsBinding;
import unnamed.SettingsViewModel;
import unnamed.CommonUtils;
import kotlin.jvm.internal.Reflection;
import unnamed.ToolbarHelper;
import unnamed.ViewFinder;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.core.content.ContextCompat;
import kotlin.reflect.KClass;
import unnamed.Assertions;
import unnamed.ThemeColors;
import unnamed.FragmentHost;
import unnamed.AdPreferences;
import unnamed.AsyncRunner;
import unnamed.WidgetLoadTask;
import unnamed.WidgetLoadCallback;

public class SettingsActivity extends FragmentHost {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in initViews once every view lookup has succeeded; applyTheme and finishWithResult
     * rely on it and on viewModel being set.
     */
    public ActivitySettingsBinding binding;
    public AdPreferences prefs;
    public SettingsViewModel viewModel;

    @Override
    public final void initViews() {

        View view = getLayoutInflater().inflate(R.layout.activity_settings, null, false);

        ImageView ivArrow01 = (ImageView) ViewFinder.findChildViewById(view, R.id.ivArrow01);
        ImageView ivArrow02 = (ImageView) ViewFinder.findChildViewById(view, R.id.ivArrow02);
        ImageView ivDarkMode = (ImageView) ViewFinder.findChildViewById(view, R.id.ivDarkMode);
        ImageView ivDefaultLang = (ImageView) ViewFinder.findChildViewById(view, R.id.ivDefaultLang);
        ImageView ivMacHide = (ImageView) ViewFinder.findChildViewById(view, R.id.ivMacHide);
        ImageView ivPolicy = (ImageView) ViewFinder.findChildViewById(view, R.id.ivPolicy);
        LinearLayout llDarkMode = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llDarkMode);
        LinearLayout llLang = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llLang);
        LinearLayout llPolicy = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llPolicy);
        MaterialToolbar mtPreferences = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.mtPreferences);
        MaterialTextView mtvDarkMode = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.mtvDarkMode);
        SwitchMaterial swDefaultLang = (SwitchMaterial) ViewFinder.findChildViewById(view, R.id.swDefaultLang);
        SwitchMaterial swMacHide = (SwitchMaterial) ViewFinder.findChildViewById(view, R.id.swMacHide);
        MaterialTextView tvPolicy = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.tvPolicy);

        // the first view that is missing from the layout is reported
        int missingId = 0;
        if (ivArrow01 == null) missingId = R.id.ivArrow01;
        else if (ivArrow02 == null) missingId = R.id.ivArrow02;
        else if (ivDarkMode == null) missingId = R.id.ivDarkMode;
        else if (ivDefaultLang == null) missingId = R.id.ivDefaultLang;
        else if (ivMacHide == null) missingId = R.id.ivMacHide;
        else if (ivPolicy == null) missingId = R.id.ivPolicy;
        else if (llDarkMode == null) missingId = R.id.llDarkMode;
        else if (llLang == null) missingId = R.id.llLang;
        else if (llPolicy == null) missingId = R.id.llPolicy;
        else if (mtPreferences == null) missingId = R.id.mtPreferences;
        else if (mtvDarkMode == null) missingId = R.id.mtvDarkMode;
        else if (swDefaultLang == null) missingId = R.id.swDefaultLang;
        else if (swMacHide == null) missingId = R.id.swMacHide;
        else if (tvPolicy == null) missingId = R.id.tvPolicy;
        // A nonzero id means a lookup failed; setup then stops before setContentView, and binding
        // stays null.
        if (missingId != 0) {
            BindingErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return;
        }

        LinearLayout root = (LinearLayout) view;
        // Built only after all checks pass, so the views it receives are non-null.
        binding = new ActivitySettingsBinding(root, ivArrow01, ivArrow02, ivDarkMode, ivDefaultLang, ivMacHide,
                ivPolicy, llDarkMode, root, llPolicy, mtPreferences, mtvDarkMode, swDefaultLang, swMacHide);
        setContentView(root);

        prefs = new AdPreferences(this, 4);

        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            Assertions.fail("Local and anonymous classes can not be ViewModels");
            return;
        }
        // Uses the same default-key scheme as ViewModelProvider.get(Class), so the instance is
        // kept across configuration changes; the cast is needed because the class is passed as a
        // KClass.
        viewModel = (SettingsViewModel) provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);

        applyTheme();

        ToolbarHelper.setupToolbar(
                this, binding.mtPreferences, true
        );

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        // The task and the callback share one AppWidgetManager instance, and AsyncRunner is given
        // both together.
        WidgetLoadTask loadTask = new WidgetLoadTask(0, this, appWidgetManager);
        WidgetLoadCallback loadCallback = new WidgetLoadCallback(this, appWidgetManager);
        AsyncRunner.execute(loadTask, loadCallback);

        // Defaults to false when nothing is stored. It is set before the listener is attached so
        // that restoring the value triggers no change handling.
        binding.swDefaultLang.setChecked(AdPreferences.getPreferences(prefs.context).getBoolean("default_language", false));

        binding.swDefaultLang.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));

        // Read through the application context: 1 shows the day text, 2 the night text, and any
        // other value, including the default 0, shows automatic.
        int darkModeType = AdPreferences.getPreferences(getApplicationContext()).getInt("dark_mode_type", 0);
        binding.mtvDarkMode.setText(
                darkModeType == 1
                        ? getString(R.string.dark_mode_day)
                        : darkModeType == 2
                        ? getString(R.string.dark_mode_night)
                        : getString(R.string.dark_mode_automatic)
        );

        binding.llDarkMode.setOnClickListener(new SettingsClickListener(this, 0));

        // Set before the listener is attached, for the same reason as the language switch.
        binding.swMacHide.setChecked(prefs.isMacHidden());
        binding.swMacHide.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));

        binding.llPolicy.setOnClickListener(new SettingsClickListener(this, 1));

        ActivityBackCallback callback = new ActivityBackCallback(this, 8);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow goes through finishWithResult so the reload result is set before the
            // activity closes.
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void applyTheme() {
        boolean dark = CommonUtils.isDarkModeEnabled(this);
        binding.root.setBackgroundColor(ContextCompat.getColor(this, dark ? R.color.black : R.color.white));
        ThemeColors.tintImage(this, binding.ivDefaultLang, dark ? R.color.dark_white : R.color.black_background);
        ThemeColors.tintImage(this, binding.ivDarkMode, dark ? R.color.dark_white : R.color.black_background);
        ThemeColors.tintImage(this, binding.ivMacHide, dark ? R.color.dark_white : R.color.black_background);
        ThemeColors.tintImage(this, binding.ivPolicy, dark ? R.color.dark_white : R.color.black_background);
        ThemeColors.tintImage(this, binding.ivArrow01, dark ? R.color.dark_white : R.color.black_background);
        ThemeColors.tintImage(this, binding.ivArrow02, dark ? R.color.dark_white : R.color.black_background);
    }

    public final void finishWithResult() {
        // When reloadPending is false no result is set, so under standard Activity behaviour the
        // caller receives RESULT_CANCELED with no data.
        if (viewModel.reloadPending.getValue()) {
            Intent data = new Intent();
            data.putExtra("reload_data", true);
            setResult(Activity.RESULT_OK, data);
        }
        ActivityUtils.closeActivity(this);
    }
}
