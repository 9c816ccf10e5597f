/*
 * Privacy settings screen that shows the date the policy was accepted and links to
 * PolicySettingsActivity. Its third-party analytics switch saves its value as "anonymous_data" and
 * forwards it to AdsConsentManager on every change. An ad-choices row appears only to users who
 * have not bought the product and whom AdsConsentManager places in the EEA. Any failure while
 * building the screen is swallowed.
 */
package com.obriria.freewifipassword;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import consent.AdsConsentManager;

import j.b.b.b.x.d_2;

import storage.SettingsPrefs;

public class PrivacySettingActivity extends AppCompatActivity {

    public final void setupToolbar() {

        final Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {

            toolbar.setTitle(getString(R.string.privacy_setting));
            toolbar.setTitleTextColor(d_2.getColor(getApplicationContext(), R.color.white));
            toolbar.setBackgroundColor(d_2.getColor(getApplicationContext(), R.color.blue));

            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationIcon(R.drawable.ic_back);

        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {

            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_privacy_setting);

            SettingsPrefs settings = new SettingsPrefs(this);

            theme.ThemeLoader.load(this, R.color.black, R.color.white, R.color.black_background, R.color.dark_light);

            setupToolbar();

            TextView tvPolicy = findViewById(R.id.tvPolicyDate);
            // An empty date means no acceptance is recorded, so the line is hidden rather than
            // showing the "accepted in" label with nothing after it.
            String policyDate = settings.getPolicyDateAccepted();

            if (!policyDate.isEmpty()) {

                String acceptedIn = getString(R.string.accepted_in) + " " + policyDate;

                tvPolicy.setText(acceptedIn);
                tvPolicy.setVisibility(View.VISIBLE);

            } else {
                tvPolicy.setVisibility(View.GONE);
            }

            LinearLayout llPolicy = findViewById(R.id.llPolicy);

            llPolicy.setOnClickListener(view -> {

                try {

                    // Opening is skipped when the intent does not resolve, and any launch error is
                    // ignored.
                    Intent intent = new Intent(PrivacySettingActivity.this, PolicySettingsActivity.class);

                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }

                } catch (Throwable ignored) {}

            });

            SwitchCompat switchTpAnalytics = findViewById(R.id.swTpAnalytics);
            // Defaults to on when the preference has never been written.
            boolean anonymousData = settings.preferences.getBoolean("anonymous_data", true);
            switchTpAnalytics.setChecked(anonymousData);
            switchTpAnalytics.setOnCheckedChangeListener((compoundButton, isChecked) -> {

                // The consent manager is told first, then the choice is persisted so the switch
                // shows it the next time the screen opens.
                AdsConsentManager.sendAnonymousData(isChecked);

                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putBoolean("anonymous_data", isChecked);
                editor.apply();

            });

            LinearLayout llAdChoices = findViewById(R.id.llAdChoices);

            // Purchasers and non-EEA users never see the ad-choices control.
            if (!settings.isProductPurchase() && AdsConsentManager.isUserEeaSpace(this)) {

                llAdChoices.setVisibility(View.VISIBLE);

                SwitchCompat switchAdChoice = findViewById(R.id.swAdChoices);
                // The switch shows the consent state read when the screen opens; tapping it opens
                // the consent dialog rather than changing consent directly.
                switchAdChoice.setChecked(AdsConsentManager.isConsentEnabled(this));
                switchAdChoice.setOnClickListener(v -> AdsConsentManager.initAdMobEeaDialog(this));

            } else {
                llAdChoices.setVisibility(View.GONE);
            }

        } catch (Throwable ignored) {}

    }

}
