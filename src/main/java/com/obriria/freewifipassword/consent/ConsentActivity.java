/*
 * Builds the consent screen from activity_consent. Four required views are looked up in order, and
 * the first one missing is reported by a NullPointerException naming its resource. On success it
 * stores the views in a StatsTracker binding and creates a PrefsManager for this activity. It then
 * colors the background and privacy icon for day or night mode. Finally it wires the accept and
 * privacy buttons to ConsentClickListener codes 0 and 1 and registers BackCallback code 1.
 */
package com.obriria.freewifipassword.consent;

import app.AppHelper;

import theme.ThemeHelper;

import aboutactions.BackCallback;

import consentactions.ConsentClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.obriria.freewifipassword.R;

import compat.BaseActivity;

import stats.StatsTracker;

import utils.ViewUtils;

import views.ViewFinder;

import prefs.PrefsManager;

public class ConsentActivity extends BaseActivity {

    /**
     * Fixed at 0 by the static initializer.
     */
    public static final int DEFAULT_ID;
    /**
     * Created only after setContentView succeeds; null if onCreate throws.
     */
    public PrefsManager consentHelper;
    /**
     * Set only once all four lookups succeed.
     */
    public StatsTracker binding;

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Resource lookups, including the colors used below, go through the context returned by
        // AppHelper.wrapContext.
        super.attachBaseContext(AppHelper.wrapContext(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Saved state is not forwarded to the superclass, which starts as on a first launch.
        super.onCreate(null);
        View view = getLayoutInflater().inflate(R.layout.activity_consent, null, false);
        /* id of the next view looked up, reported if it is missing */
        int missingId = R.id.ivPrivacyPolicy;
        // missingId is advanced before each lookup, so the throw reports the first view that was
        // not found. Example: without mbAcceptContinue, the message names that id.
        ImageView privacyPolicyIcon = (ImageView) ViewFinder.findById(view, R.id.ivPrivacyPolicy);
        if (privacyPolicyIcon != null) {
            missingId = R.id.llPrivacyPolicy;
            // This row is only checked for presence; it is not kept or passed to the binding.
            if ((LinearLayout) ViewFinder.findById(view, R.id.llPrivacyPolicy) != null) {
                missingId = R.id.mbAcceptContinue;
                MaterialButton acceptButton = (MaterialButton) ViewFinder.findById(view, R.id.mbAcceptContinue);
                if (acceptButton != null) {
                    missingId = R.id.mtvPrivacy;
                    MaterialButton privacyButton = (MaterialButton) ViewFinder.findById(view, R.id.mtvPrivacy);
                    if (privacyButton != null) {
                        // A root other than ScrollView fails here with ClassCastException instead
                        // of the missing-view message.
                        ScrollView root = (ScrollView) view;
                        // root is passed twice, along with a trailing 4 whose use lies inside
                        // StatsTracker.
                        binding = new StatsTracker(root, privacyPolicyIcon, acceptButton, privacyButton, root, 4);
                        setContentView(root);

                        consentHelper = new PrefsManager(this);

                        boolean isDarkMode = ThemeHelper.isDarkMode(this);

                        ScrollView scrollView = (ScrollView) binding.fifth;

                        // Same check as RootApp's theme choice, so black with dark_white or white
                        // with black_background matches the applied style.
                        if (isDarkMode) {
                            scrollView.setBackgroundColor(ViewUtils.getColor(this, R.color.black));
                            ImageView ivPrivacyPolicy = (ImageView) binding.second;
                            ViewUtils.tintImage(this, ivPrivacyPolicy, R.color.dark_white);
                        } else {
                            scrollView.setBackgroundColor(ViewUtils.getColor(this, R.color.white));
                            ImageView ivPrivacyPolicy = (ImageView) binding.second;
                            ViewUtils.tintImage(this, ivPrivacyPolicy, R.color.black_background);
                        }

                        ((MaterialButton) binding.third).setOnClickListener(new ConsentClickListener(this, 0));

                        ((MaterialButton) binding.fourth).setOnClickListener(new ConsentClickListener(this, 1));

                        // Code 1 selects this screen's back behavior inside BackCallback, distinct
                        // from the About screen's 0.
                        BackCallback backCallback = new BackCallback(this, 1);
                        getBackDispatcher().addCallback(this, backCallback);
                        return;
                    }
                }
            }
        }
        // The id left in missingId is the failed lookup, turned into a full resource name for the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
