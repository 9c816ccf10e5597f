package com.obriria.freewifipassword.activities.consent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.obriria.freewifipassword.R;

import unnamed.ActivityBackCallback;
import unnamed.AdPreferences;
import unnamed.BindingErrors;
import unnamed.ConsentBinding;
import unnamed.ConsentClickListener;
import unnamed.FragmentHost;
import unnamed.CommonUtils;
import unnamed.ThemeColors;
import androidx.core.content.ContextCompat;
import unnamed.ViewFinder;

/*
 * Class responsible for managing the privacy policy consent screen in the application.
 * This activity displays the app's privacy policy entry and a button to accept and continue
 * using the application. It adjusts its colours to support both dark and light themes.
 */
public class ConsentActivity extends FragmentHost {

    /* Global variables */
    public ConsentBinding consentBinding;
    public AdPreferences consentHelper;
    public static final int DEFAULT_FLAG = 0;

    /* Methods */
    /**
     * Initializes the user interface and sets up interactions.
     */
    @Override
    public final void initViews() {

        View view = getLayoutInflater().inflate(R.layout.activity_consent, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.ivPrivacyPolicy;
        ImageView ivPrivacyPolicy = (ImageView) ViewFinder.findChildViewById(view, R.id.ivPrivacyPolicy);
        if (ivPrivacyPolicy != null) {
            missingId = R.id.llPrivacyPolicy;
            // This layout is only checked for presence. It is not kept in a variable and is not
            // passed to the binding.
            if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.llPrivacyPolicy) != null) {
                missingId = R.id.mbAcceptContinue;
                MaterialButton mbAcceptContinue = (MaterialButton) ViewFinder.findChildViewById(view,
                        R.id.mbAcceptContinue);
                if (mbAcceptContinue != null) {
                    missingId = R.id.mtvPrivacy;
                    MaterialButton mtvPrivacy = (MaterialButton) ViewFinder.findChildViewById(view, R.id.mtvPrivacy);
                    if (mtvPrivacy != null) {
                        // The layout root must be a ScrollView. It is passed to the binding twice,
                        // as root and as the rootScroll field.
                        ScrollView rootScroll = (ScrollView) view;
                        consentBinding = new ConsentBinding(rootScroll, ivPrivacyPolicy, mbAcceptContinue,
                                mtvPrivacy, rootScroll, 0);
                        setContentView(rootScroll);
                        consentHelper = new AdPreferences(this, 4);
                        if (CommonUtils.isDarkModeEnabled(this)) {

                            consentBinding.rootScroll.setBackgroundColor(
                                    ContextCompat.getColor(this, R.color.black));
                            // Only the privacy icon is tinted. The buttons keep their own styling
                            // in both themes.
                            ThemeColors.tintImage(this, consentBinding.ivPrivacyPolicy, R.color.dark_white);
                        } else {

                            consentBinding.rootScroll.setBackgroundColor(
                                    ContextCompat.getColor(this, R.color.white));
                            ThemeColors.tintImage(this, consentBinding.ivPrivacyPolicy,
                                    R.color.black_background);
                        }
                        consentBinding.mbAcceptContinue.setOnClickListener(
                                new ConsentClickListener(this, 0));
                        consentBinding.mtvPrivacy.setOnClickListener(
                                new ConsentClickListener(this, 1));
                        // Index 1 identifies this screen to the shared back callback class.
                        ActivityBackCallback backCallback = new ActivityBackCallback(this, 1);
                        getOnBackPressedDispatcher().addCallback(this, backCallback);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null, naming the first missing view.
        BindingErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
