/*
 * Shows the network details of one scanned device received as the "device_object" extra and lets
 * the user give it a custom name. Names live in the app's private SharedPreferences keyed by MAC
 * address. Reads try the exact MAC, then its lower-case and upper-case forms, while saveDeviceName
 * writes only under the exact MAC and also patches the matching row of WifiScannerActivity's
 * shared adapter so the list refreshes. onCreate loads the device, builds the toolbar and fills
 * the fields, then applies the light or dark palette chosen by the "dark_mode" preference. The
 * textChanged flag records that the keyboard may be open, so the save action knows to hide it.
 */
package com.obriria.freewifipassword;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import adapter.DeviceAdapter;

import j.b.b.b.x.d_2;

import object.DeviceObject;

public class DeviceActivity extends AppCompatActivity {

    /**
     * Set from the intent in onCreate; when it is null, onCreate finishes the activity and the
     * toolbar gets no title.
     */
    public DeviceObject device;
    /**
     * Set when the user edits the name or taps the edit icon, and cleared after the save action
     * hides the keyboard.
     */
    public boolean textChanged;

    public final void setupToolbar() {

        final Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {

            String title = "";

            if (device != null) {

                SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                String macDevice = device.mac;
                // Same lookup order as onCreate: exact MAC first, then lower case, then upper
                // case, so a name saved under "aa:bb:cc:dd:ee:ff" still shows for a device
                // reported as "AA:BB:CC:DD:EE:FF".
                String deviceName = prefs.getString(macDevice, "");
                String macDeviceLower = prefs.getString(macDevice.toLowerCase(), "");
                String macDeviceUpper = prefs.getString(macDevice.toUpperCase(), "");

                if (deviceName.isEmpty()) {

                    if (!macDeviceLower.isEmpty()) {
                        deviceName = macDeviceLower;
                    } else if (!macDeviceUpper.isEmpty()) {
                        deviceName = macDeviceUpper;
                    }

                }

                // A stored name wins and is shown upper-cased, e.g. "kitchen tv" becomes "KITCHEN
                // TV".
                title = deviceName.toUpperCase();

                if (title.isEmpty()) {

                    // With no stored name, the title falls back to a label for the device type; a
                    // type outside -1 to 3 leaves the title empty.
                    if (device.type == 0) {
                        title = getString(R.string.mobile);
                    } else if (device.type == 1) {
                        title = getString(R.string.tablet);
                    } else if (device.type == 2) {
                        title = getString(R.string.laptop);
                    } else if (device.type == 3) {
                        title = getString(R.string.access_point);
                    } else if (device.type == -1) {
                        title = getString(R.string.device);
                    }

                }

                toolbar.setTitle(title);

            }

            toolbar.setTitleTextColor(d_2.getColor(this, R.color.white));
            toolbar.setBackgroundColor(d_2.getColor(this, R.color.blue));

            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationIcon(R.drawable.ic_back);

        }

    }

    /**
     * Called from both the back key and the save action. An empty field is stored as an empty
     * string, which makes later lookups fall through to the other MAC spellings and then to the
     * type label.
     */
    public final void saveDeviceName() {

        final EditText edit = findViewById(R.id.etDevice);

        if (edit != null) {

            String deviceName = edit.getText().toString();

            if (device != null) {

                SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                String macDevice = device.mac;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(macDevice, deviceName);
                editor.apply();

                // The scanner screen's adapter is static, so the list behind this screen is
                // updated in place without a result callback.
                DeviceAdapter adapter = WifiScannerActivity.deviceAdapter;

                if (adapter != null) {

                    boolean found = false;
                    int index = 0;

                    // Finds the first list row whose MAC matches ignoring case, so the row is
                    // found even though preferences are keyed by the exact spelling.
                    while (index < adapter.getItemCount() && !found) {

                        if (adapter.devices.get(index).mac.equalsIgnoreCase(macDevice)) {
                            found = true;
                        } else {
                            index++;
                        }

                    }

                    if (found) {

                        DeviceObject deviceAux = adapter.devices.get(index);
                        // The position is re-resolved with indexOf on the found object before the
                        // new name is written into it.
                        int position = adapter.devices.indexOf(deviceAux);

                        adapter.devices.get(position).name = deviceName;

                        // Refreshes only that one row instead of the whole list.
                        adapter.observable.notifyItemRangeChanged(position, 1);

                    }

                }

            }

        }

    }

    /**
     * Chooses colours from the "dark_mode" preference (default light) and applies them to the main
     * container, the five bar layouts and the edit and arrow icons; activity_device must contain
     * all of these views.
     */
    public final void applyTheme() {

        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean night_mode = prefs.getBoolean("dark_mode", false);

        int white = d_2.getColor(this, R.color.white);
        int black = d_2.getColor(this, R.color.black);
        int dark_light = d_2.getColor(this, R.color.dark_light);
        int black_background = d_2.getColor(this, R.color.black_background);

        theme.ThemeLoader.load(this, R.color.black, R.color.white, R.color.black_background, R.color.dark_light);

        LinearLayout llMainContainer = findViewById(R.id.llMain);
        LinearLayout llBar0 = findViewById(R.id.llBar0);
        LinearLayout llBar1 = findViewById(R.id.llBar1);

        LinearLayout llBar2 = findViewById(R.id.llBar2);
        LinearLayout llBar3 = findViewById(R.id.llBar3);
        LinearLayout llBar4 = findViewById(R.id.llBar4);

        ImageView edit = findViewById(R.id.ivEdit);
        ImageView arrow = findViewById(R.id.ivArrow01);

        ImageView settings = findViewById(R.id.ivSettings);

        // Night mode gives a black page, dark bars and blue icons; day mode gives a white page,
        // light bars and black icons.
        if (night_mode) {

            llMainContainer.setBackgroundColor(black);
            llBar0.setBackgroundColor(black_background);
            llBar1.setBackgroundColor(black_background);

            llBar2.setBackgroundColor(black_background);
            llBar3.setBackgroundColor(black_background);
            llBar4.setBackgroundColor(black_background);

            edit.setImageResource(R.drawable.ic_edit_blue);
            arrow.setImageResource(R.drawable.ic_arrow_go_blue);

        } else {

            llMainContainer.setBackgroundColor(white);
            llBar0.setBackgroundColor(dark_light);
            llBar1.setBackgroundColor(dark_light);

            llBar2.setBackgroundColor(dark_light);
            llBar3.setBackgroundColor(dark_light);
            llBar4.setBackgroundColor(dark_light);

            edit.setImageResource(R.drawable.ic_edit_black);
            arrow.setImageResource(R.drawable.ic_arrow_go_black);

        }

    }

    /**
     * Going back commits whatever is in the name field before closing, whereas the toolbar's up
     * button only finishes.
     */
    @Override
    public void onBackPressed() {
        saveDeviceName();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {

            super.onCreate(savedInstanceState);

            // Keeps the keyboard closed when the screen opens; it only appears after the edit icon
            // is tapped.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            setContentView(R.layout.activity_device);

            SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

            if (getIntent() != null && getIntent().getExtras() != null) {
                // Without this extra, device stays null and the else branch below closes the
                // screen.
                device = getIntent().getExtras().getParcelable("device_object");
            }

            theme.ThemeLoader.load(this, R.color.black, R.color.white, R.color.black_background, R.color.dark_light);

            setupToolbar();

            if (device != null) {

                EditText editText = findViewById(R.id.etDevice);

                String macDevice = device.mac;
                String deviceName = prefs.getString(macDevice, "");
                String macDeviceLower = prefs.getString(macDevice.toLowerCase(), "");
                String macDeviceUpper = prefs.getString(macDevice.toUpperCase(), "");

                if (deviceName.isEmpty()) {

                    if (!macDeviceLower.isEmpty()) {
                        deviceName = macDeviceLower;
                    } else if (!macDeviceUpper.isEmpty()) {
                        deviceName = macDeviceUpper;
                    }

                }

                editText.setText(deviceName);
                // Places the cursor after the loaded name so typing appends to it.
                editText.setSelection(editText.getText().toString().length());
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {}
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Any edit marks the field as changed so the save action will hide the
                        // keyboard.
                        textChanged = true;
                    }
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                });

                TextView tvIp = findViewById(R.id.tvIp);
                tvIp.setText(device.ip);

                TextView tvGateway = findViewById(R.id.tvGateWay);
                tvGateway.setText(device.gateway);

                TextView tvMask = findViewById(R.id.tvMask);
                tvMask.setText(device.mask);

                String macAddress = device.mac;
                TextView tvMac = findViewById(R.id.tvMac);

                // MAC hiding is on unless the "mac_hide" preference is false. It keeps the first 8
                // characters, e.g. "aa:bb:cc:dd:ee:ff" is shown as "AA:BB:CC", and shorter values
                // are shown whole.
                boolean hideMac = prefs.getBoolean("mac_hide", true);

                if (hideMac && macAddress.length() >= 8) {
                    macAddress = macAddress.substring(0, 8);
                }

                tvMac.setText(macAddress.toUpperCase());

                TextView tvDNS1 = findViewById(R.id.tvDns1);
                tvDNS1.setText(device.dns1);

                TextView tvDNS2 = findViewById(R.id.tvDns2);
                tvDNS2.setText(device.dns2);

                // The gateway row is hidden when the device has no gateway value.
                if (device.gateway.isEmpty()) {

                    LinearLayout llGateway = findViewById(R.id.llGateway);
                    llGateway.setVisibility(View.GONE);

                }

                LinearLayout llRouter = findViewById(R.id.llOpenRouterSetupPage);

                if (device.type == 3) {

                    llRouter.setOnClickListener(view -> {

                        String ip = device.ip;

                        if (ip != null && !ip.isEmpty()) {

                            try {

                                Uri uri = Uri.parse("http://" + ip);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                                // The browser is started only when some app can handle the URI,
                                // which avoids an ActivityNotFoundException; other failures are
                                // swallowed.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }

                            } catch (Throwable ignored) {}

                        }

                    });

                    llRouter.setVisibility(View.VISIBLE);

                } else {
                    llRouter.setVisibility(View.GONE);
                }

                ImageView edit = findViewById(R.id.ivEdit);

                edit.setOnClickListener(view -> {

                    EditText edit1 = findViewById(R.id.etDevice);

                    if (edit1 != null) {

                        // Tapping the pencil makes the field editable by touch, focuses it and
                        // asks for the keyboard, so the save action later knows to dismiss it.
                        textChanged = true;

                        edit1.setFocusableInTouchMode(true);
                        edit1.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(edit1, InputMethodManager.SHOW_IMPLICIT);
                        }

                    }

                });

                applyTheme();

            } else {
                finish();
            }

        } catch (Throwable e) {
            // Any error during setup is only logged, leaving the activity open with whatever was
            // built so far.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_item_single_device, menu);

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Save writes the name, hides the keyboard if the field was touched and confirms with a
        // toast.
        if (id == R.id.action_save) {

            saveDeviceName();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (textChanged) {

                textChanged = false;

                if (imm != null) {
                    // toggleSoftInput flips the keyboard state, so it is called only when
                    // textChanged says the keyboard was likely opened.
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }

            }

            Toast.makeText(this, R.string.device_name_saved, Toast.LENGTH_SHORT).show();

            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

}
