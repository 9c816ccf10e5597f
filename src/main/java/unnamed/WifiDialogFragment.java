package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The prompt to turn on or connect Wi-Fi: the "INFO_RES_ID" text and a "BTN_RES_ID" button that
 * opens the Wi-Fi settings.
 */
public final class WifiDialogFragment extends DialogFragment {
    public WifiDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getInt("INFO_RES_ID"))
                .setPositiveButton(requireArguments().getInt("BTN_RES_ID"), listener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
