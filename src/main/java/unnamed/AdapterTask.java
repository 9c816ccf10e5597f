package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The Wi-Fi list's search, off the main thread: the networks whose names hold the text
 * (DispatchRunnable kind 19).
 */
public final class AdapterTask implements Callable<ArrayList<WifiNetwork>> {
    public final WifiListAdapter adapter;
    public final String text;

    /** kind is a tag of the caller, which passes 1. */
    public AdapterTask(int kind, WifiListAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public ArrayList<WifiNetwork> call() {
        return adapter.filter(text);
    }
}
