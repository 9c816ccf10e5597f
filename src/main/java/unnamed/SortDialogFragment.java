package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obriria.freewifipassword.R;

/**
 * The Wi-Fi list's "sort by" dialog: signal, security or channel, in the order of
 * ScanResultComparator's modes. The choice goes to sortCallback, which the screen sets before
 * showing the dialog.
 */
public final class SortDialogFragment extends DialogFragment {
    public SortCallback sortCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.wifi_list_sort_by)
                .setItems(R.array.wifi_list_sort_options, (dialog, which) -> {
                    // A dialog restored after rotation has lost the screen's callback.
                    if (sortCallback != null) {
                        sortCallback.onSortSelected(which);
                    }
                })
                .create();
    }
}
