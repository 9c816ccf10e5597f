/*
 * Shows the details of one network device handed over in the intent extra "device_object".
 * initViews finds every required view in a fixed nested order and raises a binding error naming
 * the first missing ID. setupDevice then obtains the view model, seeds it from the intent only
 * when it is empty, may show a pending ad, applies theme colours and fills each field, replacing
 * any value that fails its NetworkValidator check with a not-available text. The MAC row appears
 * only below Android 11 and when the preferences do not hide it, and the router-web row is active
 * only for devices whose type is 1. openWebUrl opens that address through a chooser or a direct
 * start, or shows a toast when it cannot.
 */
package com.obriria.freewifipassword.activities.device;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import java.util.Locale;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ActivityBackCallback;
import unnamed.AdDisplayState;
import unnamed.AdPreferences;
import unnamed.ActivityUtils;
import unnamed.Assertions;
import unnamed.BindingErrors;
import unnamed.CommonUtils;
import unnamed.DeviceBinding;
import unnamed.DeviceInfo;
import unnamed.DeviceViewModel;
import unnamed.FragmentHost;
import unnamed.NetworkValidator;
import unnamed.ToolbarHelper;
import unnamed.ThemeColors;
import unnamed.ViewFinder;

/*
 * Class responsible for displaying details about a connected network device.
 * This screen provides information such as the IP address, hostname, MAC address, DNS servers,
 * subnet mask, gateway, and router web access options. Furthermore, the activity adjusts its interface
 * based on the theme set (dark or light) and hides the MAC address from Android 11 onwards.
 */
public class DeviceActivity extends FragmentHost {

    /* Global variables */
    public DeviceBinding deviceBinding;
    /**
     * Kept in the activity's ViewModelStore, so its device and pendingAd values survive
     * configuration changes such as rotation.
     */
    public DeviceViewModel deviceViewModel;
    /**
     * Created in setupDevice with the argument 4 and read there for the ads-removed and MAC-hidden
     * flags.
     */
    public AdPreferences deviceHelper;
    public static final int DEFAULT_FLAG = 0;

    /* Methods */
    /**
     * Initializes the user interface and sets up interactions.
     */
    @Override
    public final void initViews() {

        // Inflated without a parent; the root is attached by setContentView only after every
        // required view has been found.
        View view = getLayoutInflater().inflate(R.layout.activity_device, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.ivArrow01;
        // Each step stores the ID it is about to look up in missingId before searching, so when a
        // view is absent the error message names exactly that one.
        ImageView ivArrow01 = (ImageView) ViewFinder.findChildViewById(view, R.id.ivArrow01);
        if (ivArrow01 != null) {
            missingId = R.id.ivRouterWeb;
            ImageView ivRouterWeb = (ImageView) ViewFinder.findChildViewById(view, R.id.ivRouterWeb);
            if (ivRouterWeb != null) {
                missingId = R.id.llGateway;
                LinearLayout llGateway = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llGateway);
                if (llGateway != null) {
                    missingId = R.id.llMac;
                    LinearLayout llMac = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llMac);
                    if (llMac != null) {
                        // The inflated root is the LinearLayout itself and is passed to the
                        // binding both as root and as rootLayout, which later gets the background
                        // colour.
                        LinearLayout rootLayout = (LinearLayout) view;
                        missingId = R.id.llRouterWeb;
                        LinearLayout llRouterWeb = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llRouterWeb);
                        if (llRouterWeb != null) {
                            missingId = R.id.mtDevice;
                            MaterialToolbar mtDevice = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                    R.id.mtDevice);
                            if (mtDevice != null) {
                                missingId = R.id.tvDns1;
                                MaterialTextView tvDns1 = (MaterialTextView) ViewFinder.findChildViewById(view,
                                        R.id.tvDns1);
                                if (tvDns1 != null) {
                                    missingId = R.id.tvDns2;
                                    MaterialTextView tvDns2 = (MaterialTextView) ViewFinder.findChildViewById(view,
                                            R.id.tvDns2);
                                    if (tvDns2 != null) {
                                        missingId = R.id.tvGateWay;
                                        MaterialTextView tvGateWay = (MaterialTextView) ViewFinder
                                                .findChildViewById(view, R.id.tvGateWay);
                                        if (tvGateWay != null) {
                                            missingId = R.id.tvHostname;
                                            MaterialTextView tvHostname = (MaterialTextView) ViewFinder
                                                    .findChildViewById(view, R.id.tvHostname);
                                            if (tvHostname != null) {
                                                missingId = R.id.tvIp;
                                                MaterialTextView tvIp = (MaterialTextView) ViewFinder
                                                        .findChildViewById(view, R.id.tvIp);
                                                if (tvIp != null) {
                                                    missingId = R.id.tvMac;
                                                    MaterialTextView tvMac = (MaterialTextView) ViewFinder
                                                            .findChildViewById(view, R.id.tvMac);
                                                    if (tvMac != null) {
                                                        missingId = R.id.tvMask;
                                                        MaterialTextView tvMask = (MaterialTextView) ViewFinder
                                                                .findChildViewById(view, R.id.tvMask);
                                                        if (tvMask != null) {
                                                            missingId = R.id.tvRouterWeb;
                                                            // tvRouterWeb must exist in the layout for setup to
                                                            // continue, although the binding does not take it.
                                                            if ((MaterialTextView) ViewFinder.findChildViewById(view,
                                                                    R.id.tvRouterWeb) != null) {
                                                                deviceBinding = new DeviceBinding(rootLayout,
                                                                        ivArrow01, ivRouterWeb, llGateway, llMac,
                                                                        rootLayout, llRouterWeb, mtDevice, tvDns1,
                                                                        tvDns2, tvGateWay, tvHostname, tvIp, tvMac,
                                                                        tvMask);
                                                                // The content view is set before setupDevice so that
                                                                // the binding's views are on screen when they are
                                                                // filled.
                                                                setContentView(rootLayout);
                                                                setupDevice();
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName expands missingId into its
        // package:type/name form.
        BindingErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Loads the device into the view model and fills the screen with its details.
     */
    private void setupDevice() {

        // Stored both in a local variable and in the field; the checks further down in this method
        // read the local one.
        AdPreferences deviceHelper = new AdPreferences(this, 4);
        this.deviceHelper = deviceHelper;
        // The view model is looked up in the activity's store under the default key of its class name
        ViewModelStore store = getViewModelStore();
        // The provider uses the activity's own store, default factory and default creation extras,
        // so it hands back the same instance as any other default lookup by class.
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        // The qualified name comes from Kotlin reflection; it is null for local and anonymous
        // classes, which cannot form the default key.
        KClass modelClass = Reflection.getOrCreateKotlinClass(DeviceViewModel.class);
        String modelName = modelClass.getQualifiedName();
        if (modelName == null) {

            Assertions.fail("Local and anonymous classes can not be ViewModels");
            return;
        }
        // The key is ViewModelProvider's default key prefix followed by the class's qualified
        // name, the same key that a plain get(DeviceViewModel.class) would use.
        deviceViewModel = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName), DeviceViewModel.class);
        // The intent extra is read only while the view model has no device, so after recreation
        // the retained device is kept instead of being read from the extra again.
        if (deviceViewModel.device.getValue() == null) {
            DeviceInfo device = getIntent().getParcelableExtra(
                    "device_object");
            deviceViewModel.device.setValue(device);
        }
        // No ad is shown once ads are removed. Otherwise the pending flag is cleared before the ad
        // is shown, so a recreated activity that shares this view model does not show it a second
        // time.
        if (!deviceHelper.isAdsRemoved()) {

            if (deviceViewModel.pendingAd.getValue()) {

                deviceViewModel.pendingAd.setValue(Boolean.FALSE);
                AdDisplayState.show(this);
            }
        }
        // Dark mode uses a black background, while light mode uses white; the two icons are tinted
        // to contrast with it.
        if (CommonUtils.isDarkModeEnabled(this)) {

            deviceBinding.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.black));
            ThemeColors.tintImage(this, deviceBinding.ivRouterWeb, R.color.dark_white);
            // Here the arrow uses plain white, and plain black in the else branch, while the
            // router icon uses dark_white and black_background.
            ThemeColors.tintImage(this, deviceBinding.ivArrow01, R.color.white);
        } else {

            deviceBinding.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.white));
            ThemeColors.tintImage(this, deviceBinding.ivRouterWeb, R.color.black_background);
            ThemeColors.tintImage(this, deviceBinding.ivArrow01, R.color.black);
        }
        // The toolbar is configured before the fields are filled; its home item is handled in
        // onOptionsItemSelected.
        ToolbarHelper.setupToolbar(this, deviceBinding.mtDevice, true);
        DeviceInfo device = deviceViewModel.device.getValue();
        // With no device, every field keeps its layout default, the keyboard mode is left
        // unchanged, and only the back callback below is registered.
        if (device != null) {

            // Each field follows the same rule: the raw value is shown if its NetworkValidator
            // check passes, otherwise the not_available string is shown.
            if (NetworkValidator.isValidIp(device.ipAddress))
                deviceBinding.tvIp.setText(device.ipAddress);
            else deviceBinding.tvIp.setText(R.string.not_available);
            if (NetworkValidator.isValidHostname(device.hostname))
                deviceBinding.tvHostname.setText(device.hostname);
            else deviceBinding.tvHostname.setText(R.string.not_available);
            // The gateway row is the only one that is also hidden when its value is invalid; the
            // IP, hostname, mask and DNS rows stay visible and show not_available.
            if (NetworkValidator.isValidIp(device.gateway))
                deviceBinding.tvGateWay.setText(device.gateway);
            else {

                deviceBinding.tvGateWay.setText(R.string.not_available);
                deviceBinding.llGateway.setVisibility(View.GONE);
            }
            if (NetworkValidator.isValidIp(device.netmask))
                deviceBinding.tvMask.setText(device.netmask);
            else deviceBinding.tvMask.setText(R.string.not_available);
            // Both conditions must hold for the MAC row to appear. On Android 11 (VERSION_CODES.R)
            // or later, or when the preference hides it, the whole row is hidden. For example, on
            // API 29 with hiding off and a MAC of aa:bb:cc:dd:ee:ff, the row shows
            // AA:BB:CC:DD:EE:FF.
            if (!deviceHelper.isMacHidden() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                // Locale.ROOT keeps upper-casing independent of the user's language. A null MAC
                // becomes an empty string before validation, so the validator is never given null.
                String macAddress = device.macAddress != null ?
                        device.macAddress.toUpperCase(Locale.ROOT) : "";
                if (NetworkValidator.isValidMac(macAddress))
                    deviceBinding.tvMac.setText(macAddress);
                else deviceBinding.tvMac.setText(R.string.not_available);
                deviceBinding.llMac.setVisibility(View.VISIBLE);
            }
            else deviceBinding.llMac.setVisibility(View.GONE);
            if (NetworkValidator.isValidIp(device.dns1))
                deviceBinding.tvDns1.setText(device.dns1);
            else deviceBinding.tvDns1.setText(R.string.not_available);
            if (NetworkValidator.isValidIp(device.dns2))
                deviceBinding.tvDns2.setText(device.dns2);
            else deviceBinding.tvDns2.setText(R.string.not_available);
            // Only type 1 gets a clickable router-web row; every other type has the row hidden.
            if (device.type == 1) {

                String webUrl = "http://" + device.ipAddress;
                deviceBinding.llRouterWeb.setOnClickListener(view ->
                        openWebUrl(webUrl));
            } else deviceBinding.llRouterWeb.setVisibility(View.GONE);
            // Keeps the soft keyboard from opening when the screen appears.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // Index 2 identifies this screen to the shared back callback class, and the callback is
        // registered even when no device was found.
        ActivityBackCallback backCallback = new ActivityBackCallback(this, 2);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    /**
     * Handles the intent to open a web URL, ensuring that an application is available to handle the action.
     *
     * @param url Web page URL.
     */
    public final void openWebUrl(String url) {

        // find() accepts a URL match anywhere in the string, not only a match of the whole string.
        boolean isWebUrl = Patterns.WEB_URL.matcher(url).find();
        // result stays 0 unless the launch code ran without an exception, and any value of 0 or
        // less triggers the toast at the end.
        int result = 0;
        if (isWebUrl) {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is applied to the intent before it is queried and before it
            // is wrapped in a chooser.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MATCH_ALL asks the package manager not to filter the result list, so the count
            // covers every activity able to handle the intent.
            int handlerCount = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_ALL).size();
            try {

                // Two or more handlers get a titled chooser, and exactly one handler is launched
                // directly. With zero handlers nothing starts and result is set to 0, so the toast
                // is shown.
                if (handlerCount > 1) {

                    String title = getString(R.string.open_with);
                    Intent chooser = Intent.createChooser(intent, title);
                    startActivity(chooser);
                } else {

                    if (handlerCount == 1)
                        startActivity(intent);
                }
                // For example, with 3 handlers the chooser starts and result becomes 3, so no
                // toast appears.
                result = handlerCount;
            } catch (SecurityException | ActivityNotFoundException ignored) {
            }
        }
        // Also reached after a SecurityException or ActivityNotFoundException, because result is
        // then still 0.
        if (result <= 0) ActivityUtils.showToast(this, R.string.no_app_available);
    }

    /**
     * Handles actions when the back button in the toolbar is selected.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the ID of the toolbar's up/home button item.
        if (item.getItemId() == android.R.id.home) {

            // The activity is closed through ActivityUtils, and returning true stops further
            // handling of the home item.
            ActivityUtils.closeActivity(this);
            return true;
        }
        // Other menu items are passed up to the superclass chain.
        return super.onOptionsItemSelected(item);
    }
}
