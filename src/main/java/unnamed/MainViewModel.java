package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The main hub's ViewModel; it holds no state of its own and is handed to the ad start-up.
 */
public final class MainViewModel extends ViewModel {
}
