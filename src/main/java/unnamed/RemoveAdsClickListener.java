package unnamed;

import android.view.View;

import com.obriria.freewifipassword.activities.removeads.RemoveAdsActivity;

/**
 * Buttons of the remove-ads screen. Kind 1 buys the ad removal and kind 0 restores it by asking
 * billing for the purchases made; both clear "billing_finished" first and then wait for billing
 * to answer, which the screen reports.
 */
public final class RemoveAdsClickListener implements View.OnClickListener {
    public final RemoveAdsActivity activity;
    public final int kind;

    public RemoveAdsClickListener(RemoveAdsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AdPreferences.getPreferences(activity.settingsHelper.context).edit()
                .putBoolean("billing_finished", false).apply();
        if (kind == 1) {
            activity.adHelper.purchaseRemoveAds();
        } else {
            activity.adHelper.connect(new BillingTask(activity.adHelper, 0));
        }
        activity.waitForPurchase(System.currentTimeMillis());
    }
}
