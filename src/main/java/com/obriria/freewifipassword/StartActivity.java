/*
 * Start screen that either sends a user who has bought the product straight to MainActivity, or
 * keeps other users here with ads, a vote prompt and two start controls. Purchase state is never
 * stored in a field. Each lifecycle callback builds a new ProductPurchaseChecker and asks again.
 * AdsManager is set up in onCreate and torn down in onDestroy and onBackPressed, each time only
 * when no purchase is reported.
 */
package com.obriria.freewifipassword;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gappshot.ads.AdsManager;

import dialogs.AlertDialogVote;

import settings.ProductPurchaseChecker;

import utils.ColorCompat;

public class StartActivity extends AppCompatActivity {

    //****************************************************************************************************************************************************************************//
    //region Lifecycle
    //****************************************************************************************************************************************************************************//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any Throwable during setup is swallowed, so a failure leaves the activity showing
        // whatever was built before it.
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_start);

            ProductPurchaseChecker ppc = new ProductPurchaseChecker(this);

            // Colors are applied before the branch, so both paths get them, even the one that
            // finishes right away.
            applyWindowColors();

            // Purchasers are forwarded, and this screen is finished so Back from MainActivity does
            // not return here. Non-purchasers stay here with ads and the start controls.
            if (!ppc.isProductPurchase()) {
                initAds(savedInstanceState);
                bindClickListeners();
            } else {
                openMainScreen();
                finish();
            }
        } catch (Throwable th) {
        }
    }

    //endregion

    //****************************************************************************************************************************************************************************//
    //region Methods
    //****************************************************************************************************************************************************************************//

    private void applyWindowColors() {
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep their theme colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorCompat.getColor(this, R.color.dark_white));
            getWindow().setNavigationBarColor(ColorCompat.getColor(this, R.color.black));
        }
    }

    /**
     * Fills the banner views declared in activity_start. It is reached only on the non-purchase
     * path of onCreate, and it then triggers the vote prompt.
     */
    private void initAds(Bundle savedInstanceState) {
        AdsManager.init(this, savedInstanceState, (LinearLayout) findViewById(R.id.facebookBanner), "YOUR_APP_ID", "YOUR_GAPPSHOT_APP_KEY", "YOUR_FACEBOOK_PLACEMENT_ID", true);
        AdsManager.showGappShotBannerAd(this, savedInstanceState, (LinearLayout) findViewById(R.id.gapBanner), (ImageView) findViewById(R.id.gapIcon), (TextView) findViewById(R.id.gapName), (TextView) findViewById(R.id.gapDescription), (ImageView) findViewById(R.id.gapStars), (ImageView) findViewById(R.id.gapBadge), (LinearLayout) findViewById(R.id.gapInstall), (TextView) findViewById(R.id.gapInstallTitle), (ImageView) findViewById(R.id.gapPolicy));
        showVoteDialog();
    }

    /**
     * The image and the button both launch the same screen. This activity is not finished here, so
     * Back from MainActivity returns to it.
     */
    private void bindClickListeners() {
        ((ImageView) findViewById(R.id.ivStart)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainScreen();
            }
        });

        ((Button) findViewById(R.id.btnStart)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainScreen();
            }
        });
    }

    private void showVoteDialog() {
        try {
            ProductPurchaseChecker ppc = new ProductPurchaseChecker(this);

            // The purchase is checked again, and the prompt is also skipped once the checker
            // reports that the user has voted.
            if (!ppc.isProductPurchase() && !ppc.isUserVote()) {
                new AlertDialogVote().show(getFragmentManager(), "");
            }
        } catch (Throwable th) {
        }
    }

    private void openMainScreen() {
        try {
            // If no activity resolves, or the launch throws, the tap silently does nothing.
            Intent intent = new Intent(this, MainActivity.class);

            // Start only if an activity can handle the intent
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }

        } catch (Throwable th) {
        }
    }

    //endregion

    //****************************************************************************************************************************************************************************//
    //region EventHandler
    //****************************************************************************************************************************************************************************//

    @Override
    protected void onResume() {
        try {
            super.onResume();

            ProductPurchaseChecker ppc = new ProductPurchaseChecker(this);

            // A purchase made while this screen was in the background closes it as soon as the
            // user comes back.
            if (ppc.isProductPurchase()) {
                finish();
            }

        } catch (Throwable th) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            ProductPurchaseChecker ppc = new ProductPurchaseChecker(this);
            // Ad teardown runs under the same not-purchased condition that guarded initAds in
            // onCreate.
            if (!ppc.isProductPurchase()) {
                AdsManager.onDestroy();
            }
            super.onDestroy();
        } catch (Throwable th) {
        }
    }

    @Override
    public void onBackPressed() {
        // The default Back handling is replaced. Ads are torn down for non-purchasers, then the
        // activity is finished directly.
        ProductPurchaseChecker ppc = new ProductPurchaseChecker(this);
        if (!ppc.isProductPurchase()) {
            AdsManager.onDestroy();
        }
        finish();
    }

    //endregion
}
