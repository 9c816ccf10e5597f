/*
 * Builds a privacy settings screen with three tappable rows (llPolicy, llUmpSettings and
 * llDelete), their icons and arrows, and a text view for the date the policy was accepted.
 * initViews checks that all eleven required child views exist before it sets the content view. It
 * then tints the icons for dark or light mode and shows the stored acceptance date if there is
 * one. It attaches a PrivacySettingsClickListener to each row, using an integer code to tell the
 * rows apart. The llUmpSettings row is shown and clickable only while ads are not removed. The
 * toolbar home item and a dispatcher callback handle leaving the screen.
 */
package com.obriria.freewifipassword.activities.privacysettings;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.util.Date;

import unnamed.ActivityBackCallback;
import unnamed.ActivityViews;
import unnamed.AdPreferences;
import unnamed.ThemeColors;
import unnamed.FragmentHost;
import unnamed.CommonUtils;
import unnamed.ActivityUtils;
import unnamed.BindingErrors;
import unnamed.PrivacySettingsClickListener;
import unnamed.ToolbarHelper;
import unnamed.ViewFinder;

public class PrivacySettingsActivity extends FragmentHost {

    /**
     * Created in initViews; used both to reach the shared preferences and to ask whether ads have
     * been removed.
     */
    public AdPreferences settingsHelper;
    public static final int DEFAULT_INT = 0;
    /**
     * A generic holder whose slots are reused by screen. Here icon1 to icon3 are the three arrows,
     * and view1 to view3 are the delete, policy and UMP icons. container1 to container3 are the
     * llDelete, llPolicy and llUmpSettings rows, and text1 is the policy date. Each slot is cast
     * back to its concrete type where it is used.
     */
    public ActivityViews binding;

    @Override
    public final  void initViews() {

        // Inicializar las vistas, comprobando que existan todas
        View root = getLayoutInflater().inflate(R.layout.activity_privacy_settings, null, false);
        ActivityViews views = null;
        // missingId is advanced before each lookup, so the first null leaves it naming that view.
        // For example, if llPolicy is absent, the error reports R.id.llPolicy and the views after
        // it are never searched.
        int missingId = R.id.ivArrow01;
        ImageView arrow01 = (ImageView) ViewFinder.findChildViewById(root, R.id.ivArrow01);
        if (arrow01 != null) {
            missingId = R.id.ivArrow02;
            ImageView arrow02 = (ImageView) ViewFinder.findChildViewById(root, R.id.ivArrow02);
            if (arrow02 != null) {
                missingId = R.id.ivArrow03;
                ImageView arrow03 = (ImageView) ViewFinder.findChildViewById(root, R.id.ivArrow03);
                if (arrow03 != null) {
                    missingId = R.id.ivDeleteAllData;
                    ImageView deleteAllIcon = (ImageView) ViewFinder.findChildViewById(root, R.id.ivDeleteAllData);
                    if (deleteAllIcon != null) {
                        missingId = R.id.ivPolicy;
                        ImageView policyIcon = (ImageView) ViewFinder.findChildViewById(root, R.id.ivPolicy);
                        if (policyIcon != null) {
                            missingId = R.id.ivUmpChoices;
                            ImageView umpIcon = (ImageView) ViewFinder.findChildViewById(root, R.id.ivUmpChoices);
                            if (umpIcon != null) {
                                missingId = R.id.llDelete;
                                LinearLayout llDelete = (LinearLayout) ViewFinder.findChildViewById(root, R.id.llDelete);
                                if (llDelete != null) {
                                    // The inflated root itself becomes the binding's root layout
                                    // and, later, the content view.
                                    LinearLayout rootLayout = (LinearLayout) root;
                                    missingId = R.id.llPolicy;
                                    LinearLayout llPolicy = (LinearLayout) ViewFinder.findChildViewById(root, R.id.llPolicy);
                                    if (llPolicy != null) {
                                        missingId = R.id.llUmpSettings;
                                        LinearLayout llUmpSettings = (LinearLayout) ViewFinder.findChildViewById(root,
                                                R.id.llUmpSettings);
                                        if (llUmpSettings != null) {
                                            missingId = R.id.mtPrivacySettings;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root,
                                                    R.id.mtPrivacySettings);
                                            if (toolbar != null) {
                                                missingId = R.id.mtvPolicyDate;
                                                MaterialTextView mtvPolicyDate = (MaterialTextView) ViewFinder
                                                        .findChildViewById(root, R.id.mtvPolicyDate);
                                                if (mtvPolicyDate != null) {
                                                    // The holder is built only in the innermost branch,
                                                    // so a non-null views means every one of the twelve
                                                    // slots was filled from a found view.
                                                    views = new ActivityViews(0);
                                                    views.icon1 = arrow01;
                                                    views.icon2 = arrow02;
                                                    views.icon3 = arrow03;
                                                    views.view1 = deleteAllIcon;
                                                    views.view2 = policyIcon;
                                                    views.view3 = umpIcon;
                                                    views.container1 = llDelete;
                                                    views.rootLayout = rootLayout;
                                                    views.container2 = llPolicy;
                                                    views.container3 = llUmpSettings;
                                                    views.toolbar = toolbar;
                                                    views.text1 = mtvPolicyDate;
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

        // Si falta alguna vista se informa de su identificador
        if (views == null) {
            // Reached when any lookup failed; the return keeps binding unset and skips the rest of
            // setup if raise comes back.
            BindingErrors.raise("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(missingId)));
            return;
        }

        binding = views;
        setContentView((LinearLayout) binding.rootLayout);

        // Inicialización de clases
        settingsHelper = new AdPreferences(this, 4);

        // Dark mode gives a black background with all six icons tinted dark_white. Light mode
        // gives a white background with the same six icons tinted black_background, so every icon
        // gets a tint to match the background.
        if (CommonUtils.isDarkModeEnabled(this)) {

            ((LinearLayout) binding.rootLayout).setBackgroundColor (ContextCompat.getColor(this,

                        R.color.black));

            ThemeColors.tintImage(this , (ImageView) binding.view2, R.color.dark_white);
            ThemeColors.tintImage(this , (ImageView) binding.view3, R.color.dark_white);
            ThemeColors.tintImage(this , (ImageView) binding.view1, R.color.dark_white);
            ThemeColors.tintImage(this , (ImageView) binding.icon1, R.color.dark_white);
            ThemeColors.tintImage(this , (ImageView) binding.icon2, R.color.dark_white);
            ThemeColors.tintImage(this , (ImageView) binding.icon3, R.color.dark_white);


        } else {
            ((LinearLayout) binding.rootLayout).setBackgroundColor (ContextCompat.getColor(this,
                    R.color.white));
            ThemeColors.tintImage(this , (ImageView) binding.view2, R.color.black_background);
            ThemeColors.tintImage(this , (ImageView) binding.view3, R.color.black_background);
            ThemeColors.tintImage(this , (ImageView) binding.view1, R.color.black_background);
            ThemeColors.tintImage(this , (ImageView) binding.icon1, R.color.black_background);
            ThemeColors.tintImage(this , (ImageView) binding.icon2, R.color.black_background);
            ThemeColors.tintImage(this , (ImageView) binding.icon3, R.color.black_background);

        }

        ToolbarHelper.setupToolbar(this, (MaterialToolbar) binding.toolbar, true);

        // Se obtiene la fecha de aceptación de las políticas de privacidad
        long savedTime = AdPreferences.getPreferences(settingsHelper.context).getLong("policy_accepted_date", -1L);

        // Se comprueba que la fecha de aceptación no sea -1, de ser así se muestra
        if (savedTime != -1L) {
            // Se convierte el timestamp a texto
            String formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(savedTime));

            // Se muestra la fecha en la vista correspondiente
            ((MaterialTextView) binding.text1).setText(formattedDate);
            ((MaterialTextView) binding.text1).setVisibility(View.VISIBLE);
        }

        // Se muestra la vista del enlace a la página de privacidad
        ((LinearLayout) binding.container2).setOnClickListener(new PrivacySettingsClickListener(this, 0));

        // Los ajustes de consentimiento solo se muestran si no se han eliminado los anuncios
        if (!settingsHelper.isAdsRemoved()) {
            // Visibility changes only from exactly GONE or exactly VISIBLE, so a row that the
            // layout leaves INVISIBLE stays INVISIBLE in either branch.
            if (((LinearLayout) binding.container3).getVisibility() == View.GONE) {
                ((LinearLayout) binding.container3).setVisibility(View.VISIBLE);
            }
            ((LinearLayout) binding.container3).setOnClickListener(new PrivacySettingsClickListener(this, 1));
        } else {
            // With ads removed the row is hidden and gets no click listener, so it cannot be
            // tapped even if it is shown later.
            if (((LinearLayout) binding.container3).getVisibility() == View.VISIBLE) {
                ((LinearLayout) binding.container3).setVisibility(View.GONE);
            }
        }

        ((LinearLayout) binding.container1).setOnClickListener(new PrivacySettingsClickListener(this, 2));

        // Manejador de regreso al instanciar la clase
        ActivityBackCallback onBackPressedCallback = new ActivityBackCallback(this, 6);
        // The callback is tied to this activity's lifecycle, so the dispatcher removes it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

    }

    // Menú de retroceso de la actividad
    @Override
    public final  boolean onOptionsItemSelected(MenuItem item) {

        // The home item closes the activity through ActivityUtils; other items fall through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.closeActivity(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
