package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.obriria.freewifipassword.activities.main.MainActivity;

/**
 * Result of the settings screen opened from the main hub: when the settings ask for
 * "reload_data", the hub is recreated so that the new language and theme apply. kind is a tag of
 * the caller.
 */
public final class SettingsResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public SettingsResultCallback(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("reload_data", false)) {
            activity.recreate();
        }
    }
}
