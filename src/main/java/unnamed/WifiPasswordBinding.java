/*
 * Holds typed, final references to the password generator screen's views, all set once in the
 * constructor, so the set of views is fixed for the binding's life.
 */
package unnamed;

import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of the password generator's layout (activity_wifi_password).
 */
public final class WifiPasswordBinding {
    /**
     * Use rootView wherever the root container is needed, because this binding has no llRoot
     * field.
     */
    public final LinearLayout rootView;
    /**
     * The security input is a MaterialAutoCompleteTextView, a different view from mtSecurity,
     * which is a plain MaterialTextView.
     */
    public final MaterialAutoCompleteTextView autoCompleteSecurity;
    public final MaterialButton btnRefresh;
    public final LinearLayout llWifiInfo;
    public final MaterialTextView mtChannel;
    public final MaterialTextView mtFrequency;
    public final MaterialTextView mtLevel;
    public final MaterialTextView mtMac;
    public final MaterialTextView mtSecurity;
    public final MaterialToolbar mtWifiPassword;
    /**
     * tilRandomPassword is the TextInputLayout, while the editable text lives in
     * tvmRandomPassword, a TextInputEditText, so text must be set on that field.
     */
    public final TextInputLayout tilRandomPassword;
    public final MaterialTextView tvSid;
    public final TextInputEditText tvmRandomPassword;

    /** The root LinearLayout comes twice, as the binding root and as llRoot; it is kept once. */
    public WifiPasswordBinding(LinearLayout rootView, MaterialAutoCompleteTextView autoCompleteSecurity,
            MaterialButton btnRefresh, LinearLayout llRoot, LinearLayout llWifiInfo, MaterialTextView mtChannel,
            MaterialTextView mtFrequency, MaterialTextView mtLevel, MaterialTextView mtMac,
            MaterialTextView mtSecurity, MaterialToolbar mtWifiPassword, TextInputLayout tilRandomPassword,
            MaterialTextView tvSid, TextInputEditText tvmRandomPassword) {
        // Each argument is stored as given, with no null check; the llRoot argument is dropped, so
        // it is never compared with rootView.
        this.rootView = rootView;
        this.autoCompleteSecurity = autoCompleteSecurity;
        this.btnRefresh = btnRefresh;
        this.llWifiInfo = llWifiInfo;
        this.mtChannel = mtChannel;
        this.mtFrequency = mtFrequency;
        this.mtLevel = mtLevel;
        this.mtMac = mtMac;
        this.mtSecurity = mtSecurity;
        this.mtWifiPassword = mtWifiPassword;
        this.tilRandomPassword = tilRandomPassword;
        this.tvSid = tvSid;
        this.tvmRandomPassword = tvmRandomPassword;
    }
}
