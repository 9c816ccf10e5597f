package com.obriria.freewifipassword.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import tasks.WidgetTask;

import updates.WidgetUpdateCallback;

import executors.TaskExecutor;

public class WidgetProvider extends AppWidgetProvider {

    public static volatile WidgetProvider instance;

    /**
     * Al invocar el onUpdate de Widget Provider, comprobamos si existe al menos una tarjeta
     * de nuestro widget configurada.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The system may call onUpdate with no widget ids. Only when at least one id is present is
        // a WidgetTask created and handed to TaskExecutor together with the callback.
        if (appWidgetIds.length > 0) {
            WidgetTask task = new WidgetTask(1, context);
            WidgetUpdateCallback callback = new WidgetUpdateCallback(this, context, appWidgetIds, appWidgetManager);
            TaskExecutor.execute(task, callback);
        }
    }
}
