package com.obriria.freewifipassword.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import ads.AdsLoader;

import base.BaseActivity;

import bindings.DeviceBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import common.AppUtils;

import devicedetail.RefreshRunnable;

import model.DeviceInfo;

import navigation.NavigationHelper;

import prefs.PrefsManager;

import theme.ThemeHelper;

import ui.UiHelper;

import views.ViewLookup;

public class DeviceActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    @Override
    public final void attachBaseContext(Context base) {
        // Resource lookups in this activity go through the context returned by
        // AppUtils.wrapContext rather than the raw base context.
        super.attachBaseContext(AppUtils.wrapContext(base));
    }

    public PrefsManager settings;
    public RefreshRunnable viewModel;
    public DeviceBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        // The superclass gets null instead of the saved bundle, so no saved state reaches super;
        // data that must survive recreation is kept in the ViewModel.
        super.onCreate(null);

        // Bind the layout views, failing on the first missing one
        final View view = getLayoutInflater().inflate(R.layout.activity_device, null, false);
        // Lookups run in this order and requireView throws on the first absent id, so a layout
        // missing several views reports only the earliest one listed here.
        final ImageView arrowImage = (ImageView) requireView(view, R.id.ivArrow01);
        final ImageView routerWebImage = (ImageView) requireView(view, R.id.ivRouterWeb);
        final LinearLayout gatewayLayout = (LinearLayout) requireView(view, R.id.llGateway);
        final LinearLayout macLayout = (LinearLayout) requireView(view, R.id.llMac);
        final LinearLayout rootLayout = (LinearLayout) view;
        final LinearLayout routerWebLayout = (LinearLayout) requireView(view, R.id.llRouterWeb);
        final MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.mtDevice);
        final MaterialTextView dns1Text = (MaterialTextView) requireView(view, R.id.tvDns1);
        final MaterialTextView dns2Text = (MaterialTextView) requireView(view, R.id.tvDns2);
        final MaterialTextView gatewayText = (MaterialTextView) requireView(view, R.id.tvGateWay);
        final MaterialTextView hostnameText = (MaterialTextView) requireView(view, R.id.tvHostname);
        final MaterialTextView ipText = (MaterialTextView) requireView(view, R.id.tvIp);
        final MaterialTextView macText = (MaterialTextView) requireView(view, R.id.tvMac);
        final MaterialTextView maskText = (MaterialTextView) requireView(view, R.id.tvMask);
        // tvRouterWeb is only checked for presence; it is not stored in the binding.
        requireView(view, R.id.tvRouterWeb);
        // The inflated root is passed twice, as the binding's root and as a second layout field,
        // so both references point to the same view.
        binding = new DeviceBinding(rootLayout, arrowImage, routerWebImage, gatewayLayout, macLayout, rootLayout,
                routerWebLayout, toolbar, dns1Text, dns2Text, gatewayText, hostnameText, ipText, macText, maskText);
        setContentView(rootLayout);

        // SettingsManager Instance
        settings = new PrefsManager(this);

        // ViewModel Instance
        viewModel = new ViewModelProvider(this).get(RefreshRunnable.class);

        // Get data device
        if (viewModel.deviceInfo.getValue() == null) {
            // The intent is read only while the ViewModel is empty, i.e. on first creation; if the
            // extra is absent the value stays null and the field block below is skipped.
            final DeviceInfo deviceObject = (DeviceInfo) getIntent().getParcelableExtra("device_object");
            viewModel.deviceInfo.setValue(deviceObject);
        }

        // DayNightTheme
        if (!settings.isNightModeFixed() && (Boolean) viewModel.nightModePending.getValue()) {
            // The ViewModel must hold a non-null Boolean, since the cast unboxes it; clearing it
            // before applying means a later onCreate with the same ViewModel skips this block.
            viewModel.nightModePending.setValue(false);
            ThemeHelper.applyNightMode(this);
        }

        // Colours are chosen from the dark-mode state after any night-mode change made just above.
        if (ThemeHelper.isDarkMode(this)) {
            binding.deviceLayout.setBackgroundColor(UiHelper.getColor(this, R.color.black));
            UiHelper.tintImage(this, binding.routerWebImage, R.color.dark_white);
            UiHelper.tintImage(this, binding.arrowImage, R.color.white);
        } else {
            binding.deviceLayout.setBackgroundColor(UiHelper.getColor(this, R.color.white));
            UiHelper.tintImage(this, binding.routerWebImage, R.color.black_background);
            UiHelper.tintImage(this, binding.arrowImage, R.color.black);
        }

        // Setup ToolBar Action
        UiHelper.setupToolbar(this, binding.toolbar, true);

        // Setup view widgets
        final DeviceInfo deviceInfo = (DeviceInfo) viewModel.deviceInfo.getValue();
        // Without a DeviceInfo the fields keep the text from the layout.
        if (deviceInfo != null) {
            // Show Device Ip
            if (AppUtils.isValidIp(deviceInfo.ip)) {
                binding.ipText.setText(deviceInfo.ip);
            } else {
                binding.ipText.setText(R.string.not_available);
            }

            // Show Device Hostname
            if (AppUtils.isValidHostname(deviceInfo.hostname)) {
                binding.hostnameText.setText(deviceInfo.hostname);
            } else {
                binding.hostnameText.setText(R.string.not_available);
            }

            // Show Device GateWay
            if (AppUtils.isValidIp(deviceInfo.gateway)) {
                binding.gatewayText.setText(deviceInfo.gateway);
            } else {
                binding.gatewayText.setText(R.string.not_available);
                // The gateway row is hidden when its value is invalid; the other rows stay visible
                // and show the placeholder.
                binding.gatewayLayout.setVisibility(View.GONE);
            }

            // Show Device Mask
            if (AppUtils.isValidIp(deviceInfo.mask)) {
                binding.maskText.setText(deviceInfo.mask);
            } else {
                binding.maskText.setText(R.string.not_available);
            }

            // ShowDeviceMac
            if (settings.isShowMacEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)) {
                // The MAC row appears only when the setting is on and the SDK is below Android 11
                // (R); the value is upper-cased with the default locale before validation, and mac
                // must be non-null here.
                final String deviceMac = deviceInfo.mac.toUpperCase();
                if (AppUtils.isValidMac(deviceMac)) {
                    binding.macText.setText(deviceMac);
                } else {
                    binding.macText.setText(R.string.not_available);
                }
                // Set explicitly because the row is hidden in the other branch and its layout
                // default is not relied on.
                binding.macLayout.setVisibility(View.VISIBLE);
            } else {
                binding.macLayout.setVisibility(View.GONE);
            }

            // Show DNS1
            if (AppUtils.isValidIp(deviceInfo.dns1)) {
                binding.dns1Text.setText(deviceInfo.dns1);
            } else {
                binding.dns1Text.setText(R.string.not_available);
            }

            // Show DNS2
            if (AppUtils.isValidIp(deviceInfo.dns2)) {
                binding.dns2Text.setText(deviceInfo.dns2);
            } else {
                binding.dns2Text.setText(R.string.not_available);
            }

            // Router devices get a link to their web page
            if (deviceInfo.deviceType == 1) {
                // Open Web Page Router
                final String url = "http://" + deviceInfo.ip;
                binding.routerWebLayout.setOnClickListener(v -> openUrl(url));
            } else {
                // Devices of any other type lose the router row entirely.
                binding.routerWebLayout.setVisibility(View.GONE);
            }


            // Keep the soft keyboard hidden
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }


        // Register the AdsLoader callback
        final AdsLoader adsLoader = new AdsLoader(this, 3);
        // The loader is registered with this activity as owner, so the callback is tied to this
        // activity's lifecycle.
        getBackDispatcher().addCallback(this, adsLoader);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow triggers NavigationHelper, yet the item still falls through to super,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            NavigationHelper.navigateUp(this);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds id under root; when absent it throws a NullPointerException whose message ends with
     * the full resource name in package:type/entry form.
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
     * CLICK EVENT
     **/

    public final void openUrl(final String url) {
        // Open the URL with an available app, or tell the user none is available
        boolean urlAvailable = false;

        // find() needs only a URL-shaped substring somewhere in the text, not a match of the whole
        // string.
        if (url != null && Patterns.WEB_URL.matcher(url).find()) {
            final Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Number of activities that can view the URI; more than one shows a chooser, exactly
            // one launches directly, zero starts nothing.
            int appList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size();
            try {
                if (appList > 1) {
                    startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
                } else if (appList == 1) {
                    startActivity(intent);
                }
                // Reached only if startActivity did not throw; a SecurityException or
                // ActivityNotFoundException skips it, leaving the flag false.
                urlAvailable = appList > 0;
            } catch (SecurityException | ActivityNotFoundException ignored) {
            }
        }

        if (!urlAvailable) {
            // Shown for a null URL, a failed pattern test, zero handlers or a failed launch.
            UiHelper.showMessage(this, R.string.no_app_available);
        }

    }

}
