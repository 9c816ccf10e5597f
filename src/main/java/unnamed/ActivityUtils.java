package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

/**
 * Screen helpers shared by the activities: closing a screen, checking that one is still usable,
 * finding the activity behind a context, and short messages.
 */
public final class ActivityUtils {
    private ActivityUtils() {}

    public static void closeActivity(Activity activity) {
        activity.finish();
    }

    /** True while the activity exists and is neither finishing nor destroyed. */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The activity behind a context, found through its wrappers; null when there is none. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
