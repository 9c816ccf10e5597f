/*
 * Builds the about screen by inflating its layout, finding every required child view by ID and
 * wrapping them in a binding object that the rest of initViews reads from. Lookups run in a fixed
 * nested order and stop at the first missing view, which is reported through BindingErrors with
 * its resource name. The content view is set only when every lookup succeeds. After that, colours
 * follow the dark-mode check, the toolbar is set up, and four rows get click listeners that share
 * one listener class told apart by an index. The version label is then filled in and a back-press
 * callback is registered, while the toolbar's home item closes the activity through ActivityUtils.
 */
package com.obriria.freewifipassword.activities.aboutus;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import androidx.core.content.ContextCompat;

import unnamed.AboutUsBinding;
import unnamed.AboutUsClickListener;
import unnamed.ActivityBackCallback;
import unnamed.ActivityUtils;
import unnamed.BindingErrors;
import unnamed.FragmentHost;
import unnamed.CommonUtils;
import unnamed.ToolbarHelper;
import unnamed.ThemeColors;
import unnamed.ViewFinder;

/*
 * Class responsible for displaying the "About Us" screen in the application.
 * This screen shows the current app version and offers entries to share the app,
 * view open-source licences, see more apps and open the web page. It includes a toolbar
 * with a back button and supports dark and light themes.
 */
public class AboutUsActivity extends FragmentHost {

    /* Global variables */
    public AboutUsBinding aboutUsBinding;
    public static final int DEFAULT_FLAG = 0;

    /* Methods */
    /**
     * Initializes the user interface and sets up interactions.
     */
    @Override
    public final void initViews() {

        // Inflated without a parent (null, false), so nothing is attached yet; setContentView
        // attaches the root only after every lookup below has succeeded.
        View view = getLayoutInflater().inflate(R.layout.activity_about_us, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.ivArrow01;
        // Each lookup below first sets missingId and then nests the next lookup inside its null
        // check, so the first absent view skips to the error report at the end. For example, if
        // ivArrow03 is absent, missingId still holds R.id.ivArrow03 when control falls out of the
        // nesting.
        ImageView ivArrow01 = (ImageView) ViewFinder.findChildViewById(view, R.id.ivArrow01);
        if (ivArrow01 != null) {
            missingId = R.id.ivArrow02;
            ImageView ivArrow02 = (ImageView) ViewFinder.findChildViewById(view, R.id.ivArrow02);
            if (ivArrow02 != null) {
                missingId = R.id.ivArrow03;
                ImageView ivArrow03 = (ImageView) ViewFinder.findChildViewById(view, R.id.ivArrow03);
                if (ivArrow03 != null) {
                    missingId = R.id.ivArrow04;
                    ImageView ivArrow04 = (ImageView) ViewFinder.findChildViewById(view, R.id.ivArrow04);
                    if (ivArrow04 != null) {
                        missingId = R.id.ivMoreApps;
                        ImageView ivMoreApps = (ImageView) ViewFinder.findChildViewById(view, R.id.ivMoreApps);
                        if (ivMoreApps != null) {
                            missingId = R.id.ivOpenLicences;
                            ImageView ivOpenLicences = (ImageView) ViewFinder.findChildViewById(view,
                                    R.id.ivOpenLicences);
                            if (ivOpenLicences != null) {
                                missingId = R.id.ivShare;
                                ImageView ivShare = (ImageView) ViewFinder.findChildViewById(view, R.id.ivShare);
                                if (ivShare != null) {
                                    missingId = R.id.ivVersion;
                                    ImageView ivVersion = (ImageView) ViewFinder.findChildViewById(view,
                                            R.id.ivVersion);
                                    if (ivVersion != null) {
                                        missingId = R.id.ivWeb;
                                        ImageView ivWeb = (ImageView) ViewFinder.findChildViewById(view, R.id.ivWeb);
                                        if (ivWeb != null) {
                                            // The inflated root itself is the LinearLayout; it is
                                            // passed to the binding twice, once as its root view
                                            // and once as the rootLayout field used later for the
                                            // background colour.
                                            LinearLayout rootLayout = (LinearLayout) view;
                                            missingId = R.id.llMoreApps;
                                            LinearLayout llMoreApps = (LinearLayout) ViewFinder.findChildViewById(view,
                                                    R.id.llMoreApps);
                                            if (llMoreApps != null) {
                                                missingId = R.id.llOpenLicences;
                                                LinearLayout llOpenLicences = (LinearLayout) ViewFinder
                                                        .findChildViewById(view, R.id.llOpenLicences);
                                                if (llOpenLicences != null) {
                                                    missingId = R.id.llShareApp;
                                                    LinearLayout llShareApp = (LinearLayout) ViewFinder
                                                            .findChildViewById(view, R.id.llShareApp);
                                                    if (llShareApp != null) {
                                                        missingId = R.id.llWeb;
                                                        LinearLayout llWeb = (LinearLayout) ViewFinder
                                                                .findChildViewById(view, R.id.llWeb);
                                                        if (llWeb != null) {
                                                            missingId = R.id.mtAboutUs;
                                                            MaterialToolbar mtAboutUs = (MaterialToolbar) ViewFinder
                                                                    .findChildViewById(view, R.id.mtAboutUs);
                                                            if (mtAboutUs != null) {
                                                                missingId = R.id.tvAppVersion;
                                                                MaterialTextView tvAppVersion = (MaterialTextView)
                                                                        ViewFinder.findChildViewById(view,
                                                                                R.id.tvAppVersion);
                                                                if (tvAppVersion != null) {
                                                                    // Argument order must match the AboutUsBinding
                                                                    // constructor; swapping two ImageViews here would
                                                                    // still compile but would tint or wire the wrong
                                                                    // view.
                                                                    aboutUsBinding = new AboutUsBinding(rootLayout,
                                                                            ivArrow01, ivArrow02, ivArrow03,
                                                                            ivArrow04, ivMoreApps, ivOpenLicences,
                                                                            ivShare, ivVersion, ivWeb, rootLayout,
                                                                            llMoreApps, llOpenLicences, llShareApp,
                                                                            llWeb, mtAboutUs, tvAppVersion);
                                                                    // Called only here, after the binding exists, so the
                                                                    // screen is never shown with a partly resolved
                                                                    // layout.
                                                                    setContentView(rootLayout);
                                                                    // Dark mode gives a black background and tints all
                                                                    // nine icons, five row icons and four arrows, with
                                                                    // dark_white. The else branch mirrors this with
                                                                    // white and black_background, so any new icon has to
                                                                    // be added to both branches.
                                                                    if (CommonUtils.isDarkModeEnabled(this)) {

                                                                        aboutUsBinding.rootLayout.setBackgroundColor(
                                                                                ContextCompat.getColor(this, R.color.black));
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivShare, R.color.dark_white);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivMoreApps, R.color.dark_white);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivWeb, R.color.dark_white);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivVersion, R.color.dark_white);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivOpenLicences, R.color.dark_white);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivArrow01, R.color.dark_white);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivArrow02, R.color.dark_white);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivArrow03, R.color.dark_white);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivArrow04, R.color.dark_white);
                                                                    } else {

                                                                        aboutUsBinding.rootLayout.setBackgroundColor(
                                                                                ContextCompat.getColor(this, R.color.white));
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivShare, R.color.black_background);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivMoreApps, R.color.black_background);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivWeb, R.color.black_background);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivVersion, R.color.black_background);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivOpenLicences, R.color.black_background);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivArrow01, R.color.black_background);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivArrow02, R.color.black_background);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivArrow03, R.color.black_background);
                                                                        ThemeColors.tintImage(this, aboutUsBinding.ivArrow04, R.color.black_background);
                                                                    }
                                                                    // The toolbar is handed to ToolbarHelper together
                                                                    // with the flag true; the home item press is handled
                                                                    // in onOptionsItemSelected below.
                                                                    ToolbarHelper.setupToolbar(
                                                                            this, aboutUsBinding.mtAboutUs, true);
                                                                    // The integer selects the action inside
                                                                    // AboutUsClickListener: 0 for the share row, 1 for
                                                                    // more apps, 2 for web and 3 for licences. Changing
                                                                    // a number here sends the tap to a different action.
                                                                    aboutUsBinding.llShareApp.setOnClickListener(
                                                                            new AboutUsClickListener(this, 0));
                                                                    aboutUsBinding.llMoreApps.setOnClickListener(
                                                                            new AboutUsClickListener(this, 1));
                                                                    aboutUsBinding.llWeb.setOnClickListener(
                                                                            new AboutUsClickListener(this, 2));
                                                                    aboutUsBinding.llOpenLicences.setOnClickListener(
                                                                            new AboutUsClickListener(this, 3));
                                                                    // The text is the localized version label, then a
                                                                    // space, then the literal number; with a label of
                                                                    // "Version" the view shows "Version 18.6.0".
                                                                    String version = getString(R.string.version) + " 18.6.0";
                                                                    aboutUsBinding.tvAppVersion.setText(version);
                                                                    // Index 0 identifies this screen to the shared
                                                                    // ActivityBackCallback class. Passing the activity
                                                                    // as lifecycle owner ties the callback to its
                                                                    // lifecycle, so it is removed when the activity is
                                                                    // destroyed.
                                                                    ActivityBackCallback backCallback = new ActivityBackCallback(this, 0);
                                                                    getOnBackPressedDispatcher().addCallback(this, backCallback);
                                                                    // This early return on success is what keeps control
                                                                    // from reaching the error report below.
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
        }
        // Reached only when a lookup returned null. getResourceName turns the stored ID into its
        // full package:type/name form for the message.
        BindingErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Handles actions when the back button in the toolbar is selected.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the item ID the platform assigns to the toolbar's up/home button.
        if (item.getItemId() == android.R.id.home) {

            // Returning true marks the event as consumed, so no superclass handling runs for the
            // home item.
            ActivityUtils.closeActivity(this);
            return true;
        }
        // Any other menu item is left to the superclass chain.
        return super.onOptionsItemSelected(item);
    }
}
