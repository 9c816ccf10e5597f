/*
 * Drives the settings, about, licence, privacy settings and remove-ads screens under Robolectric
 * and checks their views, stored preferences, started intents, toasts and dialogs. Each test
 * either starts from the hub or builds a screen directly. All of them share one preference store,
 * so values a test writes before a screen starts decide what that screen shows. startHub stores
 * the accepted policy and runs the hub's delayed start. openFromMenu clicks a menu item, keeps the
 * started intent in the field opened and builds the screen from it, and a later receiveResult call
 * reuses that intent.
 */
package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity;
import com.obriria.freewifipassword.activities.aboutus.AboutUsActivity;
import com.obriria.freewifipassword.activities.main.MainActivity;
import com.obriria.freewifipassword.activities.privacypolicy.PrivacyPolicyActivity;
import com.obriria.freewifipassword.activities.privacysettings.PrivacySettingsActivity;
import com.obriria.freewifipassword.activities.removeads.RemoveAdsActivity;
import com.obriria.freewifipassword.activities.settings.SettingsActivity;
import com.obriria.freewifipassword.activities.widget.WidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import unnamed.AdPreferences;

/** Settings, About with the licences, privacy settings and remove ads, opened from the main hub. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The Robolectric application context, used by every helper and test to read strings and reach
     * the preference store.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        // Every test reads and writes through this store, so keys set here are the ones the
        // screens read.
        return AdPreferences.getPreferences(app);
    }

    /** The main hub after the consent, once its delayed start (with the billing query) has run. */
    private ActivityController<MainActivity> startHub() {
        // commit writes synchronously, so the flag is stored before the hub is built.
        prefs().edit().putBoolean("policy_accepted", true).commit();
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the paused main looper by 600 ms so work the hub posted with a delay has run
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return hub;
    }

    /** The intent of the screen last opened from the hub's menu. */
    private Intent opened;

    /** Opens the screen that the hub's menu item starts. */
    private <T extends Activity> ActivityController<T> openFromMenu(MainActivity hub, int item, Class<T> screen) {
        // The shadow records the intent the menu handler starts instead of launching it.
        shadowOf(hub).clickMenuItem(item);
        opened = shadowOf(hub).getNextStartedActivity();
        // The preferences item is started for a result, and Robolectric records it in both the
        // started and the for-result queues; draining the second keeps later reads of either queue
        // to later starts only.
        if (item == R.id.action_preferences) {
            shadowOf(hub).getNextStartedActivityForResult();
        }
        // Fails at once if the menu item opened a different screen than the caller expects.
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // Building from the recorded intent hands its extras to the new screen; setup runs create,
        // start and resume.
        return Robolectric.buildActivity(screen, opened).setup();
    }

    private static String nextStarted(Activity activity) {
        // Yields null when nothing was started or when the intent names no component, as with view
        // or chooser intents.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Idles the main looper until the condition holds; some waits count real time. */
    private static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        // Each round advances the looper by 50 ms and also sleeps 50 ms of real time, so both
        // posted and wall-clock work can finish; seconds 5 allows at most 100 rounds, about 5 s.
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Checking once more after the loop makes a timeout fail the test instead of passing
        // silently.
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String language(Activity activity) {
        // Reads the first locale of the activity's own resources, which changes when the app
        // relocalises that activity.
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * Starts on a French device and checks that the default-language switch turns settings to
     * English and stores default_language, and that the hub recreates itself in English once it
     * gets the settings result.
     */
    @Test
    @Config(qualifiers = "fr")
    public void englishSwitchRelocalisesAndTheHubReloadsOnLeaving() {
        ActivityController<MainActivity> hub = startHub();
        MainActivity main = hub.get();
        ActivityController<SettingsActivity> settings = openFromMenu(main, R.id.action_preferences, SettingsActivity.class);
        // Confirms the starting locale so the later en check proves a change.
        assertEquals("fr", language(settings.get()));

        // After idling, the controller is read again because relocalising may replace the activity
        // instance it holds.
        settings.get().binding.swDefaultLang.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity english = settings.get();
        assertEquals("en", language(english));
        assertEquals("Settings", english.binding.mtPreferences.getTitle().toString());
        assertTrue(english.binding.swDefaultLang.isChecked());
        assertTrue(prefs().getBoolean("default_language", false));

        // Leaving after a change must finish with RESULT_OK and a reload_data extra; the last test
        // shows that an unchanged screen gives RESULT_CANCELED and no intent.
        english.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(english.isFinishing());
        ShadowActivity result = shadowOf(english);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertTrue(result.getResultIntent().getBooleanExtra("reload_data", false));

        // Hands the result to the hub by hand, matched through the intent kept in opened;
        // assertNotSame then shows the hub was recreated, not updated in place.
        shadowOf(main).receiveResult(opened, result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(main, hub.get());
        assertEquals("en", language(hub.get()));
    }

    /**
     * Checks that widgets follow the stored SSID when settings opens, that the dark-mode dialog
     * sets the night theme and colours, that the MAC switch writes its preference and that the
     * policy row opens privacy settings.
     */
    @Test
    public void settingsRefreshWidgetsRethemeStoreMacAndOpenPrivacySettings() throws Exception {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Adds a widget of the app's provider so its remote views can be read back by id.
        int widgetId = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget_wifi);
        prefs().edit().putString("wifi_ssid_name", "HomeNet").commit();
        MainActivity main = startHub().get();
        // The supplier compares with the SSID stored at call time, so the same check serves both
        // before and after the SSID change.
        BooleanSupplier widgetShows = () -> ((TextView) shadowOf(widgets).getViewFor(widgetId)
                .findViewById(R.id.tvWidgetSsid)).getText().toString().equals(prefs().getString("wifi_ssid_name", ""));
        // The widget may update after the hub's start returns, so the test polls instead of
        // asserting at once.
        waitFor(widgetShows, 5);
        prefs().edit().putString("wifi_ssid_name", "Office").commit();
        ActivityController<SettingsActivity> settings = openFromMenu(main, R.id.action_preferences, SettingsActivity.class);
        // The SSID was changed to Office before settings opened, so this wait shows that opening
        // settings refreshes widgets.
        waitFor(widgetShows, 5);
        // With no dark_mode_type stored, the label shows the automatic choice.
        assertEquals(app.getString(R.string.dark_mode_automatic), settings.get().binding.mtvDarkMode.getText().toString());

        settings.get().binding.llDarkMode.performClick();
        // Settings shows an AppCompat AlertDialog, so it is taken from ShadowDialog rather than
        // the framework ShadowAlertDialog helper.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        assertEquals(3, choices.getAdapter().getCount());
        assertEquals(app.getString(R.string.dark_mode_night), choices.getAdapter().getItem(2));
        // Position 0, automatic, starts checked; position 2 is the night entry.
        assertEquals(0, choices.getCheckedItemPosition());
        // Fires the dialog's item listener for position 2, then idles so the theme change and any
        // recreation complete.
        choices.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        SettingsActivity night = settings.get();
        // Index 2 is stored, the theme becomes StyleNight and the root background turns black.
        assertEquals(2, prefs().getInt("dark_mode_type", 0));
        assertEquals(R.style.StyleNight, (int) shadowOf(night).callGetThemeResId());
        assertEquals(ContextCompat.getColor(app, R.color.black), ((ColorDrawable) night.binding.root.getBackground()).getColor());
        assertEquals(app.getString(R.string.dark_mode_night), night.binding.mtvDarkMode.getText().toString());

        // MAC addresses start hidden; the switch shows them.
        assertTrue(night.binding.swMacHide.isChecked());
        // Turning the switch off stores that MAC addresses are shown, read back through a fresh
        // AdPreferences.
        night.binding.swMacHide.performClick();
        assertFalse(new AdPreferences(app, 4).isMacHidden());

        night.binding.llPolicy.performClick();
        assertEquals(PrivacySettingsActivity.class.getName(), nextStarted(night));

        // RESULT_OK follows from the dark-mode change made above.
        night.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(night).getResultCode());
    }

    /**
     * Walks the about screen through its version text, the share chooser, view intents for two
     * pages, the toast when no app can open a page, and the licence list with its text dialog.
     */
    @Test
    public void aboutShowsVersionSharesOpensPagesAndLicences() {
        MainActivity main = startHub().get();
        AboutUsActivity about = openFromMenu(main, R.id.action_about_us, AboutUsActivity.class).get();
        assertEquals("Version 18.6.0", about.aboutUsBinding.tvAppVersion.getText().toString());

        about.aboutUsBinding.llShareApp.performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, so the shared text is read from the
        // inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.obriria.freewifipassword",
                share.getStringExtra(Intent.EXTRA_TEXT));

        about.aboutUsBinding.llMoreApps.performClick();
        Intent moreApps = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(app.getString(R.string.about_more_apps_url), moreApps.getDataString());
        about.aboutUsBinding.llWeb.performClick();
        assertEquals(app.getString(R.string.about_web_url), shadowOf(about).getNextStartedActivity().getDataString());

        // Nothing installed that opens the page: the user is told so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.aboutUsBinding.llWeb.performClick();
        assertEquals(app.getString(R.string.no_app_available), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        about.aboutUsBinding.llOpenLicences.performClick();
        Intent licencesIntent = shadowOf(about).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), licencesIntent.getComponent().getClassName());
        OssLicensesMenuActivity licences = Robolectric.buildActivity(OssLicensesMenuActivity.class, licencesIntent).setup().get();
        ListView list = licences.findViewById(R.id.license_list);
        // Five licence entries are listed and the third is Gson; clicking it opens a framework
        // AlertDialog holding that library's licence text.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Gson", list.getAdapter().getItem(2));
        list.performItemClick(null, 2, 2);
        AlertDialog text = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gson", shadowOf(text).getTitle().toString());
        assertTrue(shadowOf(text).getMessage().toString().contains("Apache License, Version 2.0"));

        about.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(about.isFinishing());
    }

    /**
     * Checks that privacy settings shows the stored acceptance time as a medium date and that its
     * policy, consent and delete rows each act.
     */
    @Test
    public void privacySettingsShowAcceptanceAndOpenPolicyConsentAndDeleteData() {
        // A fixed time in epoch milliseconds, formatted the same way below to build the expected
        // text.
        long acceptedAt = 1_700_000_000_000L;
        MainActivity main = startHub().get();
        // Written after the hub starts and before privacy settings is built, so this is the value
        // the screen reads.
        prefs().edit().putLong("policy_accepted_date", acceptedAt).commit();
        SettingsActivity settings = openFromMenu(main, R.id.action_preferences, SettingsActivity.class).get();
        settings.binding.llPolicy.performClick();
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        assertEquals(View.VISIBLE, privacy.findViewById(R.id.mtvPolicyDate).getVisibility());
        // Formatting in the test with the default locale's medium style keeps the check valid in
        // any run locale.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(acceptedAt)),
                text(privacy, R.id.mtvPolicyDate));

        privacy.findViewById(R.id.llPolicy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(privacy));

        // Ads are not removed, so the consent row shows; the consent SDK stand-in has no form.
        View consentRow = privacy.findViewById(R.id.llUmpSettings);
        assertEquals(View.VISIBLE, consentRow.getVisibility());
        // The consent row shows privacy_no_consent_form and starts nothing, as the null below
        // confirms.
        consentRow.performClick();
        assertEquals(app.getString(R.string.privacy_no_consent_form), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(privacy));

        privacy.findViewById(R.id.llDelete).performClick();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the clearApplicationUserData call instead of wiping the app.
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared());
    }

    /**
     * Checks that, while billing reports no purchase, restore and buy both end in the
     * not-purchased toast and ads stay on.
     */
    @Test
    public void buyAndRestoreAnswerNotPurchased() throws Exception {
        MainActivity main = startHub().get();
        RemoveAdsActivity removeAds = openFromMenu(main, R.id.action_remove_ads, RemoveAdsActivity.class).get();
        assertEquals(app.getString(R.string.remove_ads_title), text(removeAds, R.id.mtvRemoveAdsTitle));
        assertEquals(View.VISIBLE, removeAds.findViewById(R.id.llRemoveAds).getVisibility());

        // Restore asks billing for the purchases made, which answers at once.
        int toasts = ShadowToast.shownToastCount();
        // Counting toasts before the click shows that exactly one new toast appears, not one left
        // from earlier.
        removeAds.findViewById(R.id.mbRestore).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.remove_ads_not_purchase), ShadowToast.getTextOfLatestToast());

        // Buying starts no store flow: the screen waits its five seconds, then reports.
        removeAds.findViewById(R.id.mbRemoveAds).performClick();
        // Buying clears billing_finished at once while the toast count stays the same, so the
        // report is deferred.
        assertFalse(prefs().getBoolean("billing_finished", true));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Polls for up to 8 s, leaving room for the screen's five-second wait, which counts real
        // time as well as looper time.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2, 8);
        assertEquals(app.getString(R.string.remove_ads_not_purchase), ShadowToast.getTextOfLatestToast());
        assertFalse(new AdPreferences(app, 4).isAdsRemoved());
        assertEquals(View.VISIBLE, removeAds.findViewById(R.id.llRemoveAds).getVisibility());
    }

    /**
     * Sets the purchase flag itself, then checks the thanks texts, the hidden buy row, the hub
     * dropping its ad views on resume and the hidden consent row.
     */
    @Test
    public void afterATestsOwnPurchaseThanksShowHubAdAreaGoesAndConsentRowHides() {
        ActivityController<MainActivity> hub = startHub();
        MainActivity main = hub.get();
        // The container exists before the flag is set, so its later null proves the resume removed
        // it.
        assertTrue(main.adContainer != null);
        // Set after startHub, so the startup billing check, which clears the flag as the next test
        // shows, cannot undo it.
        new AdPreferences(app, 4).setRemoveAds(true);

        RemoveAdsActivity removeAds = openFromMenu(main, R.id.action_remove_ads, RemoveAdsActivity.class).get();
        assertEquals(app.getString(R.string.remove_ads_purchased), text(removeAds, R.id.mtvRemoveAdsTitle));
        assertEquals(app.getString(R.string.remove_ads_thanks), text(removeAds, R.id.mtvRemoveAdsSubtitle));
        assertEquals(View.GONE, removeAds.findViewById(R.id.llRemoveAds).getVisibility());

        // Pausing then resuming runs the hub's onResume, where the flag is read again.
        hub.pause().resume();
        assertNull(main.adContainer);
        assertEquals(View.GONE, main.binding.llAdViewBackground.getVisibility());
        assertEquals(View.GONE, main.binding.adViewContainer.getVisibility());

        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        assertEquals(View.GONE, privacy.findViewById(R.id.llUmpSettings).getVisibility());
    }

    @Test
    public void noStartOrSettingPassesThePurchaseCheck() {
        // A purchase flag and a price left in the preferences do not survive the hub's start:
        // billing answers not purchased.
        new AdPreferences(app, 4).setRemoveAds(true);
        // A stored price and flag written before the hub starts are reset by its billing check.
        prefs().edit().putString("remove_ads_price", "1,99 €").commit();
        startHub();
        assertFalse(new AdPreferences(app, 4).isAdsRemoved());
        // The price is reset to an empty string rather than removed, so the null default does not
        // come back; billing_finished true marks the query done.
        assertEquals("", prefs().getString("remove_ads_price", null));
        assertTrue(prefs().getBoolean("billing_finished", false));

        // Nor does a restore after a purchase flag was written.
        new AdPreferences(app, 4).setRemoveAds(true);
        // Built without the hub, the screen still restores through billing, which answers not
        // purchased and keeps the default title.
        RemoveAdsActivity removeAds = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        removeAds.findViewById(R.id.mbRestore).performClick();
        assertFalse(new AdPreferences(app, 4).isAdsRemoved());
        assertEquals(app.getString(R.string.remove_ads_title), text(removeAds, R.id.mtvRemoveAdsTitle));
    }

    @Test
    public void storedValuesAbsentOrUnknownShowDefaultsAndAnUnchangedSettingsAsksNoReload() {
        // 7 lies outside the three dialog choices, so the label falls back to automatic.
        prefs().edit().putInt("dark_mode_type", 7).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(app.getString(R.string.dark_mode_automatic), settings.binding.mtvDarkMode.getText().toString());
        // Home goes through onOptionsItemSelected; with nothing changed no result is set, so the
        // code stays RESULT_CANCELED and the intent null.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        assertNull(shadowOf(settings).getResultIntent());

        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        // No acceptance date is stored in this test, so the date row is GONE.
        assertEquals(View.GONE, privacy.findViewById(R.id.mtvPolicyDate).getVisibility());
    }
}
