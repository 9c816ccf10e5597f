/*
 * Builds an alert dialog whose two buttons both report to the one listener, which tells them apart
 * by the button constant it is given. onCancel passes that same listener the negative constant. A
 * fragment the system recreates starts with listener null, so every path must cope with null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obriria.freewifipassword.R;

/**
 * The prompt to turn on location, showing the "INFO_TEXT" argument. Cancelling it counts as the
 * negative answer.
 */
public final class GpsDialogFragment extends DialogFragment {
    /**
     * Set by the caller after construction. It serves both buttons and the cancel path.
     */
    public DialogActionHandler listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("INFO_TEXT"))
                .setPositiveButton(R.string.dialog_gps_button, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            // This is the constant the cancel button delivers, so the listener needs no separate
            // branch for cancelling.
            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
