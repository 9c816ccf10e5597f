package unnamed;

import android.widget.CompoundButton;

import com.obriria.freewifipassword.activities.settings.SettingsActivity;

/**
 * Switches of the settings screen. Kind 0 (English as the default language) stores the choice
 * and re-creates the screen, so that it is shown in the new language, and marks a reload for
 * the main hub; kind 1 stores whether MAC addresses are hidden.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int kind;

    public SwitchChangeListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (kind == 0) {
            AdPreferences.getPreferences(activity.prefs.context).edit()
                    .putBoolean("default_language", isChecked).apply();
            activity.viewModel.reloadPending.setValue(true);
            activity.recreate();
        } else {
            AdPreferences.getPreferences(activity.prefs.context).edit()
                    .putBoolean("mac_hide", isChecked).apply();
        }
    }
}
