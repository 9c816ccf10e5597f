package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Screen helpers shared by the activities: closing a screen, checking that one is still usable,
 * and short messages.
 */
public final class AdViewUtils {
    private AdViewUtils() {}

    public static void closeActivity(Activity activity) {
        activity.finish();
    }

    /** True while the activity exists and is neither finishing nor destroyed. */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
