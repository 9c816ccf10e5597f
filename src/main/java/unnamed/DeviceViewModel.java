package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the device screen that outlives its recreation: the device shown, and whether the
 * entry interstitial is still to show.
 */
public final class DeviceViewModel extends ViewModel {
    public final MutableLiveData<DeviceInfo> device = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pendingAd = new MutableLiveData<>(Boolean.TRUE);
}
