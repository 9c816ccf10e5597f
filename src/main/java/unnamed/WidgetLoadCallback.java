package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.obriria.freewifipassword.activities.widget.WidgetProvider;

import java.util.function.Consumer;

/**
 * Asks WidgetProvider to update the widgets that WidgetLoadTask found; with none placed, nothing
 * is sent.
 */
public final class WidgetLoadCallback implements Consumer<int[]> {
    public final Context context;
    public final AppWidgetManager manager;

    public WidgetLoadCallback(Context context, AppWidgetManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void accept(int[] widgetIds) {
        if (widgetIds != null && widgetIds.length > 0) {
            Intent intent = new Intent(context, WidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            context.sendBroadcast(intent);
        }
    }
}
