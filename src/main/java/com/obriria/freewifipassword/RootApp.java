/*
 * Application-wide hook that themes each app activity as it is created and decides whether to show
 * an app-open ad. It registers itself for activity lifecycle callbacks, so onActivityStarted
 * records the latest started activity in currentActivity, and callback a later reads that field.
 * Both onCreate and a skip all ad work when the "purchase" preference is true. Otherwise they
 * share AppHelper's static ad state (appOpenAd, isLoading, loadStartTime, lastShownTime) with the
 * stored counters "app_open_times" and "times_load_ad".
 */
package com.obriria.freewifipassword;

import app.AppHelper;

import theme.ThemeHelper;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.f_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.u_2;

import com.obriria.freewifipassword.main.MainActivity;

import style.StyleApplier;

import java.util.concurrent.TimeUnit;

import compat.BaseActivity;

import prefs.PrefsManager;

public class RootApp extends Application implements Application.ActivityLifecycleCallbacks, f_2 {

    /**
     * Stays null until the first onActivityStarted; a passes it straight to PrefsManager and
     * AppHelper, so a relies on some activity having started first.
     */
    public Activity currentActivity = null;
    @Override
    public final void onCreate() {
        super.onCreate();
        // Registering before any activity exists means onActivityCreated and onActivityStarted
        // below run for every activity the app opens.
        registerActivityLifecycleCallbacks(this);
        i0_2.u.r.a(this);
        // Setting lastShownTime to now makes the 120-second wait in a count from process start. A
        // first ad can then appear only after two minutes, but only once "app_open_times" is
        // nonzero.
        if (!PrefsManager.getPreferences(this).getBoolean("purchase", false)) {
            AppHelper.appOpenAd = null;
            AppHelper.isLoading = false;
            AppHelper.loadStartTime = System.currentTimeMillis();
            AppHelper.lastShownTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        // The platform dispatches this from the activity's super.onCreate, before the activities
        // in this document inflate their layouts, so the day or night style is set before their
        // views are built; other activities are left untouched.
        if (activity instanceof BaseActivity) {

            BaseActivity baseActivity = (BaseActivity) activity;

            boolean isDarkMode = ThemeHelper.isDarkMode(baseActivity);
            baseActivity.setTheme(isDarkMode ? R.style.StyleNight : R.style.StyleDay);

            StyleApplier.apply(baseActivity);
            ThemeHelper.applyWindowStyle(baseActivity);
        }
    }

    /**
     * show starts false and becomes true only if ads are allowed, no load is in progress,
     * "show_interstitial_ad" is false, the wait has passed and "times_load_ad" is below
     * AppHelper.maxAdLoads. The later checks can only clear it. Example: app_open_times 3 and last
     * ad 90 s ago gives 90 < 120, so nothing is shown.
     */
    @Override
    public final void a(u_2 owner) {
        Activity activity = currentActivity;
        SharedPreferences preferences = PrefsManager.getPreferences(activity);
        if (!preferences.getBoolean("purchase", false)) {
            boolean show = false;

            // When ads are not allowed, an ad is loaded for the current activity and the method
            // returns without showing anything.
            if (!AppHelper.isAdsAllowed()) {
                AppHelper.loadAd(activity);
                return;
            }

            boolean isReloadAfterPlay =
                    PrefsManager.getPreferences(activity).getBoolean("show_interstitial_ad", false);

            if (!AppHelper.isLoading && !isReloadAfterPlay) {

                boolean waitedLongEnough = true;

                /* once the app has been opened before, wait at least 120 seconds
                since the last ad was shown */
                if (PrefsManager.getPreferences(activity).getInt("app_open_times", 0) != 0) {
                    long secondsSinceLastAdShown =
                            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - AppHelper.lastShownTime);

                    if (secondsSinceLastAdShown < 120L) {
                        waitedLongEnough = false;
                    }
                }

                // Example: times_load_ad 5 with maxAdLoads 5 fails the strict comparison, so the
                // ad stays hidden.
                if (waitedLongEnough &&
                        PrefsManager.getPreferences(activity).getInt("times_load_ad", 0) < AppHelper.maxAdLoads) {
                    show = true;
                }
            }

            /* the values below are computed but never used */
            if (PrefsManager.getPreferences(activity).getInt("app_open_times", 0) != 0) {
                long secondsSinceLastAdShown =
                        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - AppHelper.lastShownTime);
                int comparison = secondsSinceLastAdShown < 120L ? -1 : secondsSinceLastAdShown == 120L ? 0 : 1;
            }
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - AppHelper.lastShownTime);
            PrefsManager.getPreferences(activity).getInt("times_load_ad", 0);

            if (show) {
                // The null test here also protects the dereferences at the two steps below, which
                // run only while show is still true.
                if (!(activity != null &&
                        !activity.isFinishing() &&
                        !activity.isDestroyed() &&
                        i0_2.u.r.c.a(p_2.RESUMED))) {
                    show = false;
                }
            }

            if (show) {
                // An exact class comparison, so only MainActivity itself is excluded and its
                // subclasses are not.
                if (activity.getClass().equals(MainActivity.class)) show = false;
            }

            if (show) AppHelper.appOpenAd.show(activity);
        }
    }

    @Override
    public final void c(u_2 owner) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        // Nothing clears this on stop or destroy, so it can point at a stopped activity; the
        // isFinishing and isDestroyed tests in a cover that case.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}
}
