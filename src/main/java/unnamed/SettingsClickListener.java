package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.activities.privacysettings.PrivacySettingsActivity;
import com.obriria.freewifipassword.activities.settings.SettingsActivity;

/**
 * Rows of the settings screen. Kind 0 (dark mode) offers automatic, day and night, in the order
 * of their "dark_mode_type" values 0, 1 and 2; a choice is stored, marks a reload for the main
 * hub and re-creates the screen in the new theme. Kind 1 opens the privacy settings.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            String[] choices = {
                    activity.getString(R.string.dark_mode_automatic),
                    activity.getString(R.string.dark_mode_day),
                    activity.getString(R.string.dark_mode_night)
            };
            int current = AdPreferences.getPreferences(activity.prefs.context).getInt("dark_mode_type", 0);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.settings_dark_mode)
                    .setSingleChoiceItems(choices, current, (dialog, which) -> {
                        dialog.dismiss();
                        AdPreferences.getPreferences(activity.prefs.context).edit()
                                .putInt("dark_mode_type", which).apply();
                        activity.binding.mtvDarkMode.setText(choices[which]);
                        activity.viewModel.reloadPending.setValue(true);
                        activity.recreate();
                    })
                    .show();
        } else {
            activity.startActivity(new Intent(activity, PrivacySettingsActivity.class));
        }
    }
}
