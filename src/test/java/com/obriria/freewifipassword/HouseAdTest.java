/*
 * Robolectric tests for the house ad screen AdActivity. showAd() writes an 8x8 PNG into
 * AdStorage's cache dir, passes AdHelper.holdAd an AdInfo that names that file, and then builds
 * the activity, which reads the held ad. The show and store-click times are kept in
 * AdTimeTracker's preferences under keys built from the package name, and times() reads them.
 * holdAd(null) after each test clears the held ad, so withNoAdTheScreenFinishesAtOnce sees no ad
 * left over from another test.
 */
package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.core.content.ContextCompat;

import activities.AdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AdHelper;
import unnamed.AdInfo;
import unnamed.AdPreferences;
import unnamed.AdStorage;
import unnamed.AdTimeTracker;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {
    private static final String PACKAGE = "com.example.torch";
    /**
     * The keys are the package name with a prefix, so for example the start key is
     * "ha_start_time_for_package_com.example.torch".
     */
    private static final String START = "ha_start_time_for_package_" + PACKAGE;
    private static final String END = "ha_end_time_for_package_" + PACKAGE;

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Hands the house-ad stand-in an ad whose icon is cached, then opens the ad screen. */
    private static AdActivity showAd() throws Exception {
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The file name here matches the AdInfo icon argument, which lets the screen find the icon
        // whose drawable the first test asserts is non-null.
        try (FileOutputStream out = new FileOutputStream(new File(AdStorage.getCacheDir(context()), "torch.png"))) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The held ad is static state that outlives a test, which is why takeTheAdBack clears it.
        AdHelper.holdAd(new AdInfo(PACKAGE, "torch.png", "Torch", "A bright light"));
        return Robolectric.buildActivity(AdActivity.class).setup().get();
    }

    private static SharedPreferences times() {
        return AdTimeTracker.getPrefs(context());
    }

    private static int color(int res) {
        return ContextCompat.getColor(context(), res);
    }

    @After
    public void takeTheAdBack() {
        AdHelper.holdAd(null);
    }

    @Test
    public void aHeldAdShowsAndEachPartOpensTheStore() throws Exception {
        AdActivity activity = showAd();

        assertFalse(activity.isFinishing());
        assertEquals("Torch", activity.views.appTitle.getText().toString());
        assertEquals("A bright light", activity.views.appDescription.getText().toString());
        assertNotNull(activity.views.icon.getDrawable());
        // The layout background must be a plain ColorDrawable, or this cast throws.
        assertEquals(color(R.color.ha_white), ((ColorDrawable) activity.views.layout.getBackground()).getColor());
        assertEquals(color(R.color.ha_black_background), activity.views.appTitle.getCurrentTextColor());
        // Showing the ad stores a positive start time in otherwise fresh preferences.
        assertTrue(times().getLong(START, -1L) > 0);
        // Full screen: the system bars come back only for a swipe.
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                activity.getWindow().getInsetsController().getSystemBarsBehavior());

        // The icon, title, description and store button each have to open the store on their own.
        View[] parts = {activity.views.icon, activity.views.appTitle, activity.views.appDescription,
                activity.views.goToStore};
        for (View part : parts) {
            // END is reset to -1 before each click, so the positive check afterwards proves that
            // this click wrote it.
            times().edit().putLong(END, -1L).commit();
            part.performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + PACKAGE, store.getDataString());
            assertTrue(times().getLong(END, -1L) > 0);
        }
    }

    @Test
    public void nightColoursFollowTheDarkModeSetting() throws Exception {
        // dark_mode_type 2 selects the night colours, the same value MainHubTest uses for night; 1
        // forces day.
        AdPreferences.getPreferences(context()).edit().putInt("dark_mode_type", 2).commit();
        AdActivity activity = showAd();

        assertEquals(color(R.color.ha_black), ((ColorDrawable) activity.views.layout.getBackground()).getColor());
        assertEquals(color(R.color.ha_dark_white), activity.views.appTitle.getCurrentTextColor());
    }

    @Test
    public void closeAndBackFinishAndAShortViewResetsTheStartTime() throws Exception {
        AdActivity closed = showAd();
        closed.views.closeButton.performClick();
        assertTrue(closed.isFinishing());
        // Closing right after showing marks the start as -1, discarding a view that was too short.
        assertEquals(-1L, times().getLong(START, 0L));

        // Shown ten seconds ago: the start time stays.
        long tenSecondsAgo = System.currentTimeMillis() - 10_000L;
        times().edit().putLong(START, tenSecondsAgo).commit();
        // Showing the ad again keeps the stored ten-second-old start, and backing out afterwards
        // does not reset it.
        AdActivity backed = showAd();
        backed.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(backed.isFinishing());
        assertEquals(tenSecondsAgo, times().getLong(START, 0L));
    }

    @Test
    public void withNoAdTheScreenFinishesAtOnce() {
        // No ad is held here because the @After method cleared it.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
