package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.obriria.freewifipassword.activities.widget.WidgetProvider;

import java.util.function.Consumer;

/**
 * Has WidgetProvider update the widgets that WidgetLoadTask found, through the same
 * AppWidgetManager; when the search failed, nothing is updated.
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
        if (widgetIds != null) {
            new WidgetProvider().onUpdate(context, manager, widgetIds);
        }
    }
}
