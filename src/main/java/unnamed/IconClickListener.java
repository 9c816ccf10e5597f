package unnamed;

import android.view.View;

import com.obriria.freewifipassword.activities.keygen.WifiPasswordActivity;

/**
 * The password field's end icon (kind 0) and the refresh button (kind 1): both show a new
 * password of the chosen type.
 */
public final class IconClickListener implements View.OnClickListener {
    public final WifiPasswordActivity activity;

    /** kind is a tag of the callers, which pass 0 and 1. */
    public IconClickListener(WifiPasswordActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updatePassword();
    }
}
