package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obriria.freewifipassword.activities.privacypolicy.PrivacyPolicyActivity;
import com.obriria.freewifipassword.activities.privacysettings.PrivacySettingsActivity;

/**
 * Rows of the privacy settings. Kind 0 opens the privacy policy, kind 1 the ad-consent choices
 * form, and kind 2 deletes all of the app's data (preferences and files; the system then closes
 * the app, which starts again at the consent screen).
 */
public final class PrivacySettingsClickListener implements View.OnClickListener {
    public final PrivacySettingsActivity activity;
    public final int kind;

    public PrivacySettingsClickListener(PrivacySettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                return;
            case 1:
                PrivacyOptionsForm.show(activity);
                return;
            default:
                ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
        }
    }
}
