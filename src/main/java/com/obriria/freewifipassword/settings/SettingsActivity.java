/*
 * Builds the settings screen. onCreate looks up every required view, themes the screen and starts
 * a widget update through TaskRunner. It then connects the language and MAC-hiding switches and
 * the dark-mode and policy rows to shared listener classes. Each switch gets its state from
 * preferences before its listener is attached. Leaving through the toolbar's up button goes
 * through finishWithResult, which reports "reload_data" to the caller only when the ViewModel's
 * reloadData flag is set.
 */
package com.obriria.freewifipassword.settings;

import ads.AdsLoader;
import theme.ThemeHelper;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import appbase.BaseActivity;

import async.TaskRunner;

import binding.ActivitySettingsBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.widget.WidgetProvider;

import locale.LocaleHelper;

import navigation.ActivityUtils;

import prefs.PrefsManager;

import settingsui.SettingsCheckListener;
import settingsui.SettingsClickListener;
import settingsui.SettingsViewModel;

import ui.UiUtils;

import views.ViewUtils;

import widgettasks.WidgetUpdateCallback;
import widgettasks.WidgetUpdateTask;

public class SettingsActivity extends BaseActivity {

    /**
     * Created only after every view lookup succeeds; later code reads the views through it.
     */
    public ActivitySettingsBinding binding;
    /**
     * Activity-scoped, so firstLoad and reloadData survive configuration changes; finishWithResult
     * uses reloadData to decide whether the caller gets a result.
     */
    public SettingsViewModel settingsViewModel;
    public PrefsManager prefsHelper;

    public static final int DEFAULT_FLAG = 0;


    @Override
    public final void attachBaseContext(Context base) {
        // Wrapping the context before handing it to super means the activity's resources and
        // strings go through the context LocaleHelper returns.
        base = LocaleHelper.wrap(base);
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        View inflate = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        // i tracks the ID of the view being looked up, so the final exception names the first
        // missing view; for example, a null swMacHide leaves i at R.id.swMacHide.
        int i = R.id.ivArrow01;
        ImageView ivArrow01 = (ImageView) ViewUtils.findById(inflate, R.id.ivArrow01);
        if (ivArrow01 != null) {
            i = R.id.ivArrow02;
            ImageView ivArrow02 = (ImageView) ViewUtils.findById(inflate, R.id.ivArrow02);
            if (ivArrow02 != null) {
                i = R.id.ivDarkMode;
                ImageView ivDarkMode = (ImageView) ViewUtils.findById(inflate, R.id.ivDarkMode);
                if (ivDarkMode != null) {
                    i = R.id.ivDefaultLang;
                    ImageView ivDefaultLang = (ImageView) ViewUtils.findById(inflate, R.id.ivDefaultLang);
                    if (ivDefaultLang != null) {
                        i = R.id.ivMacHide;
                        ImageView ivMacHide = (ImageView) ViewUtils.findById(inflate, R.id.ivMacHide);
                        if (ivMacHide != null) {
                            i = R.id.ivPolicy;
                            ImageView ivPolicy = (ImageView) ViewUtils.findById(inflate, R.id.ivPolicy);
                            if (ivPolicy != null) {
                                i = R.id.llDarkMode;
                                LinearLayout llDarkMode = (LinearLayout) ViewUtils.findById(inflate, R.id.llDarkMode);
                                if (llDarkMode != null) {
                                    i = R.id.llLang;
                                    LinearLayout llLang = (LinearLayout) ViewUtils.findById(inflate, R.id.llLang);
                                    if (llLang != null) {
                                        // The inflated root is cast to LinearLayout between
                                        // lookups; it becomes the content view and is passed to
                                        // the binding.
                                        LinearLayout linearLayout = (LinearLayout) inflate;
                                        i = R.id.llPolicy;
                                        LinearLayout llPolicy = (LinearLayout) ViewUtils.findById(inflate, R.id.llPolicy);
                                        if (llPolicy != null) {
                                            i = R.id.mtPreferences;
                                            MaterialToolbar mtPreferences = (MaterialToolbar) ViewUtils.findById(inflate, R.id.mtPreferences);
                                            if (mtPreferences != null) {
                                                i = R.id.mtvDarkMode;
                                                MaterialTextView mtvDarkMode = (MaterialTextView) ViewUtils.findById(inflate, R.id.mtvDarkMode);
                                                if (mtvDarkMode != null) {
                                                    i = R.id.swDefaultLang;
                                                    SwitchMaterial swDefaultLang = (SwitchMaterial) ViewUtils.findById(inflate, R.id.swDefaultLang);
                                                    if (swDefaultLang != null) {
                                                        i = R.id.swMacHide;
                                                        SwitchMaterial swMacHide = (SwitchMaterial) ViewUtils.findById(inflate, R.id.swMacHide);
                                                        if (swMacHide != null) {
                                                            i = R.id.tvPolicy;
                                                            // A missing tvPolicy still aborts onCreate, although
                                                            // the binding constructor below does not receive it.
                                                            MaterialTextView tvPolicy = (MaterialTextView) ViewUtils.findById(inflate, R.id.tvPolicy);
                                                            if (tvPolicy != null) {
                                                                binding = new ActivitySettingsBinding(linearLayout, ivArrow01, ivArrow02,
                                                                        ivDarkMode, ivDefaultLang, ivMacHide, ivPolicy, llDarkMode,
                                                                        linearLayout, llPolicy, mtPreferences, mtvDarkMode,
                                                                        swDefaultLang, swMacHide);
                                                                setContentView(linearLayout);

                                                                prefsHelper = new PrefsManager(this);
                                                                settingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);


                                                                // Premium users skip this block. For others,
                                                                // ThemeHelper.onFirstStart runs only while firstLoad
                                                                // is true, and the flag is cleared first so a
                                                                // recreated activity with the same ViewModel does
                                                                // not repeat the call.
                                                                if (!prefsHelper.isPremium()) {
                                                                    if ((Boolean) settingsViewModel.firstLoad.getValue()) {
                                                                        settingsViewModel.firstLoad.setValue(false);
                                                                        ThemeHelper.onFirstStart(this);
                                                                    }
                                                                }

                                                                //setup UI
                                                                boolean darkMode2 = ThemeHelper.isDarkMode(this);
                                                                // Dark mode uses a black background with light icon
                                                                // tints; otherwise the background is white with dark
                                                                // tints. The same six icons are tinted in both
                                                                // branches.
                                                                if(darkMode2) {
                                                                    binding.root.setBackgroundColor(UiUtils.getColor(this, R.color.black));
                                                                    UiUtils.tint(this, (ImageView) binding.ivDefaultLang, R.color.dark_white);
                                                                    UiUtils.tint(this, (ImageView) binding.ivDarkMode, R.color.dark_white);
                                                                    UiUtils.tint(this, (ImageView) binding.ivMacHide, R.color.dark_white);
                                                                    UiUtils.tint(this, (ImageView) binding.ivPolicy, R.color.dark_white);
                                                                    UiUtils.tint(this, (ImageView) binding.ivArrow01, R.color.dark_white);
                                                                    UiUtils.tint(this, (ImageView) binding.ivArrow02, R.color.dark_white);
                                                                } else {
                                                                    binding.root.setBackgroundColor(UiUtils.getColor(this, R.color.white));
                                                                    UiUtils.tint(this, (ImageView) binding.ivDefaultLang, R.color.black_background);
                                                                    UiUtils.tint(this, (ImageView) binding.ivDarkMode, R.color.black_background);
                                                                    UiUtils.tint(this, (ImageView) binding.ivMacHide, R.color.black_background);
                                                                    UiUtils.tint(this, (ImageView) binding.ivPolicy, R.color.black_background);
                                                                    UiUtils.tint(this, (ImageView) binding.ivArrow01, R.color.black_background);
                                                                    UiUtils.tint(this, (ImageView) binding.ivArrow02, R.color.black_background);
                                                                }
                                                                UiUtils.setupToolbar(this, binding.mtPreferences, true);


                                                                WidgetProvider widgetProvider = WidgetProvider.instance;
                                                                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                                                                // The task and its callback are both built with the
                                                                // same AppWidgetManager instance and are handed to
                                                                // TaskRunner as a pair.
                                                                TaskRunner.execute(new WidgetUpdateTask(this, 0, appWidgetManager),
                                                                        new WidgetUpdateCallback(this, appWidgetManager));

                                                                // Default language
                                                                ((SwitchMaterial) binding.swDefaultLang).setChecked(PrefsManager.getPrefs(prefsHelper.context).getBoolean("default_language", false));
                                                                ((SwitchMaterial) binding.swDefaultLang).setOnCheckedChangeListener(new SettingsCheckListener(this, 0));

                                                                // Dark Mode
                                                                int darkModeType = PrefsManager.getPrefs(this).getInt("dark_mode_type", 0);
                                                                // Example: a stored type of 1 shows the day label
                                                                // and 2 shows the night label. 0, which is the
                                                                // default when nothing is stored, or any other value
                                                                // shows the automatic label.
                                                                binding.mtvDarkMode.setText(
                                                                        darkModeType == 1
                                                                                ? getString(R.string.dark_mode_day)
                                                                                : darkModeType == 2
                                                                                    ? getString(R.string.dark_mode_night)
                                                                                    : getString(R.string.dark_mode_automatic));

                                                                // SettingsClickListener and SettingsCheckListener
                                                                // each serve two views, and the integer picks the
                                                                // action. The MAC switch below also gets its checked
                                                                // state from isMacHidden() before its listener is
                                                                // attached.
                                                                binding.llDarkMode.setOnClickListener(new SettingsClickListener(this, 0));

                                                                // Anonymous Mac
                                                                ((SwitchMaterial) binding.swMacHide).setChecked(prefsHelper.isMacHidden());
                                                                ((SwitchMaterial) binding.swMacHide).setOnCheckedChangeListener(new SettingsCheckListener(this, 1));
                                                                binding.llPolicy.setOnClickListener(new SettingsClickListener(this, 1));

                                                                // The AdsLoader, built with 11, is registered
                                                                // through addCallback with this activity as its
                                                                // owner.
                                                                AdsLoader adsLoader = new AdsLoader(this, 11);
                                                                getBackDispatcher().addCallback(this, adsLoader);
                                                                return;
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
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns i into the full resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up returns true after finishWithResult, so super never sees it; every other item goes to
        // super.
        if(item.getItemId() == android.R.id.home){
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets RESULT_OK with "reload_data" true only when reloadData is true; otherwise no result is
     * set and the caller gets Activity's default RESULT_CANCELED. The screen closes in both cases.
     */
    public final void finishWithResult() {
        if ((Boolean) settingsViewModel.reloadData.getValue()) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("reload_data", true);
            setResult(RESULT_OK, resultIntent);
        }
        ActivityUtils.close(this);
    }

}
