/*
 * Shows the details of one Wi-Fi network from the "wifi_object" intent extra and generates a
 * random password for a chosen security type. onCreate binds the layout, keeps the WifiInfo in a
 * ViewModel, fills SSID, MAC, channel, security, level and frequency using StatsTracker, and sets
 * up a dropdown over SECURITY_TYPES whose chosen position lives in viewModel.securityIndex.
 * updatePassword turns that position into PasswordGenerator arguments and writes the result into
 * the password field. The dropdown and button listeners receive this activity, and an AdsLoader is
 * registered on the back dispatcher.
 */
package com.obriria.freewifipassword.keygen;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import ads.AdsLoader;

import base.BaseActivity;

import bindings.WifiPasswordBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import common.AppUtils;

import generator.PasswordGenerator;

import java.util.Locale;

import model.WifiInfo;

import navigation.NavigationHelper;

import passwordgen.PasswordActionListener;
import passwordgen.SecurityItemClickListener;
import passwordgen.WifiPasswordViewModel;

import prefs.PrefsManager;

import theme.ThemeHelper;

import ui.UiHelper;

import views.ViewLookup;

import wifiutil.StatsTracker;

public class WifiPasswordActivity extends BaseActivity {

    /**
     * Array positions are the security indices used by updatePassword and stored in
     * viewModel.securityIndex; reordering entries changes which generator arguments each label
     * gets.
     */
    public static final String[] SECURITY_TYPES = {"WPA3 192 bits", "WPA2 160 bits", "WPA2 504 bits", "WPA 160 bits", "WPA 504 bits", "WEP 40 bits", "WEP 128 bits", "WEP 232 bits"};

    @Override
    public final void attachBaseContext(Context base) {
        // Resource lookups here go through the context returned by AppUtils.wrapContext.
        super.attachBaseContext(AppUtils.wrapContext(base));
    }

    public PrefsManager settings;
    public WifiPasswordViewModel viewModel;
    public WifiPasswordBinding binding;
    public StatsTracker wifiHelper;

    @Override
    public final void onCreate(Bundle bundle) {
        // No saved bundle is forwarded to super; the network data and selected index survive
        // recreation through the ViewModel.
        super.onCreate(null);

        // Bind the layout views, failing on the first missing one
        final View view = getLayoutInflater().inflate(R.layout.activity_wifi_password, null, false);
        final AutoCompleteTextView securityMenu = (AutoCompleteTextView) requireView(view, R.id.autoCompleteSecurity);
        final MaterialButton refreshButton = (MaterialButton) requireView(view, R.id.btnRefresh);
        final LinearLayout rootLayout = (LinearLayout) view;
        final LinearLayout wifiInfoLayout = (LinearLayout) requireView(view, R.id.llWifiInfo);
        // menuSecurity is only checked for presence and is not kept in the binding.
        requireView(view, R.id.menuSecurity);
        final MaterialTextView channelText = (MaterialTextView) requireView(view, R.id.mtChannel);
        final MaterialTextView frequencyText = (MaterialTextView) requireView(view, R.id.mtFrequency);
        final MaterialTextView levelText = (MaterialTextView) requireView(view, R.id.mtLevel);
        final MaterialTextView macText = (MaterialTextView) requireView(view, R.id.mtMac);
        final MaterialTextView securityText = (MaterialTextView) requireView(view, R.id.mtSecurity);
        final MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.mtWifiPassword);
        final TextInputLayout randomPasswordLayout = (TextInputLayout) requireView(view, R.id.tilRandomPassword);
        final MaterialTextView ssidText = (MaterialTextView) requireView(view, R.id.tvSid);
        final TextInputEditText randomPasswordText = (TextInputEditText) requireView(view, R.id.tvmRandomPassword);
        // rootLayout fills two constructor slots, so binding.root and the second layout field are
        // the same view.
        binding = new WifiPasswordBinding(rootLayout, securityMenu, refreshButton, rootLayout, wifiInfoLayout,
                channelText, frequencyText, levelText, macText, securityText, toolbar, randomPasswordLayout, ssidText,
                randomPasswordText);
        setContentView(rootLayout);

        // SettingsManager Instance
        settings = new PrefsManager(this);

        // ViewModel Instance
        viewModel = new ViewModelProvider(this).get(WifiPasswordViewModel.class);

        // Get wifi data
        if (viewModel.wifiInfo.getValue() == null) {
            // Read only on first creation; a missing extra leaves the value null, and the info
            // layout is then hidden below.
            final WifiInfo wifiObject = (WifiInfo) getIntent().getParcelableExtra("wifi_object");
            viewModel.wifiInfo.setValue(wifiObject);
        }


        // Wifi Helper
        wifiHelper = new StatsTracker(this);

        // DayNightTheme
        if (!settings.isNightModeFixed() && (Boolean) viewModel.nightModePending.getValue()) {
            // Cast unboxes, so the ViewModel must hold a non-null Boolean; clearing it first stops
            // a later onCreate with the same ViewModel from applying the mode again.
            viewModel.nightModePending.setValue(false);
            ThemeHelper.applyNightMode(this);
        }

        // Only the background colour depends on the theme in this screen.
        if (ThemeHelper.isDarkMode(this)) {
            binding.root.setBackgroundColor(UiHelper.getColor(this, R.color.black));
        } else {
            binding.root.setBackgroundColor(UiHelper.getColor(this, R.color.white));
        }

        // Setup ToolBar Action
        UiHelper.setupToolbar(this, binding.toolbar, true);

        // Setup Wifi Info
        final WifiInfo wifiPasswordInfo = (WifiInfo) viewModel.wifiInfo.getValue();
        // With data present the info block is forced visible; otherwise it is hidden in the else
        // branch.
        if (wifiPasswordInfo != null) {
            // Check If view is invisible
            if (binding.wifiInfoLayout.getVisibility() == View.GONE) {
                binding.wifiInfoLayout.setVisibility(View.VISIBLE);
            }

            // Show SSID
            ((MaterialTextView) binding.ssidText).setText(wifiPasswordInfo.ssid);

            // Show MAC
            if (settings.isShowMacEnabled()) {
                // Locale.ROOT keeps the upper-casing independent of the device language; bssid
                // must be non-null when the setting is on.
                final String mac = wifiPasswordInfo.bssid.toUpperCase(Locale.ROOT);
                ((MaterialTextView) binding.macText).setText(mac);
            } else {
                ((MaterialTextView) binding.macText).setText("--");
            }

            // Show channel, security, level and frequency
            final int channel = StatsTracker.getChannel(wifiPasswordInfo.frequency);
            // Channel comes from the frequency and the security label from the capabilities
            // string, both through StatsTracker.
            final String rawSecurity = StatsTracker.getSecurity(wifiPasswordInfo.capabilities);
            final String level = StatsTracker.getLevelLabel(this, wifiPasswordInfo.level);
            // For level -60 this yields the level label, a space and "-60dB".
            final String levelQuality = level + " " + wifiPasswordInfo.level + "dB";
            // For example 2437 becomes "2437 MHz".
            final String frequency = wifiPasswordInfo.frequency + " MHz";
            // Only the exact text "OPEN" is swapped for the localized string; any other label is
            // shown as returned.
            final String security = rawSecurity.equals("OPEN") ? getString(R.string.open) : rawSecurity;

            // Setup data
            binding.channelText.setText(String.valueOf(channel));
            ((MaterialTextView) binding.securityText).setText(security);
            ((MaterialTextView) binding.levelText).setText(levelQuality);
            ((MaterialTextView) binding.frequencyText).setText(frequency);
        } else {
            if (binding.wifiInfoLayout.getVisibility() == View.VISIBLE) {
                binding.wifiInfoLayout.setVisibility(View.GONE);
            }
        }

        // Setup AutoCompleteTextView Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, SECURITY_TYPES);
        // The stored index must be a non-null Integer from 0 to 7, since it is unboxed and used
        // directly as an array position; the text is then set with filtering off so the dropdown
        // still offers all entries.
        final int selectedPosition = (Integer) viewModel.securityIndex.getValue();

        ((AutoCompleteTextView) binding.securityMenu).setAdapter(adapter);
        ((AutoCompleteTextView) binding.securityMenu).setListSelection(selectedPosition);
        ((AutoCompleteTextView) binding.securityMenu).setText(SECURITY_TYPES[selectedPosition], false);
        ((AutoCompleteTextView) binding.securityMenu).setOnItemClickListener(new SecurityItemClickListener(this));

        //BtnRandom Password
        ((TextInputLayout) binding.randomPasswordLayout).setEndIconOnClickListener(new PasswordActionListener(this, 0));
        ((MaterialButton) binding.refreshButton).setOnClickListener(new PasswordActionListener(this, 1));

        // Set random password
        updatePassword();

        // Register the AdsLoader callback
        final AdsLoader adsLoader = new AdsLoader(this, 4);
        // Registered with this activity as owner, tying the callback to its lifecycle.
        getBackDispatcher().addCallback(this, adsLoader);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home triggers NavigationHelper, and the call still reaches super for its return value.
        if (item.getItemId() == android.R.id.home) {
            NavigationHelper.navigateUp(this);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Throws a NullPointerException naming the missing resource as package:type/entry when id is
     * not found under root.
     */
    private static View requireView(final View root, final int id) {
        final View child = ViewLookup.findChildView(root, id);
        if (child == null) {
            final String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    /**
     * In every case the first argument equals the bit count divided by eight, e.g. 504 / 8 = 63
     * and 40 / 8 = 5; WEP entries pass 0 as the second argument and WPA entries pass 1.
     */
    public final void updatePassword() {
        int security = (Integer) viewModel.securityIndex.getValue();
        // Always replaced, because the switch has a default branch.
        String passwordResult = "";

        // Cases follow the positions in SECURITY_TYPES, and the result goes into the password
        // field after the switch.
        switch (security) {
            case 0 ->
                //WPA3 192 bits
                    passwordResult = PasswordGenerator.generate(24, 1, 192);
            case 1 ->
                //WPA2 160 bits
                    passwordResult = PasswordGenerator.generate(20, 1, 160);
            case 3 ->
                //WPA 160 bits
                    passwordResult = PasswordGenerator.generate(20, 1, 160);
            case 5 ->
                //WEP 40 bits
                    passwordResult = PasswordGenerator.generate(5, 0, 40);
            case 6 ->
                //WEP 128 bits
                    passwordResult = PasswordGenerator.generate(16, 0, 128);
            case 7 ->
                //WEP 232 bits
                    passwordResult = PasswordGenerator.generate(29, 0, 232);
            // Positions 2 and 4 share the same 504-bit arguments.
            case 2, 4 ->
                //WPA2 and WPA 504 bits
                    passwordResult = PasswordGenerator.generate(63, 1, 504);
            // Any index outside 0 to 7 falls back to the same arguments as position 0.
            default ->
                //WPA3 192 bits
                    passwordResult = PasswordGenerator.generate(24, 1, 192);
        }
        ((TextInputEditText) binding.randomPasswordText).setText(passwordResult);
    }

}
