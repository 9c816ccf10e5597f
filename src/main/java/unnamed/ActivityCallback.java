package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.obriria.freewifipassword.activities.wifisignal.WifiSignalActivity;

/**
 * The signal screen's answer to the location prompt: back from it, the connection details are
 * read again.
 */
public final class ActivityCallback implements ActivityResultCallback<ActivityResult> {
    public final WifiSignalActivity activity;

    /** kind is a tag of the caller, which passes 16. */
    public ActivityCallback(int kind, WifiSignalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.updateSignalInfo();
    }
}
