package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model of the Wi-Fi list and signal screens. refreshPending stays true until the user turns
 * the location prompt down, so until then the screens check again on every resume.
 */
public final class LocationPromptViewModel extends ViewModel {
    public final MutableLiveData<Boolean> refreshPending = new MutableLiveData<>(Boolean.TRUE);
}
