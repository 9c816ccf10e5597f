package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obriria.freewifipassword.R;

import java.util.Locale;

/**
 * Base activity of the app's screens. It applies English when "default_language" is set, takes
 * StyleNight or StyleDay from the dark-mode setting before the window is built, and then hands
 * the screen over to its one layout hook, initViews.
 */
public abstract class FragmentHost extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        if (AdPreferences.getPreferences(newBase).getBoolean("default_language", false)) {
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            configuration.setLocale(Locale.ENGLISH);
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(CommonUtils.isDarkModeEnabled(this) ? R.style.StyleNight : R.style.StyleDay);
        super.onCreate(savedInstanceState);
        initViews();
    }

    /** Builds the screen; it may return early, for example when the screen finishes at once. */
    public abstract void initViews();
}
