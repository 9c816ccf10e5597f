// Stand-in for the app's Google Play Billing client (Play Billing is not served here): it
// connects to no store, starts no purchase flow, and so never confirms a purchase.
package unnamed;

import android.app.Activity;

public final class BillingHelper {
    public final AdPreferences preferences;

    public BillingHelper(Activity activity) {
        this.preferences = new AdPreferences(activity, 4);
    }

    /** Runs the task as soon as the (absent) store connection is "ready". */
    public void connect(Runnable task) {
        task.run();
    }

    /** The purchase flow of the ad removal: there is no store, so no flow starts. */
    public void purchaseRemoveAds() {
    }
}
