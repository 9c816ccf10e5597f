/*
 * Builds a settings screen whose switches and rows either write a preference, open another app or
 * start a purchase, and then recolours the screen to match the stored dark-mode flag. onCreate
 * wires each control from the layout, sharing one SettingsPrefs instance with the listener
 * lambdas, and calls applyTheme last. The dark-mode listener calls applyTheme again after each
 * change. Language and theme changes also raise static flags on MainActivity so that screen can
 * react when the user returns. onCreate and onResume each wrap their work in a catch-all that
 * swallows failures.
 */
package com.obriria.freewifipassword;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import billing.app.store.purchase.PurchaseManager;

import common.app.support.ui.helper.AppUtils;

import settings.SettingsPrefs;

import theme.ThemeLoader;

import java.util.Locale;

/**
 * Keeps no state of its own beyond removeAdsLayout; every setting lives in shared preferences.
 */
public class PreferencesActivity extends AppCompatActivity {

    /**
     * Kept as a field, unlike the other rows, because onResume must reach it after onCreate has
     * run. It stays null if onCreate failed before assigning it, which is why onResume checks for
     * null.
     */
    public LinearLayout removeAdsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate sits inside the try, so a failure anywhere is swallowed and the screen
        // keeps whatever views and listeners were set up before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_preferences);
            // One SettingsPrefs is built per creation and captured by the listener lambdas below,
            // so each switch writes through the same preferences object.
            SettingsPrefs settingsPrefs = new SettingsPrefs(this);

            // Toolbar setup comes after setContentView because findViewById only finds views once
            // the layout is inflated.
            setupToolbar();

            LinearLayout llLang = (LinearLayout) findViewById(R.id.llLang);

            // The language row only applies when the device language is not English. For "en" it
            // is hidden and no listener is attached; for "fr", say, the switch offers forcing
            // English.
            String language_default = Locale.getDefault().getLanguage();
            if (language_default.equalsIgnoreCase("en")) {
                llLang.setVisibility(View.GONE);
            } else {
                llLang.setVisibility(View.VISIBLE);
                SwitchCompat swDefaultLange = (SwitchCompat) findViewById(R.id.swDefaultLang);
                // The switch starts from the stored flag, which reads as false when the key has
                // never been written.
                swDefaultLange.setChecked(settingsPrefs.preferences.getBoolean("default_language", false));
                swDefaultLange.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    Locale locale;
                    // Checked stores the flag and picks English. Unchecked clears it and builds a
                    // Locale from the default locale's language alone, so a default of fr_CA
                    // becomes plain fr.
                    if (isChecked) {
                        SharedPreferences.Editor editor = settingsPrefs.preferences.edit();
                        editor.putBoolean("default_language", true);
                        editor.apply();
                        locale = Locale.ENGLISH;
                    } else {
                        SharedPreferences.Editor editor = settingsPrefs.preferences.edit();
                        editor.putBoolean("default_language", false);
                        editor.apply();
                        locale = new Locale(Locale.getDefault().getLanguage());
                    }
                    // Pushes the chosen locale into this context's Resources so strings loaded
                    // afterwards use it. A failure here is ignored, and the restart below still
                    // happens.
                    try {
                        Resources resources = getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration conf = resources.getConfiguration();
                        conf.setLocale(locale);
                        resources.updateConfiguration(conf, dm);
                    } catch (Throwable e) {
                        // do nothing
                    }
                    // Flags the change for MainActivity, then the screen restarts itself with its
                    // own launching intent so the layout is inflated again under the new locale.
                    MainActivity.languageChanged = true;
                    Intent intent = getIntent();
                    PreferencesActivity.this.finish();
                    startActivity(intent);
                });
            }

            SwitchCompat swDarkMode = (SwitchCompat) findViewById(R.id.swDarkMode);
            swDarkMode.setChecked(settingsPrefs.isDarkModeEnabled());
            swDarkMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // apply() changes the in-memory value at once and saves to disk in the
                    // background, so reads of this preferences object right after see the new
                    // value.
                    SharedPreferences.Editor editor = settingsPrefs.preferences.edit();
                    editor.putBoolean("dark_mode", true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = settingsPrefs.preferences
                            .edit();
                    editor.putBoolean("dark_mode", false);
                    editor.apply();
                }
                // Recolours this screen in place without restarting it, and raises MainActivity's
                // theme flag so that screen can refresh too.
                applyTheme();
                MainActivity.themeChanged = true;
            });

            SwitchCompat macHide = (SwitchCompat) findViewById(R.id.swMacHide);
            macHide.setChecked(settingsPrefs.isMacHideEnabled());
            // Stores the switch state as is; nothing on this screen reacts to it beyond saving.
            macHide.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                SharedPreferences.Editor editor = settingsPrefs.preferences.edit();
                editor.putBoolean("mac_hide", isChecked);
                editor.apply();
            });

            LinearLayout llMoreApps = (LinearLayout) findViewById(R.id.llMoreApps);
            llMoreApps.setOnClickListener(v -> {
                try {
                    // The id is appended to the store's developer-page URL. setPackage pins the
                    // intent to the com.android.vending app, so no other app is offered to handle
                    // the link.
                    final String devId = "DEVELOPER_ID";
                    final Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/dev?id=" + devId))
                            .setPackage("com.android.vending");

                    // resolveActivity returns null when no installed app handles the intent, such
                    // as when that store app is absent. The click then does nothing instead of
                    // throwing ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                } catch (Throwable t) {
                    // do nothing
                }
            });

            LinearLayout llRateApp = (LinearLayout) findViewById(R.id.llRateApp);
            llRateApp.setOnClickListener(v -> AppUtils.rateApp(PreferencesActivity.this));

            LinearLayout llShareApp = (LinearLayout) findViewById(R.id.llShareApp);
            llShareApp.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The shared text is the store listing URL for this app's package name,
                    // offered through a chooser titled with R.string.send_to.
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" +
                            getPackageName());
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, getString(R.string.send_to)));
                    }
                } catch (Throwable e) {
                    // do nothing
                }
            });

            removeAdsLayout = (LinearLayout) findViewById(R.id.llRemoveAds);
            // Hidden at creation when the purchase is already recorded; otherwise a click starts
            // the purchase flow.
            if (settingsPrefs.isProductPurchase()) {
                removeAdsLayout.setVisibility(View.GONE);
            }

            // The listener is attached even when the row is hidden; a view set to GONE receives no
            // clicks.
            removeAdsLayout.setOnClickListener(v -> PurchaseManager.productPurchase(PreferencesActivity.this));

            LinearLayout llPolicy = (LinearLayout) findViewById(R.id.llPolicy);
            llPolicy.setOnClickListener(v -> AppUtils.goToPrivacySetting(PreferencesActivity.this));

            TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
            // Starts empty, so if the package lookup throws NameNotFoundException the label is
            // left blank.
            String version = "";
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                version += "v" + info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }
            tvVersion.setText(version);

            // The theme is applied last, once every row exists and the remove-ads row has its
            // visibility, so the colours cover the whole screen.
            applyTheme();
        } catch (Throwable t) {
            // do nothing
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes, returning to the activity below with no further handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home because setupToolbar enables
        // display-home-as-up; it acts the same as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Because onResume follows onCreate, the remove-ads row is already gone by the time
            // the screen is first shown, whatever onCreate decided.
            if (removeAdsLayout != null && removeAdsLayout.getVisibility() == View.VISIBLE) {
                // the stored purchase flag is read, but the option is hidden either way
                getSharedPreferences(getPackageName(), MODE_PRIVATE)
                        .getBoolean("purchase", false);
                removeAdsLayout.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Styles the toolbar with a white title on blue and installs it as the action bar. It does
     * nothing when the layout has no toolbar view.
     */
    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.settings));
            toolbar.setTitleTextColor(AppUtils.getColor(getApplicationContext(), R.color.white));
            toolbar.setBackgroundColor(AppUtils.getColor(getApplicationContext(), R.color.blue));
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // The navigation icon is set after setSupportActionBar and setDisplayHomeAsUpEnabled,
            // so this drawable replaces the default up arrow those calls install.
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
    }

    /**
     * Reads the dark-mode key, loads shared theme colours through ThemeLoader, then switches
     * backgrounds, icons and text colours between a dark set and a light set. Views are looked up
     * fresh on each call, so it works both from onCreate and from the switch listener.
     */
    public final void applyTheme() {
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        int colorWhite = AppUtils.getColor(this, R.color.white);
        int colorBlack = AppUtils.getColor(this, R.color.black);

        ThemeLoader.load(this, R.color.black, R.color.white, R.color.black_background,
                R.color.dark_light);

        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
        LinearLayout llMoreApps = (LinearLayout) findViewById(R.id.llMoreApps);
        LinearLayout llRateApp = (LinearLayout) findViewById(R.id.llRateApp);
        LinearLayout llShareApp = (LinearLayout) findViewById(R.id.llShareApp);
        LinearLayout llRemoveAds = (LinearLayout) findViewById(R.id.llRemoveAds);
        LinearLayout llPolicy = (LinearLayout) findViewById(R.id.llPolicy);

        ImageView ivDarkMode = (ImageView) findViewById(R.id.ivDarkMode);
        ImageView ivMoreApps = (ImageView) findViewById(R.id.ivMoreApps);
        ImageView ivRate = (ImageView) findViewById(R.id.ivRate);
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);
        ImageView ivRemoveAds = (ImageView) findViewById(R.id.ivRemoveAds);
        ImageView ivPolicy = (ImageView) findViewById(R.id.ivPolicy);
        ImageView ivVersion = (ImageView) findViewById(R.id.ivVersion);
        ImageView ivDefaultLang = (ImageView) findViewById(R.id.ivDefaultLang);
        ImageView ivMacHide = (ImageView) findViewById(R.id.ivMacHide);

        ImageView ivArrow01 = (ImageView) findViewById(R.id.ivArrow01);
        ImageView ivArrow02 = (ImageView) findViewById(R.id.ivArrow02);
        ImageView ivArrow03 = (ImageView) findViewById(R.id.ivArrow03);
        ImageView ivArrow04 = (ImageView) findViewById(R.id.ivArrow04);
        ImageView ivArrow05 = (ImageView) findViewById(R.id.ivArrow05);

        TextView tvDarkMode = (TextView) findViewById(R.id.tvDarkMode);
        TextView tvMoreApps = (TextView) findViewById(R.id.tvMoreApps);
        TextView tvRate = (TextView) findViewById(R.id.tvRate);
        TextView tvShare = (TextView) findViewById(R.id.tvShare);
        TextView tvRemoveAds = (TextView) findViewById(R.id.tvRemoveAds);
        TextView tvPolicy = (TextView) findViewById(R.id.tvPolicy);
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        TextView tvDefaultLang = (TextView) findViewById(R.id.tvDefaultLang);
        TextView tvMacHide = (TextView) findViewById(R.id.tvMacHide);

        // The key reads as false when absent, so a fresh install takes the light branch. The dark
        // branch uses a black page, black row selectors, blue icons and white text.
        if (preferences.getBoolean("dark_mode", false)) {
            llMain.setBackgroundColor(colorBlack);
            llMoreApps.setBackground(AppUtils.getDrawable(this, R.drawable.selector_black));
            llRateApp.setBackground(AppUtils.getDrawable(this, R.drawable.selector_black));
            llShareApp.setBackground(AppUtils.getDrawable(this, R.drawable.selector_black));
            llRemoveAds.setBackground(AppUtils.getDrawable(this, R.drawable.selector_black));
            llPolicy.setBackground(AppUtils.getDrawable(this, R.drawable.selector_black));

            ivDarkMode.setImageResource(R.drawable.ic_dark_mode_blue);
            ivMoreApps.setImageResource(R.drawable.ic_more_apps_blue);
            ivRate.setImageResource(R.drawable.ic_rate_app_blue);
            ivShare.setImageResource(R.drawable.ic_share_app_blue);
            ivRemoveAds.setImageResource(R.drawable.ic_delete_ads_blue);
            ivPolicy.setImageResource(R.drawable.ic_policy_blue);
            ivVersion.setImageResource(R.drawable.ic_app_version_blue);
            ivDefaultLang.setImageResource(R.drawable.ic_default_lang_blue);
            ivMacHide.setImageResource(R.drawable.ic_mac_security_blue);

            ivArrow01.setImageResource(R.drawable.ic_arrow_go_blue);
            ivArrow02.setImageResource(R.drawable.ic_arrow_go_blue);
            ivArrow03.setImageResource(R.drawable.ic_arrow_go_blue);
            ivArrow04.setImageResource(R.drawable.ic_arrow_go_blue);
            ivArrow05.setImageResource(R.drawable.ic_arrow_go_blue);

            tvDarkMode.setTextColor(colorWhite);
            tvMoreApps.setTextColor(colorWhite);
            tvRate.setTextColor(colorWhite);
            tvShare.setTextColor(colorWhite);
            tvRemoveAds.setTextColor(colorWhite);
            tvPolicy.setTextColor(colorWhite);
            tvVersion.setTextColor(colorWhite);
            tvDefaultLang.setTextColor(colorWhite);
            tvMacHide.setTextColor(colorWhite);
        } else {
            // The light branch mirrors the dark one item for item; a view added to one branch
            // needs its counterpart in the other, or it keeps the previous theme's look after a
            // toggle.
            llMain.setBackgroundColor(AppUtils.getColor(this, R.color.white));
            llMoreApps.setBackground(AppUtils.getDrawable(this, R.drawable.selector_white));
            llRateApp.setBackground(AppUtils.getDrawable(this, R.drawable.selector_white));
            llShareApp.setBackground(AppUtils.getDrawable(this, R.drawable.selector_white));
            llRemoveAds.setBackground(AppUtils.getDrawable(this, R.drawable.selector_white));
            llPolicy.setBackground(AppUtils.getDrawable(this, R.drawable.selector_white));

            ivDarkMode.setImageResource(R.drawable.ic_dark_mode_black);
            ivMoreApps.setImageResource(R.drawable.ic_more_apps_black);
            ivRate.setImageResource(R.drawable.ic_rate_app_black);
            ivShare.setImageResource(R.drawable.ic_share_app_black);
            ivRemoveAds.setImageResource(R.drawable.ic_delete_ads_black);
            ivPolicy.setImageResource(R.drawable.ic_policy_black);
            ivVersion.setImageResource(R.drawable.ic_app_version_black);
            ivDefaultLang.setImageResource(R.drawable.ic_default_lang_black);
            ivMacHide.setImageResource(R.drawable.ic_mac_security_black);

            ivArrow01.setImageResource(R.drawable.ic_arrow_go_black);
            ivArrow02.setImageResource(R.drawable.ic_arrow_go_black);
            ivArrow03.setImageResource(R.drawable.ic_arrow_go_black);
            ivArrow04.setImageResource(R.drawable.ic_arrow_go_black);
            ivArrow05.setImageResource(R.drawable.ic_arrow_go_black);

            tvDarkMode.setTextColor(colorBlack);
            tvMoreApps.setTextColor(colorBlack);
            tvRate.setTextColor(colorBlack);
            tvShare.setTextColor(colorBlack);
            tvRemoveAds.setTextColor(colorBlack);
            tvPolicy.setTextColor(colorBlack);
            tvVersion.setTextColor(colorBlack);
            tvDefaultLang.setTextColor(colorBlack);
            tvMacHide.setTextColor(colorBlack);
        }
    }
}
