package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, and the flags that several screens read from it.
 */
public final class AdPreferences {
    public final Context context;

    /** kind is a tag of the callers; every caller passes 4. */
    public AdPreferences(Context context, int kind) {
        this.context = context;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** True once the remove-ads purchase has been confirmed by billing. */
    public boolean isAdsRemoved() {
        return getPreferences(context).getBoolean("purchase", false);
    }

    public void setRemoveAds(boolean removed) {
        getPreferences(context).edit().putBoolean("purchase", removed).apply();
    }

    /** Hides the MAC addresses; on until the user turns it off in the settings. */
    public boolean isMacHidden() {
        return getPreferences(context).getBoolean("mac_hide", true);
    }
}
