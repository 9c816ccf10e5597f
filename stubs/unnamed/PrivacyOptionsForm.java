// Stand-in for the UMP consent SDK's privacy options form (Google User Messaging Platform, not
// served here): there is never a form to show, so the user is told so.
package unnamed;

import android.app.Activity;

import com.obriria.freewifipassword.R;

public final class PrivacyOptionsForm {
    private PrivacyOptionsForm() {}

    public static void show(Activity activity) {
        ActivityUtils.showToast(activity, R.string.privacy_no_consent_form);
    }
}
