/*
 * Robolectric test of the home-screen Wi-Fi widget. It seeds the app's shared preferences, creates
 * a widget, and polls the widget's SSID and state text until they match. The preferences change
 * three times, and each change reaches the widget by a different path: widget creation, opening
 * the main hub with the policy accepted, and a system update broadcast sent after the networks are
 * cleared.
 */
package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obriria.freewifipassword.activities.main.MainActivity;
import com.obriria.freewifipassword.activities.widget.WidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdPreferences;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until the widget shows the state; the read runs on a real thread. */
    private static void waitForState(AppWidgetManager manager, int widgetId, String ssid, String state)
            throws InterruptedException {
        // Polls up to 200 rounds of 10 ms, about two seconds, before giving up.
        for (int i = 0; i < 200; i++) {
            View widget = shadowOf(manager).getViewFor(widgetId);
            if (ssid.equals(text(widget, R.id.tvWidgetSsid)) && state.equals(text(widget, R.id.tvWidgetState))) {
                return;
            }
            // Idling runs the main-thread posts that the background read made; the sleep gives
            // that thread time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After the last round, these asserts fail with the actual texts instead of a silent
        // timeout.
        View widget = shadowOf(manager).getViewFor(widgetId);
        assertEquals(ssid, text(widget, R.id.tvWidgetSsid));
        assertEquals(state, text(widget, R.id.tvWidgetState));
    }

    @Test
    public void widgetShowsStoredWifiStateAndTheHubRefreshesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = AdPreferences.getPreferences(app);
        // The SSID is stored with quotes and the widget shows it without them; a speed of 54
        // becomes "Connected, 54 Mbps".
        prefs.edit().putString("wifi_ssid_name", "\"HomeNet\"").putBoolean("wifi_connected", true)
                .putInt("wifi_link_speed", 54).commit();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);

        int widgetId = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget_wifi);
        waitForState(manager, widgetId, "HomeNet", "Connected, 54 Mbps");

        // A link speed of 0 drops the speed part, so the state reads just "Connected".
        // wifi_connected stays true from the first edit, and policy_accepted lets the hub open
        // fully.
        prefs.edit().putString("wifi_ssid_name", "Office").putInt("wifi_link_speed", 0)
                .putBoolean("policy_accepted", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hub must reach its bound layout; the widget's refresh is then awaited below.
        assertTrue(main.binding != null);
        waitForState(manager, widgetId, "Office", "Connected");

        // The system's update, once Wi-Fi is gone and the app has stored so.
        shadowOf(app.getSystemService(ConnectivityManager.class)).clearAllNetworks();
        prefs.edit().putBoolean("wifi_connected", false).commit();
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        // With no network and wifi_connected false, the widget falls back to the app name and the
        // disconnected text.
        waitForState(manager, widgetId, app.getString(R.string.app_name), app.getString(R.string.widget_disconnected));
    }
}
