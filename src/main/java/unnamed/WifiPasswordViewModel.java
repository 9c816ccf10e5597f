package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the password generator that outlives a recreated screen: the network it was opened
 * with, whether the entry interstitial is still due, and the chosen security type (0 to 7, the
 * positions of WifiPasswordActivity.SECURITY_OPTIONS).
 */
public final class WifiPasswordViewModel extends ViewModel {
    public final MutableLiveData<WifiNetwork> selectedNetwork = new MutableLiveData<>();
    public final MutableLiveData<Boolean> firstRun = new MutableLiveData<>(Boolean.TRUE);
    public final MutableLiveData<Integer> selectedSecurity = new MutableLiveData<>(0);
}
