package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Makes a screen's toolbar its action bar; showUp adds the up arrow, which the screens handle as
 * android.R.id.home.
 */
public final class ToolbarHelper {
    private ToolbarHelper() {}

    public static void setupToolbar(AppCompatActivity activity, MaterialToolbar toolbar, boolean showUp) {
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showUp);
        }
    }
}
