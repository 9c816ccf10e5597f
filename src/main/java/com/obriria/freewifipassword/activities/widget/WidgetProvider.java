/*
 * Hands each widget update to AsyncRunner. It passes a BackgroundTask built from the context, and
 * a WidgetUpdateCallback that holds this provider, the context, the widget IDs and the manager.
 */
package com.obriria.freewifipassword.activities.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import unnamed.AsyncRunner;
import unnamed.BackgroundTask;
import unnamed.WidgetUpdateCallback;

public class WidgetProvider extends AppWidgetProvider {

    public static volatile WidgetProvider instance = null;

    @Override
    public final void onUpdate(
            Context context,
            AppWidgetManager appWidgetManager,
            int[] appWidgetIds
    ) {

        super.onUpdate(
                context,
                appWidgetManager,
                appWidgetIds
        );
        // An empty ID array means no widget instance needs drawing, so no task is started.
        if (appWidgetIds.length > 0) {
            AsyncRunner.execute(
                    new BackgroundTask(
                            2,
                            context
                    ),
                    new WidgetUpdateCallback(
                            this,
                            context,
                            appWidgetIds,
                            appWidgetManager
                    )
            );
        }
    }
}
