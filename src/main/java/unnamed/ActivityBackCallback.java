/*
 * Routes a back press to the screen that registered this callback. handleOnBackPressed switches on
 * kind, casts target to that screen's class and closes it through ActivityUtils.closeActivity,
 * finish, finishWithResult or closeAd. The callback is created enabled, so it takes back presses
 * as soon as it is added to a dispatcher. kind and target are fixed at construction and read again
 * on every press.
 */
package unnamed;

import activities.AdActivity;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;

import com.obriria.freewifipassword.activities.aboutus.AboutUsActivity;
import com.obriria.freewifipassword.activities.consent.ConsentActivity;
import com.obriria.freewifipassword.activities.device.DeviceActivity;
import com.obriria.freewifipassword.activities.keygen.WifiPasswordActivity;
import com.obriria.freewifipassword.activities.main.MainActivity;
import com.obriria.freewifipassword.activities.privacypolicy.PrivacyPolicyActivity;
import com.obriria.freewifipassword.activities.privacysettings.PrivacySettingsActivity;
import com.obriria.freewifipassword.activities.removeads.RemoveAdsActivity;
import com.obriria.freewifipassword.activities.scanner.WifiScannerActivity;
import com.obriria.freewifipassword.activities.settings.SettingsActivity;
import com.obriria.freewifipassword.activities.wifilist.WifiListActivity;
import com.obriria.freewifipassword.activities.wifisignal.WifiSignalActivity;

/**
 * One back callback serves many screens. kind picks both the behaviour and the type that target is
 * cast to. Every kind closes or finishes an activity.
 */
public final class ActivityBackCallback extends OnBackPressedCallback {

    /**
     * Must match the class of target: a kind that names a different screen than the host makes the
     * cast in handleOnBackPressed throw ClassCastException.
     */
    public final int kind;
    /**
     * Stored as Object and cast on each press, which is what lets one class serve every screen.
     */
    public final Object target;

    public ActivityBackCallback(ComponentActivity host, int kind) {
        // true enables the callback at once, so it intercepts back presses from the moment it is
        // registered.
        super(true);
        this.kind = kind;
        this.target = host;
    }

    @Override
    public final void handleOnBackPressed() {
        // Any kind without its own case, for example 13, reaches the default branch and treats
        // target as an AdActivity.
        switch(this.kind) {
            case 0: {
                ActivityUtils.closeActivity((AboutUsActivity) this.target);
                return;
            }
            // Only this kind calls finish() directly; the others go through ActivityUtils,
            // finishWithResult or closeAd.
            case 1: {
                ((ConsentActivity)this.target).finish();
                return;
            }
            case 2: {
                ActivityUtils.closeActivity((DeviceActivity) this.target);
                return;
            }
            case 4: {
                ActivityUtils.closeActivity((MainActivity) this.target);
                return;
            }
            case 5: {
                ActivityUtils.closeActivity((PrivacyPolicyActivity) this.target);
                return;
            }
            case 6: {
                ActivityUtils.closeActivity((PrivacySettingsActivity) this.target);
                return;
            }
            case 7: {
                ActivityUtils.closeActivity((RemoveAdsActivity) this.target);
                return;
            }
            // Settings closes through its own finishWithResult rather than through ActivityUtils.
            case 8: {
                ((SettingsActivity)this.target).finishWithResult();
                return;
            }
            // If a search view exists and is expanded, this press only clears and
            // collapses it. A later press closes the activity.
            case 9: {
                WifiListActivity activity = (WifiListActivity)this.target;
                SearchView searchView = activity.searchView;
                if(searchView != null && !searchView.isIconified()) {
                    // Passing false clears the text without submitting it, so no search runs
                    // before the view collapses.
                    searchView.setQuery("", false);
                    searchView.onActionViewCollapsed();
                    return;
                }
                ActivityUtils.closeActivity(activity);
                return;
            }
            case 10: {
                ActivityUtils.closeActivity((WifiPasswordActivity) this.target);
                return;
            }
            case 11: {
                ActivityUtils.closeActivity((WifiScannerActivity) this.target);
                return;
            }
            case 12: {
                ActivityUtils.closeActivity((WifiSignalActivity) this.target);
                return;
            }
            default: {
                ((AdActivity)this.target).closeAd();
            }
        }
    }
}
