/*
 * Builds the About screen from activity_about_us by looking up each required child view in a fixed
 * order. If any lookup fails, it throws with that view's resource name. Once all are found, they
 * go into the h80 binding, and the screen is colored for the current day or night mode. Its four
 * rows get AboutUsClickListener with codes 0 to 3, and a version label and a BackCallback are
 * added. The toolbar's home item closes the activity through NavigationHelper.
 */
package com.obriria.freewifipassword.aboutus;

import app.AppHelper;

import aboutactions.AboutUsClickListener;
import aboutactions.BackCallback;

import theme.ThemeHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import navigation.NavigationHelper;

import com.google.android.gms.internal.ads.h80;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import compat.BaseActivity;

import utils.ViewUtils;

import views.ViewFinder;

public class AboutUsActivity extends BaseActivity {

    /**
     * Set to 0 once by the static initializer and never reassigned.
     */
    public static final int DEFAULT_ID;
    /**
     * Filled only at the end of onCreate, after every lookup succeeds; until then it is null.
     */
    public h80 binding;

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wrapping happens before the base context is attached, so every resource lookup in this
        // activity goes through the context from AppHelper.wrapContext, including the getString
        // call for the version label.
        super.attachBaseContext(AppHelper.wrapContext(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass receives null rather than savedInstanceState, so it starts as if there
        // were no saved state, even after a recreation.
        super.onCreate(null);
        // Inflated with no parent and not attached. The tree is only placed on screen by
        // setContentView once all lookups pass.
        View view = getLayoutInflater().inflate(R.layout.activity_about_us, null, false);
        /* id of the next view looked up, reported if it is missing */
        int missingId = R.id.ivArrow01;
        // Each step stores the next id in missingId before looking it up, so on failure missingId
        // holds exactly the id that was not found. Example: if ivShare is absent, missingId is
        // R.id.ivShare when control reaches the throw at the end.
        ImageView ivArrow01 = (ImageView) ViewFinder.findById(view, R.id.ivArrow01);
        if (ivArrow01 != null) {
            missingId = R.id.ivArrow02;
            ImageView ivArrow02 = (ImageView) ViewFinder.findById(view, R.id.ivArrow02);
            if (ivArrow02 != null) {
                missingId = R.id.ivArrow03;
                ImageView ivArrow03 = (ImageView) ViewFinder.findById(view, R.id.ivArrow03);
                if (ivArrow03 != null) {
                    missingId = R.id.ivArrow04;
                    ImageView ivArrow04 = (ImageView) ViewFinder.findById(view, R.id.ivArrow04);
                    if (ivArrow04 != null) {
                        missingId = R.id.ivMoreApps;
                        ImageView ivMoreApps = (ImageView) ViewFinder.findById(view, R.id.ivMoreApps);
                        if (ivMoreApps != null) {
                            missingId = R.id.ivOpenLicences;
                            ImageView ivOpenLicences = (ImageView) ViewFinder.findById(view, R.id.ivOpenLicences);
                            if (ivOpenLicences != null) {
                                missingId = R.id.ivShare;
                                ImageView ivShare = (ImageView) ViewFinder.findById(view, R.id.ivShare);
                                if (ivShare != null) {
                                    missingId = R.id.ivVersion;
                                    ImageView ivVersion = (ImageView) ViewFinder.findById(view, R.id.ivVersion);
                                    if (ivVersion != null) {
                                        missingId = R.id.ivWeb;
                                        ImageView ivWeb = (ImageView) ViewFinder.findById(view, R.id.ivWeb);
                                        if (ivWeb != null) {
                                            // The layout's top view must be a LinearLayout; any
                                            // other root type raises ClassCastException here
                                            // rather than the missing-view exception.
                                            LinearLayout root = (LinearLayout) view;
                                            missingId = R.id.llMoreApps;
                                            LinearLayout llMoreApps =
                                                    (LinearLayout) ViewFinder.findById(view, R.id.llMoreApps);
                                            if (llMoreApps != null) {
                                                missingId = R.id.llOpenLicences;
                                                LinearLayout llOpenLicences =
                                                        (LinearLayout) ViewFinder.findById(view, R.id.llOpenLicences);
                                                if (llOpenLicences != null) {
                                                    missingId = R.id.llShareApp;
                                                    LinearLayout llShareApp =
                                                            (LinearLayout) ViewFinder.findById(view, R.id.llShareApp);
                                                    if (llShareApp != null) {
                                                        missingId = R.id.llWeb;
                                                        LinearLayout llWeb =
                                                                (LinearLayout) ViewFinder.findById(view, R.id.llWeb);
                                                        if (llWeb != null) {
                                                            missingId = R.id.mtAboutUs;
                                                            MaterialToolbar mtAboutUs =
                                                                    (MaterialToolbar) ViewFinder.findById(view,
                                                                            R.id.mtAboutUs);
                                                            if (mtAboutUs != null) {
                                                                missingId = R.id.tvAppVersion;
                                                                MaterialTextView tvAppVersion =
                                                                        (MaterialTextView) ViewFinder.findById(view,
                                                                                R.id.tvAppVersion);
                                                                if (tvAppVersion != null) {
                                                                    // root is passed both as the first and as the
                                                                    // eleventh argument, so the binding holds the same
                                                                    // LinearLayout in two of its fields.
                                                                    binding = new h80(root, ivArrow01, ivArrow02,
                                                                            ivArrow03, ivArrow04, ivMoreApps,
                                                                            ivOpenLicences, ivShare, ivVersion, ivWeb,
                                                                            root, llMoreApps, llOpenLicences,
                                                                            llShareApp, llWeb, mtAboutUs,
                                                                            tvAppVersion);
                                                                    // Showing root rather than re-inflating keeps the
                                                                    // views held in the binding identical to the ones on
                                                                    // screen.
                                                                    setContentView(root);
                                                                    // The same ThemeHelper check used by RootApp when it
                                                                    // chose StyleNight or StyleDay, so the manual colors
                                                                    // below agree with the theme already applied.
                                                                    boolean isDarkMode = ThemeHelper.isDarkMode(this);

                                                                    // The view in binding field j gets the background
                                                                    // color; the cast fails if that field holds anything
                                                                    // but a LinearLayout.
                                                                    LinearLayout linearLayout = (LinearLayout) binding.j;
                                                                    // Dark mode uses a black background and dark_white
                                                                    // icon tints; light mode uses white and
                                                                    // black_background. Fields a through i are tinted in
                                                                    // both branches, nine in all, the same count as the
                                                                    // ImageViews passed to the constructor.
                                                                    if (isDarkMode) {
                                                                        linearLayout.setBackgroundColor(ViewUtils.getColor(this, R.color.black));
                                                                        ViewUtils.tintImage(this, (ImageView) binding.g, R.color.dark_white);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.e, R.color.dark_white);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.i, R.color.dark_white);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.h, R.color.dark_white);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.f, R.color.dark_white);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.a, R.color.dark_white);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.b, R.color.dark_white);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.c, R.color.dark_white);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.d, R.color.dark_white);
                                                                    } else {
                                                                        linearLayout.setBackgroundColor(ViewUtils.getColor(this, R.color.white));
                                                                        ViewUtils.tintImage(this, (ImageView) binding.g, R.color.black_background);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.e, R.color.black_background);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.i, R.color.black_background);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.h, R.color.black_background);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.f, R.color.black_background);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.a, R.color.black_background);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.b, R.color.black_background);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.c, R.color.black_background);
                                                                        ViewUtils.tintImage(this, (ImageView) binding.d, R.color.black_background);
                                                                    }

                                                                    // onOptionsItemSelected below handles
                                                                    // android.R.id.home, the item id the platform
                                                                    // reports when the toolbar's up button is pressed.
                                                                    ViewUtils.setupToolbar(this, (MaterialToolbar) binding.o, true);

                                                                    ((LinearLayout) binding.m).setOnClickListener(new AboutUsClickListener(this, 0));

                                                                    ((LinearLayout) binding.k).setOnClickListener(new AboutUsClickListener(this, 1));

                                                                    ((LinearLayout) binding.n).setOnClickListener(new AboutUsClickListener(this, 2));

                                                                    ((LinearLayout) binding.l).setOnClickListener(new AboutUsClickListener(this, 3));

                                                                    // The label is the localized version text followed
                                                                    // by a space and the literal 17.1.0, so it does not
                                                                    // read the version from the package manager.
                                                                    String verString = getString(R.string.version) + " 17.1.0";
                                                                    ((MaterialTextView) binding.p).setText(verString);

                                                                    // The argument 0 selects the behavior inside
                                                                    // BackCallback for this screen; ConsentActivity
                                                                    // builds the same class with 1.
                                                                    BackCallback backCallback = new BackCallback(this, 0);
                                                                    getBackDispatcher().addCallback(this, backCallback);
                                                                    // Returning here is the only way to skip the throw
                                                                    // below, so every successful path must pass through
                                                                    // all the lookups above.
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
        // getResourceName turns the failing id into its full resource name, which makes the
        // exception message name the missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes through NavigationHelper.closeActivity instead of the default
        // handling, and reports the event as consumed.
        if (item.getItemId() == android.R.id.home) {
            NavigationHelper.closeActivity(this);
            return true;
        }

        // All other menu items fall back to the superclass, which returns its own result.
        return super.onOptionsItemSelected(item);
    }
}
