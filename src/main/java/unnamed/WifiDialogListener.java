/*
 * Click handler for the Wi-Fi prompt's button; whichever button is reported in which, it opens the
 * system Wi-Fi settings through the host.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The Wi-Fi prompt's button: opens the Wi-Fi settings.
 */
public final class WifiDialogListener implements DialogInterface.OnClickListener {
    public final FragmentHost host;

    public WifiDialogListener(FragmentHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
