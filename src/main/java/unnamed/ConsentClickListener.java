package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obriria.freewifipassword.activities.consent.ConsentActivity;
import com.obriria.freewifipassword.activities.main.MainActivity;
import com.obriria.freewifipassword.activities.privacypolicy.PrivacyPolicyActivity;

/**
 * Buttons of the consent screen. Kind 0 ("Accept and continue") stores the acceptance and its
 * time in milliseconds, then opens the main hub in place of the consent screen; kind 1 opens the
 * privacy policy.
 */
public final class ConsentClickListener implements View.OnClickListener {
    public final ConsentActivity activity;
    public final int kind;

    public ConsentClickListener(ConsentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            SharedPreferences.Editor editor = AdPreferences.getPreferences(activity.consentHelper.context).edit();
            editor.putBoolean("policy_accepted", true);
            editor.putLong("policy_accepted_date", System.currentTimeMillis());
            editor.apply();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        }
    }
}
