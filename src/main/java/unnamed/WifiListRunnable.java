package unnamed;

import androidx.appcompat.widget.SearchView;

import com.obriria.freewifipassword.activities.wifilist.WifiListActivity;

/**
 * Work the Wi-Fi list posts on the main thread. Kind 0 fills the list; kind 1 makes the toolbar's
 * search view filter the list by name as the user types (DispatchRunnable kind 19).
 */
public final class WifiListRunnable implements Runnable, SearchView.OnQueryTextListener {
    public final WifiListActivity activity;
    public final int kind;

    public WifiListRunnable(WifiListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.adapter.refresh();
        } else {
            activity.searchView.setOnQueryTextListener(this);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The list is already filtered as the text changed; false lets the search view close the
        // keyboard.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        new DispatchRunnable(19, activity, newText).run();
        return true;
    }
}
