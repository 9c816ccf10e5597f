/*
 * Robolectric tests for the app's entry flow and main hub. A first launch goes to ConsentActivity
 * until policy_accepted is stored; accepting leads to MainActivity, whose rows and menu open the
 * tool screens. The tests steer screens through the AdPreferences store: accept() sets the consent
 * flag, dark_mode_type and default_language choose theme and locale, and wifi_link_speed feeds the
 * hub's speed text. Some work runs on real background threads, so waitFor() alternates idling the
 * paused main looper with short sleeps. nextStarted() and classOf() turn each recorded intent into
 * its target activity class.
 */
package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.obriria.freewifipassword.activities.aboutus.AboutUsActivity;
import com.obriria.freewifipassword.activities.consent.ConsentActivity;
import com.obriria.freewifipassword.activities.keygen.WifiPasswordActivity;
import com.obriria.freewifipassword.activities.main.MainActivity;
import com.obriria.freewifipassword.activities.privacypolicy.PrivacyPolicyActivity;
import com.obriria.freewifipassword.activities.removeads.RemoveAdsActivity;
import com.obriria.freewifipassword.activities.scanner.WifiScannerActivity;
import com.obriria.freewifipassword.activities.settings.SettingsActivity;
import com.obriria.freewifipassword.activities.wifilist.WifiListActivity;
import com.obriria.freewifipassword.activities.wifisignal.WifiSignalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.AdPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainHubTest {

    private static SharedPreferences prefs() {
        return AdPreferences.getPreferences(RuntimeEnvironment.getApplication());
    }

    private static void accept() {
        prefs().edit().putBoolean("policy_accepted", true).commit();
    }

    /** Idles the main looper until the condition holds; background tasks run on real threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop allows up to 200 rounds of idling plus a 10 ms sleep, which comes to about two
        // seconds of sleeping before it gives up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked again after the loop, so a condition that never held fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    private static Class<?> nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The method returns null when nothing was started, and each call consumes the intent it
        // reads.
        return intent == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // This works only for explicit intents; an intent with no component throws a
            // NullPointerException here.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    @Test
    public void firstStartOpensConsentAndCloses() {
        // The preferences are fresh here, so policy_accepted is unset.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(ConsentActivity.class, nextStarted(main));
        assertTrue(main.isFinishing());
        // The hub only redirects; it does not store the flag itself.
        assertFalse(prefs().getBoolean("policy_accepted", false));
    }

    @Test
    public void consentAcceptStoresAndOpensHubPrivacyOpensPolicyBackCloses() {
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();

        consent.findViewById(R.id.mtvPrivacy).performClick();
        assertEquals(PrivacyPolicyActivity.class, nextStarted(consent));

        // Taking the time before the click and again after it brackets the stored acceptance date,
        // so the date must have been written by this click.
        long before = System.currentTimeMillis();
        consent.findViewById(R.id.mbAcceptContinue).performClick();
        assertTrue(prefs().getBoolean("policy_accepted", false));
        long acceptedAt = prefs().getLong("policy_accepted_date", -1);
        assertTrue(acceptedAt >= before && acceptedAt <= System.currentTimeMillis());
        assertEquals(MainActivity.class, nextStarted(consent));
        assertTrue(consent.isFinishing());

        // This is a second consent screen, used only to show that back closes it.
        ConsentActivity again = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        again.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void policyPageShowsBundledPolicyAndBackCloses() throws Exception {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        WebView webView = policy.findViewById(R.id.wvPrivacyPolicy);
        // The policy page is loaded from the bundled asset instead of from the network.
        assertEquals("file:///android_asset/local-policy.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = policy.getAssets().open("local-policy.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("No account"));
        }
        // The WebView cache is cleared once, on the first visit.
        assertFalse(prefs().getBoolean("clear_web_view_cache", true));

        policy.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void mainHubShowsDeviceOpensRowsAndMenuAndRecreatesOnReload() throws Exception {
        accept();
        // ShadowBuild sets Build.MODEL, which the hub formats to "Galaxy" as shown below.
        ShadowBuild.setModel("GALAXY");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowActivity shadow = shadowOf(main);

        assertEquals("Galaxy", main.binding.tvUserDevice.getText().toString());
        // With no dark_mode_type stored, the hub uses the day background.
        assertEquals(color(R.color.white), background(main.binding.llMain));
        // The delayed ad start has run: no ad, so the ad area stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> main.binding.llAdViewBackground.getVisibility() == View.GONE
                && main.binding.adViewContainer.getVisibility() == View.GONE);
        // The toolbar menu holds three items: about us, remove ads and preferences.
        assertEquals(3, main.binding.mtMain.getMenu().size());

        main.binding.llWifiList.performClick();
        assertEquals(WifiListActivity.class, nextStarted(main));
        main.binding.llWifiPassword.performClick();
        assertEquals(WifiPasswordActivity.class, nextStarted(main));
        main.binding.llNetworkScanner.performClick();
        assertEquals(WifiScannerActivity.class, nextStarted(main));
        main.binding.llWifiSignal.performClick();
        assertEquals(WifiSignalActivity.class, nextStarted(main));

        shadow.clickMenuItem(R.id.action_about_us);
        assertEquals(AboutUsActivity.class, nextStarted(main));
        shadow.clickMenuItem(R.id.action_remove_ads);
        assertEquals(RemoveAdsActivity.class, nextStarted(main));
        shadow.clickMenuItem(R.id.action_preferences);
        // Preferences is opened for a result, so it is queued with the for-result intents rather
        // than with the ones nextStarted reads.
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class, classOf(settings));

        // Settings closed with nothing changed: the hub stays as it is.
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The controller still holds the same instance, so no recreation took place.
        assertSame(main, controller.get());
        // Settings asked for a reload: the hub is recreated.
        shadow.receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("reload_data", true));
        shadowOf(Looper.getMainLooper()).idle();
        // After a reload result, the controller returns a new instance built from the same intent.
        MainActivity recreated = controller.get();
        assertNotSame(main, recreated);
        assertEquals("Galaxy", recreated.binding.tvUserDevice.getText().toString());

        recreated.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void deviceModelIsFormattedByItsWords() {
        accept();
        // Each pair is a model and its expected text. Here a two-letter word stays upper case
        // ("mi" becomes "MI", "éè" becomes "ÉÈ"), longer words become capitalised ("GALAXY"
        // becomes "Galaxy", "ÀÉÎÕ" becomes "Àéîõ"), and models of more than one word end with a
        // space.
        String[][] cases = {{"mi", "MI"}, {"GALAXY", "Galaxy"}, {"Pixel 7", "Pixel 7 "},
                {"Moto éè ÀÉÎÕ", "Moto ÉÈ Àéîõ "}};
        for (String[] c : cases) {
            ShadowBuild.setModel(c[0]);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(c[1], main.binding.tvUserDevice.getText().toString());
        }
    }

    @Test
    public void linkSpeedIsKeptCurrentUntilTheHubCloses() throws Exception {
        accept();
        // A stored speed of 72 is shown as "72 Mbps".
        prefs().edit().putInt("wifi_link_speed", 72).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.binding.tvWifiSpeed.getText().toString().equals("72 Mbps"));

        prefs().edit().putInt("wifi_link_speed", 144).commit();
        // One second of looper time lets the hub's repeating refresh pick up the new value; the
        // refresh itself runs off the main thread, hence the waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> main.binding.tvWifiSpeed.getText().toString().equals("144 Mbps"));

        // Nothing stored or an unknown speed has no value to show.
        prefs().edit().putInt("wifi_link_speed", -1).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> main.binding.tvWifiSpeed.getText().toString()
                .equals(main.getString(R.string.not_available)));

        // Once the hub is destroyed, it no longer holds its scheduled refresh.
        controller.pause().stop().destroy();
        assertEquals(null, main.pendingTaskRef);
    }

    @Test
    @Config(qualifiers = "fr")
    public void screensTakeNightStyleAndEnglishFromSettings() {
        accept();
        prefs().edit().putInt("dark_mode_type", 2).putBoolean("default_language", true).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(color(R.color.black), background(main.binding.llMain));
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        assertEquals(color(R.color.black), background(consent.consentBinding.rootScroll));
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(color(R.color.black), background(policy.binding.rootLayout));
        for (Activity screen : new Activity[] {main, consent, policy}) {
            // All three screens use the same night theme and the English locale, not just the hub.
            assertEquals(R.style.StyleNight, (int) shadowOf(screen).callGetThemeResId());
            assertEquals("en", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }

    @Test
    @Config(qualifiers = "fr")
    public void automaticFollowsTheSystemDayOverridesItAndDeviceLanguageStays() {
        accept();
        Context app = RuntimeEnvironment.getApplication();
        ((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setNightMode(UiModeManager.MODE_NIGHT_YES);

        MainActivity automatic = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored choice, the theme follows the system night mode.
        assertEquals(R.style.StyleNight, (int) shadowOf(automatic).callGetThemeResId());
        // Without default_language, the French device locale is kept.
        assertEquals("fr", automatic.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Storing 1 forces day even while the system stays in night mode.
        prefs().edit().putInt("dark_mode_type", 1).commit();
        MainActivity day = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.style.StyleDay, (int) shadowOf(day).callGetThemeResId());
        assertEquals(color(R.color.white), background(day.binding.llMain));
    }
}
