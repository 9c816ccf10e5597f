package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.obriria.freewifipassword.activities.widget.WidgetProvider;

import java.util.concurrent.Callable;

/**
 * Finds the app's widgets on the home screen, off the main thread; WidgetLoadCallback then
 * refreshes them. kind is a tag of the callers; both pass 0.
 */
public final class WidgetLoadTask implements Callable<int[]> {
    public final Context context;
    public final AppWidgetManager manager;

    public WidgetLoadTask(int kind, Context context, AppWidgetManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public int[] call() {
        return manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
    }
}
