package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.activities.widget.WidgetProvider;

import java.util.function.Consumer;

/**
 * Draws the Wi-Fi state read by BackgroundTask kind 2 on the given widgets: the network name and
 * link speed while connected, otherwise that there is no connection. With no state (the read
 * failed) the widgets are left as they are.
 */
public final class WidgetUpdateCallback implements Consumer<Object> {
    public final Context context;
    public final int[] widgetIds;
    public final AppWidgetManager manager;

    /** The provider that asked for the update is not needed to draw the widgets. */
    public WidgetUpdateCallback(WidgetProvider provider, Context context, int[] widgetIds,
            AppWidgetManager manager) {
        this.context = context;
        this.widgetIds = widgetIds;
        this.manager = manager;
    }

    @Override
    public void accept(Object result) {
        if (!(result instanceof Bundle)) {
            return;
        }
        Bundle state = (Bundle) result;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_wifi);
        if (state.getBoolean("wifi_connected")) {
            int speed = state.getInt("wifi_link_speed");
            views.setTextViewText(R.id.tvWidgetSsid, state.getString("wifi_ssid_name"));
            views.setTextViewText(R.id.tvWidgetState, speed > 0
                    ? context.getString(R.string.widget_connected_speed, speed)
                    : context.getString(R.string.widget_connected));
        } else {
            views.setTextViewText(R.id.tvWidgetSsid, context.getString(R.string.app_name));
            views.setTextViewText(R.id.tvWidgetState, context.getString(R.string.widget_disconnected));
        }
        manager.updateAppWidget(widgetIds, views);
    }
}
