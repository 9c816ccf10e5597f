/*
 * Shows a full-screen house ad for one app, loaded through AdHelper.getAdInfo, and records how
 * long it stays on screen. onCreate sets the day or night theme, hides the system bars, inflates
 * and binds the layout, and colours it for the mode. It then stores a per-package start time in
 * the tracker's SharedPreferences on first display and gives each view an AdClickListener. The
 * click handlers call recordAdInteraction before opening the store page. closeAd compares the
 * stored start and end times, then either resets the start time or passes the stored ad JSON to
 * AdHelper.openAds, and finishes.
 */
package activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obriria.freewifipassword.R;
import com.obriria.housead.AdHouse;

import java.io.File;
import java.util.WeakHashMap;

import unnamed.ActivityBackCallback;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.AdClickListener;
import unnamed.AdHelper;
import unnamed.AdInfo;
import androidx.core.content.ContextCompat;
import unnamed.AdStorage;
import unnamed.AdBinding;
import unnamed.AdTimeTracker;
import unnamed.CommonUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import unnamed.PaddingInsets;
import unnamed.ViewFinder;
import unnamed.BindingErrors;

public class AdActivity extends AppCompatActivity {
    /**
     * Null until onCreate loads it; a null result finishes the activity, and the click handlers
     * dereference it unchecked, so they rely on it being set.
     */
    public AdInfo adInfo;
    /**
     * Assigned only after every required child view has been found; the error path leaves it
     * unassigned.
     */
    public AdBinding views;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Supplies the Context for the SharedPreferences it reads; the null checks in closeAd and
     * recordAdInteraction make those methods skip tracking when it is absent.
     */
    public AdTimeTracker tracker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so it already applies when the window and its
        // views are created.
        if (CommonUtils.isDarkModeEnabled(this)) {
            setTheme(R.style.StyleNight);
        } else {
            setTheme(R.style.StyleDay);
        }
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        View decorView = window.getDecorView();

        WindowInsetsControllerCompat windowController = new WindowInsetsControllerCompat(window, decorView);
        // With the bars hidden below, they come back only temporarily when the user swipes from a
        // screen edge.
        windowController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        windowController.hide(WindowInsetsCompat.Type.systemBars());

        LayoutInflater inflater = getLayoutInflater();

        // Inflated with no parent, so the root is attached later by setContentView; the binding
        // casts it to FrameLayout.
        View view = inflater.inflate(R.layout.ha_activity_ad, null, false);

        // missingId always holds the view being looked up, so if binding fails the message names
        // the first missing view.
        int missingId = R.id.haIbClose;

        ImageButton closeButton;
        closeButton = (ImageButton)ViewFinder.findChildViewById(view, R.id.haIbClose);
        if (closeButton != null) {
            missingId = R.id.haIvIcon;

            ImageView icon;
            icon = (ImageView)ViewFinder.findChildViewById(view, R.id.haIvIcon);
            if (icon != null) {
                missingId = R.id.haTvAdLabel;

                TextView adLabel;
                adLabel = (TextView)ViewFinder.findChildViewById(view, R.id.haTvAdLabel);
                if (adLabel != null) {
                    missingId = R.id.haTvAppDescription;

                    TextView appDescription;
                    appDescription = (TextView)ViewFinder.findChildViewById(view, R.id.haTvAppDescription);
                    if (appDescription != null) {
                        missingId = R.id.haTvAppTitle;

                        TextView appTitle;
                        appTitle = (TextView)ViewFinder.findChildViewById(view, R.id.haTvAppTitle);
                        if (appTitle != null) {
                            missingId = R.id.haTvGoToGP;

                            TextView goToStore;
                            goToStore = (TextView)ViewFinder.findChildViewById(view, R.id.haTvGoToGP);
                            if (goToStore != null) {
                                // Reached only when all six lookups succeed; any null lookup drops
                                // out of the nested ifs to the error at the end, with missingId
                                // naming that view.
                                views = new AdBinding((FrameLayout)view, closeButton, icon, adLabel, appDescription, appTitle, goToStore);
                                this.setContentView(view);

                                // The padding of the inflated layout is read before any insets are
                                // applied and handed to PaddingInsets together with DEFAULT_FLAG.
                                int left = views.layout.getPaddingLeft();
                                int top = views.layout.getPaddingTop();
                                int right = views.layout.getPaddingRight();
                                int bottom = views.layout.getPaddingBottom();

                                PaddingInsets paddingInsets = new PaddingInsets(left, top, right, bottom, DEFAULT_FLAG);
                                ViewCompat.setOnApplyWindowInsetsListener(views.layout, paddingInsets);

                                // Asks for an insets pass so the listener just attached runs for
                                // the current window state.
                                views.layout.requestApplyInsets();

                                // Night mode uses a black background with the light colour on the
                                // close icon, title and description, and the else branch swaps
                                // them; SRC_ATOP tints only the icon's opaque pixels.
                                if (CommonUtils.isDarkModeEnabled(this)) {
                                    int black = ContextCompat.getColor(this, R.color.ha_black);
                                    views.layout.setBackgroundColor(black);

                                    int white = ContextCompat.getColor(this, R.color.ha_dark_white);
                                    views.closeButton.setColorFilter(white, PorterDuff.Mode.SRC_ATOP);
                                    views.appTitle.setTextColor(white);
                                    views.appDescription.setTextColor(white);

                                    views.adLabel.setBackground(this.getDrawable(R.drawable.ha_ad_rect_black));
                                } else {
                                    int white = ContextCompat.getColor(this, R.color.ha_white);
                                    views.layout.setBackgroundColor(white);

                                    int black = ContextCompat.getColor(this, R.color.ha_black_background);
                                    views.closeButton.setColorFilter(black, PorterDuff.Mode.SRC_ATOP);
                                    views.appTitle.setTextColor(black);
                                    views.appDescription.setTextColor(black);

                                    views.adLabel.setBackground(this.getDrawable(R.drawable.ha_ad_rect_white));
                                }
                                // Label text colour and icon background are the same in both
                                // modes.
                                views.adLabel.setTextColor(ContextCompat.getColor(this, R.color.ha_grey));
                                views.icon.setBackground(this.getDrawable(R.drawable.ha_icon_background_black));

                                tracker = new AdTimeTracker(27, this);

                                // A null result ends the activity at once; the back callback below
                                // is still registered because it sits outside this branch.
                                adInfo = AdHelper.getAdInfo(this);

                                if (adInfo == null) {
                                    this.finish();
                                } else {
                                    if (tracker != null) {
                                        SharedPreferences prefs = AdTimeTracker.getPrefs(tracker.context);
                                        // -1 is the sentinel for no recorded start, and the key is
                                        // per package, so package a.b uses
                                        // ha_start_time_for_package_a.b.
                                        long startTime = prefs.getLong("ha_start_time_for_package_" + adInfo.packageName, -1L);

                                        // First display of this ad: remember when it started
                                        if (startTime == -1L) {
                                            // A later launch that finds a stored value keeps it,
                                            // so the start time marks the first display of this
                                            // package's ad, not the latest one.
                                            long now = System.currentTimeMillis();
                                            String startKey = "ha_start_time_for_package_" + adInfo.packageName;
                                            SharedPreferences.Editor editor = AdTimeTracker.getPrefs(tracker.context).edit();
                                            editor.putLong(startKey, now);
                                            editor.apply();
                                            tracker.recordTime(now, adInfo.packageName);
                                        }
                                    }

                                    // Without a cache directory, file stays null and the icon gets
                                    // no image, though it still gets its click listener.
                                    File cacheDir = AdStorage.getCacheDir(this);
                                    File file = null;
                                    if (cacheDir != null) {
                                        file = new File(cacheDir, adInfo.imageFileName);
                                    }

                                    // Each AdClickListener gets this activity and its own index
                                    // from 0 to 4.
                                    views.icon.setOnClickListener(new AdClickListener(this, 0));

                                    if (file != null && file.exists()) {
                                        // decodeFile returns null for an unreadable file, which
                                        // leaves the ImageView empty rather than failing.
                                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                        views.icon.setImageBitmap(bitmap);
                                        // Fades the icon from transparent to opaque over 1.5
                                        // seconds; setFillAfter keeps it opaque once the animation
                                        // ends.
                                        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                                        animation.setDuration(1500L);
                                        animation.setFillAfter(true);

                                        views.icon.startAnimation(animation);
                                    }
                                    views.appTitle.setText(adInfo.title);

                                    views.appTitle.setOnClickListener(new AdClickListener(this, 1));
                                    views.appDescription.setText(adInfo.description);
                                    views.appDescription.setOnClickListener(new AdClickListener(this, 2));
                                    views.closeButton.setOnClickListener(new AdClickListener(this, 3));
                                    views.goToStore.setOnClickListener(new AdClickListener(this, 4));
                                }

                                // Registered against this activity's lifecycle, so the dispatcher
                                // drops the callback when the activity is destroyed.
                                var callback = new ActivityBackCallback(this, 13);
                                this.getOnBackPressedDispatcher().addCallback(this, callback);
                                // Returning here skips the error below, so only a failed view
                                // lookup reaches it.
                                return;
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns missingId into its package:type/entry name, so a missing title
        // view is reported with a name ending in id/haTvAppTitle.
        BindingErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    /**
     * Each store-opening handler records the interaction first and then opens the store for
     * adInfo.packageName, so adInfo must be non-null here.
     */
    public final void onImageClick(View view) {
        recordAdInteraction();
        AdHelper.openStore(this, adInfo.packageName);
    }

    public final void onTitleClick(View view) {
        recordAdInteraction();
        AdHelper.openStore(this, adInfo.packageName);
    }

    public final void onDescriptionClick(View view) {
        recordAdInteraction();
        AdHelper.openStore(this, adInfo.packageName);
    }

    public final void onCloseClick(View view) {
        closeAd();
    }

    public final void onGoToStoreClick(View view) {
        recordAdInteraction();
        AdHelper.openStore(this, adInfo.packageName);
    }

    /**
     * recordAdInteraction runs before the stored times are read, and the interstitial call and
     * finish run on every close.
     */
    public final void closeAd() {
        recordAdInteraction();
        if (tracker != null && adInfo != null) {
            SharedPreferences prefs = AdTimeTracker.getPrefs(tracker.context);
            long startTime = prefs.getLong("ha_start_time_for_package_" + adInfo.packageName, -1L);

            String key = "ha_end_time_for_package_" + adInfo.packageName;

            long endTime = prefs.getLong(key, -1L);

            // Gives whole seconds between the stored end and start times: start 10000 and end
            // 13500 give 3500 / 1000 = 3, which takes the reset branch; if neither key is set both
            // are -1, diff is 0, and it also resets.
            long diff = (endTime - startTime) / 1000L;

            // Shown for under five seconds: reset the start time
            if (diff < 5L) {
                String startKey = "ha_start_time_for_package_" + adInfo.packageName;

                SharedPreferences.Editor editor = AdTimeTracker.getPrefs(tracker.context).edit();
                editor.putLong(startKey, -1L);
                editor.apply();
                tracker.recordTime(-1L, adInfo.packageName);
            } else {
                // An empty string is the default when no ad JSON has been stored.
                String jsonAds = prefs.getString("ha_json_ads", "");

                AdHelper.openAds(this, jsonAds);
            }
        }
        AdHouse.showInterstitialAd(null, null);
        this.finish();
    }

    /**
     * Stamps the current wall-clock time and does nothing until both tracker and adInfo are set.
     */
    public final void recordAdInteraction() {
        if (tracker != null && adInfo != null) {
            tracker.recordTime(System.currentTimeMillis(), adInfo.packageName);
        }
    }
}
