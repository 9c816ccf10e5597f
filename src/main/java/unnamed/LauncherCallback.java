package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.obriria.freewifipassword.activities.wifilist.WifiListActivity;

/**
 * The Wi-Fi list's answer to the location prompt and to the sort dialog: back from the prompt
 * the list is read again, and a sort choice orders it anew.
 */
public final class LauncherCallback implements ActivityResultCallback<ActivityResult>, SortCallback {
    public final WifiListActivity activity;

    public LauncherCallback(WifiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.adapter.refresh();
    }

    @Override
    public void onSortSelected(int mode) {
        activity.adapter.sortBy(mode);
    }
}
