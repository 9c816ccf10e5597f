/*
 * Robolectric tests for the device detail screen. Each test builds a DeviceInfo with device(),
 * hands it to DeviceActivity as the "device_object" extra through open(), and then reads the shown
 * text and row visibility back with text() and findViewById. The @Before step stores
 * policy_accepted as true before any screen is built; it is the same flag the hub checks before
 * showing itself. routerRowOpensItsWebPage registers fake browsers through browser() to choose
 * between a toast, a direct view and a chooser.
 */
package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.obriria.freewifipassword.activities.device.DeviceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdPreferences;
import unnamed.DeviceInfo;

/** The device screen, opened as the scanner's rows open it ("device_object"). */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * The Robolectric application, set again before each test and used for preferences and string
     * lookups.
     */
    private Context context;

    @Before
    public void acceptPolicy() {
        context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is in place before the activity under test
        // reads it.
        AdPreferences.getPreferences(context).edit().putBoolean("policy_accepted", true).commit();
    }

    @Test
    public void showsTheDetailsAndNotAvailableForMissingOnes() {
        // MAC display on; the MAC row still stays hidden from Android 11 (API 30) on
        AdPreferences.getPreferences(context).edit().putBoolean("mac_hide", false).commit();
        DeviceInfo phone = device("127.0.0.5", 2);
        phone.hostname = "phone.lan";
        phone.dns1 = "127.0.0.3";
        // An empty DNS 2 value is shown as the not_available string rather than as a blank row.
        phone.dns2 = "";
        phone.macAddress = "aa:bb:cc:dd:ee:05";
        DeviceActivity activity = open(phone);
        assertEquals("127.0.0.5", text(activity, R.id.tvIp));
        assertEquals("phone.lan", text(activity, R.id.tvHostname));
        assertEquals("127.0.0.2", text(activity, R.id.tvGateWay));
        assertEquals("255.255.255.0", text(activity, R.id.tvMask));
        assertEquals("127.0.0.3", text(activity, R.id.tvDns1));
        assertEquals(context.getString(R.string.not_available), text(activity, R.id.tvDns2));
        assertEquals(View.GONE, activity.findViewById(R.id.llMac).getVisibility());
        // For a type 2 host the router web row stays hidden; routerRowOpensItsWebPage shows it for
        // type 1.
        assertEquals(View.GONE, activity.findViewById(R.id.llRouterWeb).getVisibility());

        // invalid values: not available, and an invalid gateway hides its row
        DeviceInfo odd = device("256.1.1.1", 2);
        // A hostname containing a space counts as invalid, just like the 256 octet in the address,
        // and both are shown as not_available.
        odd.hostname = "two words";
        odd.gateway = "";
        DeviceActivity second = open(odd);
        assertEquals(context.getString(R.string.not_available), text(second, R.id.tvIp));
        assertEquals(context.getString(R.string.not_available), text(second, R.id.tvHostname));
        assertEquals(View.GONE, second.findViewById(R.id.llGateway).getVisibility());
    }

    @Test
    public void routerRowOpensItsWebPage() {
        // Type 1 marks the router, the only type that gets the web page row.
        DeviceActivity activity = open(device("127.0.0.2", 1));
        View routerRow = activity.findViewById(R.id.llRouterWeb);
        assertEquals(View.VISIBLE, routerRow.getVisibility());

        // nothing handles the page: a toast says so
        routerRow.performClick();
        // No resolver is registered yet, so the click starts nothing and only shows the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(context.getString(R.string.no_app_available), ShadowToast.getTextOfLatestToast());

        // one browser: it opens the page directly
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.2"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(view, browser("one"));
        routerRow.performClick();
        // getNextStartedActivity removes the intent it returns, so the chooser check below sees
        // only the next click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.2", started.getDataString());

        // two browsers: the user picks one
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(view, browser("two"));
        routerRow.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private static DeviceInfo device(String ip, int type) {
        DeviceInfo device = new DeviceInfo();
        device.ipAddress = ip;
        device.type = type;
        device.gateway = "127.0.0.2";
        device.netmask = "255.255.255.0";
        return device;
    }

    /**
     * setup() runs create, start and resume, so the views already hold the device's values when
     * open() returns.
     */
    private DeviceActivity open(DeviceInfo device) {
        Intent intent = new Intent(context, DeviceActivity.class).putExtra("device_object", device);
        return Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
    }

    private static String text(DeviceActivity activity, int id) {
        // This throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The package and class names differ per call, so two calls register two separate handlers.
     */
    private static ResolveInfo browser(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example." + name;
        info.activityInfo.name = "org.example." + name + ".Browser";
        return info;
    }
}
