package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the scanner screen that outlives its recreation: whether the entry interstitial is
 * still to show, and whether a scan is running.
 */
public final class WifiScannerViewModel extends ViewModel {
    public final MutableLiveData<Boolean> pendingPrompt = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Boolean> scanning = new MutableLiveData<>(Boolean.FALSE);
}
