package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the settings screen that outlives its re-creation: whether a change was made that the
 * main hub must reload for (language or dark mode).
 */
public final class SettingsViewModel extends ViewModel {
    public final MutableLiveData<Boolean> reloadPending = new MutableLiveData<>(false);
}
