package unnamed;

import com.obriria.freewifipassword.activities.removeads.RemoveAdsActivity;

/** The next purchase check of the remove-ads screen, counted from the same start time. */
public final class PurchaseCheckRunnable implements Runnable {
    public final RemoveAdsActivity activity;
    public final long startTime;

    public PurchaseCheckRunnable(RemoveAdsActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        activity.waitForPurchase(startTime);
    }
}
