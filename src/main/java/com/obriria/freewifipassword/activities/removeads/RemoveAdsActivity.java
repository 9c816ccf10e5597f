/*
 * Runs a remove-ads purchase screen with a feature list, a price, a buy button, a restore button
 * and a title and subtitle. The title and subtitle switch to a thank-you state once ads are
 * removed. initViews checks the required views and creates AdPreferences and BillingHelper. It
 * then themes the feature list and icons, calls updatePurchaseUi and wires the restore button.
 * waitForPurchase polls the billing_finished preference on a main-thread Handler every 500 ms
 * until the flag is true or 5 s have passed. It then refreshes the UI and shows a toast with the
 * result. onDestroy empties the Handler so no queued check outlives the activity.
 */
package com.obriria.freewifipassword.activities.removeads;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import unnamed.ActivityBackCallback;
import unnamed.ActivityViews;
import unnamed.BillingHelper;
import unnamed.AdPreferences;
import unnamed.ThemeColors;
import unnamed.FragmentHost;
import unnamed.CommonUtils;
import unnamed.ActivityUtils;
import unnamed.BindingErrors;
import unnamed.ToolbarHelper;
import unnamed.RemoveAdsClickListener;
import unnamed.PurchaseCheckRunnable;
import unnamed.ViewFinder;

public class RemoveAdsActivity extends FragmentHost {

    /**
     * Created in initViews; every read of the purchase state and the stored price goes through its
     * preferences and isAdsRemoved.
     */
    public AdPreferences settingsHelper;
    public BillingHelper adHelper;
    /**
     * Bound to the main looper, so queued purchase checks run on the UI thread and may update
     * views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public static final int DEFAULT_INT = 0;
    /**
     * A generic view holder. On this screen container3 is the title text, view3 the subtitle,
     * text1 the price, and view1 and view2 the buy and restore buttons. container1 is the feature
     * list and container2 the llRemoveAds row.
     */
    public ActivityViews binding;

    // Revisa si la compra se ha realizado, tiene un tiempo límite de espera
    public final void waitForPurchase(final long startTime) {

        // startTime must be a System.currentTimeMillis value and is handed unchanged to each
        // queued check, so the 5000 ms deadline is not reset by later polls. For example, a check
        // made 5200 ms after startTime times out even if billing_finished is still false.
        final boolean finished = AdPreferences.getPreferences(settingsHelper.context).getBoolean(
                "billing_finished", false);

        final boolean timeout = System.currentTimeMillis() - startTime >= 5000L;

        // On timeout, the toast reports whatever isAdsRemoved returns at that moment, so an
        // unfinished purchase shows the not-purchased message.
        if (finished || timeout) {
            updatePurchaseUi();

            if (settingsHelper.isAdsRemoved()) {
                ActivityUtils.showToast(this, R.string.remove_ads_purchased);
            } else {
                ActivityUtils.showToast(this, R.string.remove_ads_not_purchase);
            }

        } else {
            // Otherwise another check is queued at least 500 ms later on the main-thread handler,
            // carrying the original startTime.
            Runnable checkRunnable = new PurchaseCheckRunnable(this, startTime);
            handler.postDelayed(checkRunnable, 500);
        }
    }

    // Actualiza la caja de información general
    public final void updatePurchaseUi() {

        // isAdsRemoved is read on each call, so rerunning this method after billing switches the
        // screen between the offer and purchased states. In the offer state the buy button gets
        // listener code 1. In the purchased state no listener is set here, and llRemoveAds is
        // hidden.
        if (!settingsHelper.isAdsRemoved()) {

            ((MaterialTextView) binding.container3).setText(getString(R.string.remove_ads_title));
            ((MaterialTextView) binding.view3).setText(getString(R.string.remove_ads_subtitle));
            // Only GONE is turned into VISIBLE; a row left INVISIBLE stays that way.
            if (((LinearLayout) binding.container2).getVisibility() == View.GONE) {
                ((LinearLayout) binding.container2).setVisibility(View.VISIBLE);
            }

            // The price is written only when a non-empty remove_ads_price is stored. With none,
            // mtvPrice keeps its current text, which is the layout's text on first display.
            if (!TextUtils.isEmpty(
                    AdPreferences.getPreferences(settingsHelper.context).getString(
                            "remove_ads_price", ""))) {
                ((MaterialTextView) binding.text1).setText(AdPreferences.getPreferences(settingsHelper.context)
                        .getString("remove_ads_price", ""));
            }

            ((MaterialButton) binding.view1).setOnClickListener(new RemoveAdsClickListener(this, 1));
        } else {
            ((MaterialTextView) binding.container3).setText(getString(R.string.remove_ads_purchased));

            ((MaterialTextView) binding.view3).setText(getString(R.string.remove_ads_thanks));

            // Hiding happens only from exactly VISIBLE, so an INVISIBLE row keeps its state.
            if (((LinearLayout) binding.container2).getVisibility() == View.VISIBLE) {
                ((LinearLayout) binding.container2).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A null token removes every pending callback and message, so no queued purchase check
        // runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final  void initViews() {
        // Inicializar las vistas, comprobando que existan todas
        View root = getLayoutInflater().inflate(R.layout.activity_remove_ads, null, false);
        ActivityViews views = null;
        // As on the other screens, missingId names the view being looked up, so the first failed
        // lookup is the one reported in the error.
        int missingId = R.id.ivFunc01;
        ImageView func01 = (ImageView) ViewFinder.findChildViewById(root, R.id.ivFunc01);
        if (func01 != null) {
            missingId = R.id.ivFunc02;
            ImageView func02 = (ImageView) ViewFinder.findChildViewById(root, R.id.ivFunc02);
            if (func02 != null) {
                missingId = R.id.ivFunc03;
                ImageView func03 = (ImageView) ViewFinder.findChildViewById(root, R.id.ivFunc03);
                if (func03 != null) {
                    missingId = R.id.ivRemoveAds;
                    // ivRemoveAds is only checked for presence and is not kept in the binding.
                    if ((ImageView) ViewFinder.findChildViewById(root, R.id.ivRemoveAds) != null) {
                        missingId = R.id.llFunctions;
                        LinearLayout llFunctions = (LinearLayout) ViewFinder.findChildViewById(root, R.id.llFunctions);
                        if (llFunctions != null) {
                            LinearLayout rootLayout = (LinearLayout) root;
                            missingId = R.id.llRemoveAds;
                            LinearLayout llRemoveAds = (LinearLayout) ViewFinder.findChildViewById(root,
                                    R.id.llRemoveAds);
                            if (llRemoveAds != null) {
                                missingId = R.id.mbRemoveAds;
                                MaterialButton mbRemoveAds = (MaterialButton) ViewFinder.findChildViewById(root,
                                        R.id.mbRemoveAds);
                                if (mbRemoveAds != null) {
                                    missingId = R.id.mbRestore;
                                    MaterialButton mbRestore = (MaterialButton) ViewFinder.findChildViewById(root,
                                            R.id.mbRestore);
                                    if (mbRestore != null) {
                                        missingId = R.id.mtRemoveAds;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root,
                                                R.id.mtRemoveAds);
                                        if (toolbar != null) {
                                            missingId = R.id.mtvPrice;
                                            MaterialTextView mtvPrice = (MaterialTextView) ViewFinder
                                                    .findChildViewById(root, R.id.mtvPrice);
                                            if (mtvPrice != null) {
                                                missingId = R.id.mtvRemoveAdsSubtitle;
                                                MaterialTextView mtvSubtitle = (MaterialTextView) ViewFinder
                                                        .findChildViewById(root, R.id.mtvRemoveAdsSubtitle);
                                                if (mtvSubtitle != null) {
                                                    missingId = R.id.mtvRemoveAdsTitle;
                                                    MaterialTextView mtvTitle = (MaterialTextView) ViewFinder
                                                            .findChildViewById(root, R.id.mtvRemoveAdsTitle);
                                                    if (mtvTitle != null) {
                                                        // Reached only when all twelve lookups succeeded.
                                                        // The slots hold buttons and text views here, and
                                                        // updatePurchaseUi and initViews cast them back to
                                                        // those types.
                                                        views = new ActivityViews(0);
                                                        views.icon1 = func01;
                                                        views.icon2 = func02;
                                                        views.icon3 = func03;
                                                        views.container1 = llFunctions;
                                                        views.rootLayout = rootLayout;
                                                        views.container2 = llRemoveAds;
                                                        views.view1 = mbRemoveAds;
                                                        views.view2 = mbRestore;
                                                        views.toolbar = toolbar;
                                                        views.text1 = mtvPrice;
                                                        views.view3 = mtvSubtitle;
                                                        views.container3 = mtvTitle;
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

        // Si falta alguna vista se informa de su identificador
        if (views == null) {
            BindingErrors.raise("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(missingId)));
            return;
        }

        binding = views;
        setContentView((LinearLayout) binding.rootLayout);

        // Inicialización de clases
        settingsHelper = new AdPreferences(this, 4);
        adHelper = new BillingHelper(this);

        // Ajustar el color del fondo según el modo de la app
        if (CommonUtils.isDarkModeEnabled(this)) {

            ((LinearLayout) binding.rootLayout).setBackgroundColor(ContextCompat.getColor(this,

                    R.color.black));

            View functionsLayout = (LinearLayout) binding.container1;
            Drawable background = null;
            // getDrawable throws Resources.NotFoundException for a missing resource. It is caught
            // so that background stays null, and setBackground(null) leaves the list with no
            // background.
            try {
                background = getDrawable(R.drawable.background_rectangle_color_black);
            } catch (Resources.NotFoundException e) {
                // Sin fondo si no se encuentra el recurso
            }
            functionsLayout.setBackground(background);

            // Dark mode tints the three feature icons green_text_tab, while light mode below uses
            // green.
            ThemeColors.tintImage(this , (ImageView) binding.icon1, R.color.green_text_tab);
            ThemeColors.tintImage(this , (ImageView) binding.icon2, R.color.green_text_tab);
            ThemeColors.tintImage(this , (ImageView) binding.icon3, R.color.green_text_tab);

        } else {

            ((LinearLayout) binding.rootLayout).setBackgroundColor(ContextCompat.getColor(this,
                    R.color.white));

            View functionsLayout = (LinearLayout) binding.container1;
            Drawable background = null;
            // Same fallback as the dark branch: a missing white rectangle leaves the feature list
            // with no background.
            try {
                background = getDrawable(R.drawable.background_rectangle_color_white);
            } catch (Resources.NotFoundException e) {
                // Sin fondo si no se encuentra el recurso
            }
            functionsLayout.setBackground(background);
            ThemeColors.tintImage(this , (ImageView) binding.icon1, R.color.green);
            ThemeColors.tintImage(this , (ImageView) binding.icon2, R.color.green);
            ThemeColors.tintImage(this , (ImageView) binding.icon3, R.color.green);

        }

        // Establecer la barra de herramientas
        ((MaterialToolbar) binding.toolbar).setTitle("");

        // The toolbar title is blanked before setup, so the toolbar shows no title text.
        ToolbarHelper.setupToolbar(this, (MaterialToolbar) binding.toolbar, true);

        // Actualizar el estado de la UI en función de la compra
        updatePurchaseUi();

        // Listener para restaurar la compra
        ((MaterialButton) binding.view2).setOnClickListener(new RemoveAdsClickListener(this, 0));

        // Manejador para el botón de volver
        ActivityBackCallback onBackPressedCallback = new ActivityBackCallback(this, 7);
        // The restore button above uses listener code 0 and is wired in both purchase states,
        // unlike the buy button, which updatePurchaseUi wires only while ads are not removed. The
        // back callback is tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

    }

    // Menú de retroceso de la actividad
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The home item closes the activity through ActivityUtils; any other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.closeActivity(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
