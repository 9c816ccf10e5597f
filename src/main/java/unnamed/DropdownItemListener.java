package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.obriria.freewifipassword.activities.keygen.WifiPasswordActivity;

/**
 * The security type dropdown: stores the chosen position and shows a password of that type.
 */
public final class DropdownItemListener implements AdapterView.OnItemClickListener {
    public final WifiPasswordActivity activity;

    public DropdownItemListener(WifiPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.viewModel.selectedSecurity.setValue(position);
        activity.updatePassword();
    }
}
