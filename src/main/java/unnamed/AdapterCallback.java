package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Shows the rows that AdapterTask found, on the main thread (DispatchRunnable kind 19).
 */
public final class AdapterCallback implements Consumer<ArrayList<WifiNetwork>> {
    public final WifiListAdapter adapter;

    /** kind is a tag of the caller, which passes 2. */
    public AdapterCallback(int kind, WifiListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(ArrayList<WifiNetwork> networks) {
        // A search that failed leaves the rows as they were.
        if (networks != null) {
            adapter.showItems(networks);
        }
    }
}
