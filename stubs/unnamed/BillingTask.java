// Stand-in for the app's Google Play Billing purchase query (Play Billing is not served here):
// with no store, the answer is always "not purchased", and billing reports that it has finished.
// kind is a tag of the callers; both pass 0.
package unnamed;

public final class BillingTask implements Runnable {
    public final BillingHelper helper;

    public BillingTask(BillingHelper helper, int kind) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.preferences.setRemoveAds(false);
        AdPreferences.getPreferences(helper.preferences.context).edit()
                .putBoolean("billing_finished", true).apply();
    }
}
