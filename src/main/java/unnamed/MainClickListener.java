/*
 * One listener instance is fixed to one hub row by its kind. onClick switches on that kind and
 * starts the matching screen with an explicit Intent from the hub activity. Every branch only
 * opens a screen, so the hub itself stays on the back stack beneath it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.obriria.freewifipassword.activities.keygen.WifiPasswordActivity;
import com.obriria.freewifipassword.activities.main.MainActivity;
import com.obriria.freewifipassword.activities.scanner.WifiScannerActivity;
import com.obriria.freewifipassword.activities.wifilist.WifiListActivity;
import com.obriria.freewifipassword.activities.wifisignal.WifiSignalActivity;

/**
 * Rows of the main hub. Kind 0 opens the Wi-Fi list, 1 the password generator, 2 the network
 * scanner and 3 the Wi-Fi signal screen.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Set once at construction, so a single class serves all four rows.
     */
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, WifiListActivity.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, WifiPasswordActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, WifiScannerActivity.class));
                return;
            // Every kind other than 0, 1 or 2 lands here. An unexpected value therefore opens the
            // signal screen instead of doing nothing.
            default:
                activity.startActivity(new Intent(activity, WifiSignalActivity.class));
        }
    }
}
