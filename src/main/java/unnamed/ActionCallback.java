package unnamed;

import android.app.Activity;

import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.activities.wifilist.WifiListActivity;
import com.obriria.freewifipassword.activities.wifisignal.WifiSignalActivity;

import java.util.function.Consumer;

/**
 * Results of BackgroundTask, handed back on the main thread by AsyncRunner. Kind 1: the Wi-Fi
 * list learns whether Wi-Fi is on; if it is and location is off, it asks for location through
 * its launcher. Kind 3: the signal screen shows the level of the connected network.
 */
public final class ActionCallback implements Consumer<Object> {
    public final int kind;
    public final Activity activity;

    public ActionCallback(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        // The screen may have closed while the task ran.
        if (!ActivityUtils.isAvailable(activity)) {
            return;
        }
        switch (kind) {
            case 1: {
                WifiListActivity list = (WifiListActivity) activity;
                if (Boolean.TRUE.equals(result) && !CommonUtils.isLocationEnabled(list)) {
                    CommonUtils.showGpsEnableDialog(list, list.launcher, list.viewModel,
                            list.getString(R.string.gps_description_04));
                }
                return;
            }
            case 3: {
                WifiSignalActivity signal = (WifiSignalActivity) activity;
                if (result != null) {
                    int level = (Integer) result;
                    ((MaterialTextView) signal.binding.signalText).setText(
                            WifiStateMonitor.signalQuality(signal, level) + " " + level + "dB");
                }
                return;
            }
            default:
                return;
        }
    }
}
