package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import com.obriria.freewifipassword.R;

/**
 * While the Wi-Fi list's search is open, the sort item is hidden, so the search field has the
 * toolbar to itself; it shows again when the search closes.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final Menu menu;

    public SearchExpandListener(Menu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        menu.findItem(R.id.action_sort_by).setVisible(false);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        menu.findItem(R.id.action_sort_by).setVisible(true);
        return true;
    }
}
