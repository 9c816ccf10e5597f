// Stand-in for the app's Google Play Billing purchase query (Play Billing is not served here):
// with no store, the answer is always "not purchased", and billing reports that it has finished.
package unnamed;

public final class BillingTask implements Runnable {
    public final BillingHelper helper;
    public final int kind;

    public BillingTask(BillingHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        helper.preferences.setRemoveAds(false);
        AdPreferences.getPreferences(helper.preferences.context).edit()
                .putBoolean("billing_finished", true).apply();
    }
}
