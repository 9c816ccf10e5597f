package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The buttons of the location prompt. The positive one asks for the location permissions while
 * they are missing, and otherwise opens the location settings through the screen's launcher; any
 * other answer stops the prompt for the screen's view model.
 */
public final class DialogActionHandler implements DialogInterface.OnClickListener {
    public final FragmentHost host;
    public final ActivityResultLauncher<Intent> launcher;
    public final LocationPromptViewModel viewModel;
    /** A tag of the callers (always 6); it is also the permission request code. */
    public final int kind;

    public DialogActionHandler(FragmentHost host, ActivityResultLauncher<Intent> launcher, LocationPromptViewModel viewModel, int kind) {
        this.host = host;
        this.launcher = launcher;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            viewModel.refreshPending.setValue(false);
        } else if (ContextCompat.checkSelfPermission(host, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(host, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            launcher.launch(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            ActivityCompat.requestPermissions(host, new String[]{
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, kind);
        }
    }
}
