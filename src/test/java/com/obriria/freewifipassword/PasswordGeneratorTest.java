/*
 * Robolectric tests for the Wi-Fi password generator WifiPasswordActivity. open() sets the
 * mac_hide preference and, when a network is given, passes it as the "wifi_object" extra; the
 * tests then read the network card and the generated password from the activity's binding. Each
 * password is checked with a regular expression made of the WPA or WEP character class plus a
 * length quantifier. pick() drives the security dropdown the way a tap does, and the last choice
 * has to survive a recreated screen.
 */
package com.obriria.freewifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.obriria.freewifipassword.activities.keygen.WifiPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdPreferences;
import unnamed.WifiNetwork;
import unnamed.WifiPasswordBinding;

@RunWith(RobolectricTestRunner.class)
public class PasswordGeneratorTest {
    /** A WPA passphrase: printable ASCII without the space. */
    private static final String WPA = "[!-~]";
    /** A WEP key typed as text: letters and digits. */
    private static final String WEP = "[A-Za-z0-9]";

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The fixed values give known card text: 2437 MHz is shown as channel 6, and -45 is labelled
     * excellent.
     */
    private static WifiNetwork network(String bssid, String capabilities) {
        WifiNetwork network = new WifiNetwork();
        network.ssid = "HomeNet";
        network.bssid = bssid;
        network.capabilities = capabilities;
        network.frequency = 2437;
        network.level = -45;
        return network;
    }

    /** Opens the generator as the Wi-Fi list's rows do (network null: as the main hub does). */
    private static WifiPasswordActivity open(WifiNetwork network, boolean macHidden) {
        // The preference is committed before the activity is built, so the card reads the new
        // value.
        AdPreferences.getPreferences(context()).edit().putBoolean("mac_hide", macHidden).commit();
        Intent intent = new Intent(context(), WifiPasswordActivity.class);
        if (network != null) {
            intent.putExtra("wifi_object", network);
        }
        return Robolectric.buildActivity(WifiPasswordActivity.class, intent).setup().get();
    }

    private static String password(WifiPasswordActivity activity) {
        return activity.binding.tvmRandomPassword.getText().toString();
    }

    /** Picks a security type from the dropdown as a tap on its row does. */
    private static void pick(WifiPasswordActivity activity, int type) {
        MaterialAutoCompleteTextView menu = activity.binding.autoCompleteSecurity;
        menu.showDropDown();
        // Idling lets the dropdown fill its list, so that the selection below finds a row.
        shadowOf(Looper.getMainLooper()).idle();
        menu.setListSelection(type);
        // performCompletion picks the selected row, just as a tap on it does.
        menu.performCompletion();
    }

    @Test
    public void aNetworkShowsItsCardAndRefreshAndEndIconGiveNewPasswords() {
        WifiPasswordActivity activity = open(network("aa:bb:cc:dd:ee:ff", "[ESS]"), false);
        WifiPasswordBinding views = activity.binding;

        assertEquals(View.VISIBLE, views.llWifiInfo.getVisibility());
        assertEquals("HomeNet", views.tvSid.getText().toString());
        // The MAC is shown in upper case when mac_hide is false.
        assertEquals("AA:BB:CC:DD:EE:FF", views.mtMac.getText().toString());
        assertEquals("6", views.mtChannel.getText().toString());
        assertEquals(activity.getString(R.string.open), views.mtSecurity.getText().toString());
        assertEquals(activity.getString(R.string.excellent) + " -45dB", views.mtLevel.getText().toString());
        assertEquals("2437 MHz", views.mtFrequency.getText().toString());
        // Without a pick, the default type is "WPA3 192 bits", which gives the 24 WPA characters
        // checked below.
        assertEquals("WPA3 192 bits", views.autoCompleteSecurity.getText().toString());

        String first = password(activity);
        assertTrue(first.matches(WPA + "{24}"));
        views.btnRefresh.performClick();
        String second = password(activity);
        assertTrue(second.matches(WPA + "{24}"));
        // The end icon of the password field is found by the Material library's own id.
        views.tilRandomPassword.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        String third = password(activity);
        assertTrue(third.matches(WPA + "{24}"));
        // Two random 24-character WPA passwords are practically never equal, so these checks show
        // that each action made a new one.
        assertNotEquals(first, second);
        assertNotEquals(second, third);
    }

    @Test
    public void withoutANetworkTheCardHides() {
        WifiPasswordActivity activity = open(null, true);

        assertEquals(View.GONE, activity.binding.llWifiInfo.getVisibility());
        assertTrue(password(activity).matches(WPA + "{24}"));
    }

    @Test
    public void eachSecurityTypeGivesItsLengthAndCharacterSet() {
        // No extra is given, which opens the screen as the main hub does.
        ActivityController<WifiPasswordActivity> controller =
                Robolectric.buildActivity(WifiPasswordActivity.class).setup();
        WifiPasswordActivity activity = controller.get();
        String[] sets = {WPA, WPA, WPA, WPA, WPA, WEP, WEP, WEP};
        // Each index matches SECURITY_OPTIONS: types 0 to 4 use the WPA set with lengths 24, 20,
        // 63, 20 and 63, and types 5 to 7 use the WEP set with lengths 5, 16 and 29.
        int[] lengths = {24, 20, 63, 20, 63, 5, 16, 29};

        for (int type = 0; type < 8; type++) {
            pick(activity, type);
            String password = password(activity);
            assertTrue(WifiPasswordActivity.SECURITY_OPTIONS[type] + ": " + password,
                    password.matches(sets[type] + "{" + lengths[type] + "}"));
            if (type == 2) {
                // 63 characters from the WPA set: symbols appear, not only letters and digits.
                assertTrue(password, !password.matches(WEP + "+"));
            }
        }
        // The choice outlives a recreated screen.
        WifiPasswordActivity recreated = controller.recreate().get();
        assertEquals("WEP 232 bits", recreated.binding.autoCompleteSecurity.getText().toString());
        assertTrue(password(recreated).matches(WEP + "{29}"));
    }

    @Test
    public void theMacShowsUpperCaseOnlyWhenNotHiddenAndKnown() {
        WifiNetwork secured = network("aa:bb:cc:dd:ee:ff", "[WPA2-PSK-CCMP][ESS]");

        WifiPasswordActivity hidden = open(secured, true);
        // When hidden, the MAC is shown as "--".
        assertEquals("--", hidden.binding.mtMac.getText().toString());
        // The security text comes from the capabilities string: "[WPA2-PSK-CCMP][ESS]" gives
        // "WPA2", while "[ESS]" alone gives the open string.
        assertEquals("WPA2", hidden.binding.mtSecurity.getText().toString());

        // An empty BSSID shows "--" even though the MAC is not hidden.
        WifiPasswordActivity unknown = open(network("", "[ESS]"), false);
        assertEquals("--", unknown.binding.mtMac.getText().toString());
    }
}
