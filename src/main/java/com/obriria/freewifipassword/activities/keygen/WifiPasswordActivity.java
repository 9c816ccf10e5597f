package com.obriria.freewifipassword.activities.keygen;

import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import java.util.Locale;

import unnamed.AdDisplayState;
import unnamed.AdPreferences;
import unnamed.ActivityUtils;
import unnamed.ActivityBackCallback;
import unnamed.BindingErrors;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.DropdownItemListener;
import unnamed.FragmentHost;
import unnamed.IconClickListener;
import kotlin.reflect.KClass;
import unnamed.CommonUtils;
import unnamed.ToolbarHelper;
import unnamed.PasswordGenerator;
import unnamed.Assertions;
import kotlin.jvm.internal.Reflection;
import android.text.TextUtils;
import unnamed.ViewFinder;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import unnamed.WifiNetwork;
import unnamed.WifiPasswordBinding;
import unnamed.WifiPasswordViewModel;
import unnamed.WifiStateMonitor;

/**
 * Wi-Fi password generator that produces random Wi-Fi passwords
 * based on a selectable security option.
 *
 * <p>The generator supports the following security types:
 * <ul>
 * <li>WPA3 192 bits</li>
 * <li>WPA2 160 bits</li>
 * <li>WPA2 504 bits</li>
 * <li>WPA 160 bits</li>
 * <li>WPA 504 bits</li>
 * <li>WEP 40 bits</li>
 * <li>WEP 128 bits</li>
 * <li>WEP 232 bits</li>
 * </ul>
 *
 * <p>The generated password is displayed in a text field and can be
 * regenerated on demand. Details of the Wi-Fi network passed in the
 * launching intent are shown above it.
 */

public class WifiPasswordActivity extends FragmentHost {
    /* Activity UI binding */
    public WifiPasswordBinding binding;
    /* Activity Helpers & Objects */
    public WifiStateMonitor wifiUtils;
    public AdPreferences prefs;

    /* Available security password types */
    public static final String[] SECURITY_OPTIONS = {
        "WPA3 192 bits",
        "WPA2 160 bits",
        "WPA2 504 bits",
        "WPA 160 bits",
        "WPA 504 bits",
        "WEP 40 bits",
        "WEP 128 bits",
        "WEP 232 bits"
    };

    /* ViewModel */

    public WifiPasswordViewModel viewModel;

    /**
     * Builds the screen and restores its state from the ViewModel. The ViewModel must exist before
     * the network, first-run flag and selected index are read, and listeners are attached before
     * the first password is generated.
     */
    @Override
    public final void initViews() {
        // Initialize view binding
        View rootView = getLayoutInflater().inflate(R.layout.activity_wifi_password, null, false);
        // bindViews returns null only after reporting a missing view; stopping here leaves every
        // later field unset.
        binding = bindViews(rootView);
        if (binding == null) {
            return;
        }
        setContentView(binding.rootView);

        // Init preferences
        prefs = new AdPreferences(this, 4);

        // Init viewModel
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(WifiPasswordViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        // Local and anonymous classes have no qualified name, so no ViewModel key can be built for
        // them.
        if (qualifiedName == null) {
            Assertions.fail("Local and anonymous classes can not be ViewModels");
            return;
        }
        // The key has the same form as the androidx ViewModelProvider default key, so a recreated
        // activity gets back the same ViewModel instance.
        viewModel = (WifiPasswordViewModel) provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);

        // Init received object
        if (viewModel.selectedNetwork.getValue() == null) {
            // The intent is read only when the ViewModel holds no network, so a network it already
            // keeps is not replaced. A missing extra stores null, which hides the info card below.
            WifiNetwork network = getIntent().getParcelableExtra("wifi_object");
            viewModel.selectedNetwork.setValue(network);
        }

        // Init Wi-Fi utils
        wifiUtils = new WifiStateMonitor(this);

        // Init ads
        if (!prefs.isAdsRemoved()) {
            // Unboxing needs firstRun to hold a non-null Boolean. It is cleared before the
            // interstitial is shown, so that ad appears once per ViewModel lifetime and not again
            // on recreation.
            boolean firstRun = viewModel.firstRun.getValue();
            if (firstRun) {
                viewModel.firstRun.setValue(false);
                AdDisplayState.show(this);
            }
        }

        // Init color scheme
        if (CommonUtils.isDarkModeEnabled(this)) {
            binding.rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        } else {
            binding.rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }

        ToolbarHelper.setupToolbar(this, binding.mtWifiPassword, true);

        // Init Wi-Fi object values
        WifiNetwork wifiObject = viewModel.selectedNetwork.getValue();

        // A null network, from a missing intent extra, hides the whole info card instead of
        // showing empty fields.
        if (wifiObject != null) {
            // Update Wi-Fi information card
            if (binding.llWifiInfo.getVisibility() == View.GONE) {
                binding.llWifiInfo.setVisibility(View.VISIBLE);
            }

            // Get Wi-Fi values
            binding.tvSid.setText(wifiObject.ssid);
            // The BSSID is shown only when the hide-MAC setting is off and the BSSID has text; in
            // every other case the field shows "--". Locale.ROOT keeps the uppercase mapping
            // independent of the device language.
            String macAddress = (!prefs.isMacHidden() && !TextUtils.isEmpty(wifiObject.bssid)) ?
                    wifiObject.bssid.toUpperCase(Locale.ROOT) : "--";
            binding.mtMac.setText(macAddress);

            // Get derived Wi-Fi values
            int channel = WifiStateMonitor.frequencyToChannel(wifiObject.frequency);
            String security = WifiStateMonitor.securityType(wifiObject.capabilities);
            String signalQuality = WifiStateMonitor.signalQuality(this, wifiObject.level);

            // Append units to the values
            StringBuilder signalQualityWithUnit = new StringBuilder().append(signalQuality).append(" ");
            String levelValue = signalQualityWithUnit.append(wifiObject.level).append("dB").toString();
            String frequencyValue = new StringBuilder().append(wifiObject.frequency).append(" MHz").toString();

            // securityType reports open networks as the literal "OPEN", which is swapped for the
            // localized label. Other values are shown as returned.
            if (security.equals("OPEN")) {
                security = getString(R.string.open);
            }

            // Set Wi-Fi values
            binding.mtChannel.setText(String.valueOf(channel));
            binding.mtSecurity.setText(security);
            binding.mtLevel.setText(levelValue);
            binding.mtFrequency.setText(frequencyValue);
        } else {
            // Hide Wi-Fi information card if Wi-Fi object is equal to null
            if (binding.llWifiInfo.getVisibility() == View.VISIBLE) {
                binding.llWifiInfo.setVisibility(View.GONE);
            }
        }

        // The adapter positions match SECURITY_OPTIONS indices, and updatePassword switches on the
        // same indices, so the array order and the switch cases must change together.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                SECURITY_OPTIONS
        );

        // Unboxing needs selectedSecurity to hold a non-null Integer, and it must be in 0..7.
        // SECURITY_OPTIONS[selected] throws for any other index, even though updatePassword would
        // fall back to WPA3. Passing false to setText fills the field without filtering the
        // dropdown list.
        int selected = viewModel.selectedSecurity.getValue();

        binding.autoCompleteSecurity.setAdapter(adapter);
        binding.autoCompleteSecurity.setListSelection(selected);
        binding.autoCompleteSecurity.setText(SECURITY_OPTIONS[selected], false);

        binding.autoCompleteSecurity
                .setOnItemClickListener(new DropdownItemListener(this));

        binding.tilRandomPassword.setEndIconOnClickListener(new IconClickListener(this, 0));
        binding.btnRefresh.setOnClickListener(new IconClickListener(this, 1));

        // Fills the password field once for the restored selection; later refreshes come from the
        // icon, the button and the dropdown listener.
        updatePassword();

        // The callback is tied to this activity as its owner.
        ActivityBackCallback backCallback = new ActivityBackCallback(this, 10);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    /**
     * Looks up every view of the layout; reports the first missing view and returns null.
     */
    private static WifiPasswordBinding bindViews(View rootView) {
        // Holds the id of the view being looked up, so after a break it names the first missing
        // view.
        int missingId;
        bind:
        {
            missingId = R.id.autoCompleteSecurity;
            MaterialAutoCompleteTextView autoCompleteSecurity =
                    (MaterialAutoCompleteTextView) ViewFinder.findChildViewById(rootView, missingId);
            if (autoCompleteSecurity == null) {
                break bind;
            }
            missingId = R.id.btnRefresh;
            MaterialButton btnRefresh = (MaterialButton) ViewFinder.findChildViewById(rootView, missingId);
            if (btnRefresh == null) {
                break bind;
            }
            // The root of the inflated layout must be a LinearLayout, or this cast throws.
            LinearLayout root = (LinearLayout) rootView;
            missingId = R.id.llWifiInfo;
            LinearLayout llWifiInfo = (LinearLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (llWifiInfo == null) {
                break bind;
            }
            missingId = R.id.menuSecurity;
            // menuSecurity is only checked for presence; it is not kept in the binding.
            if ((TextInputLayout) ViewFinder.findChildViewById(rootView, missingId) == null) {
                break bind;
            }
            missingId = R.id.mtChannel;
            MaterialTextView mtChannel = (MaterialTextView) ViewFinder.findChildViewById(rootView, missingId);
            if (mtChannel == null) {
                break bind;
            }
            missingId = R.id.mtFrequency;
            MaterialTextView mtFrequency = (MaterialTextView) ViewFinder.findChildViewById(rootView, missingId);
            if (mtFrequency == null) {
                break bind;
            }
            missingId = R.id.mtLevel;
            MaterialTextView mtLevel = (MaterialTextView) ViewFinder.findChildViewById(rootView, missingId);
            if (mtLevel == null) {
                break bind;
            }
            missingId = R.id.mtMac;
            MaterialTextView mtMac = (MaterialTextView) ViewFinder.findChildViewById(rootView, missingId);
            if (mtMac == null) {
                break bind;
            }
            missingId = R.id.mtSecurity;
            MaterialTextView mtSecurity = (MaterialTextView) ViewFinder.findChildViewById(rootView, missingId);
            if (mtSecurity == null) {
                break bind;
            }
            missingId = R.id.mtWifiPassword;
            MaterialToolbar mtWifiPassword = (MaterialToolbar) ViewFinder.findChildViewById(rootView, missingId);
            if (mtWifiPassword == null) {
                break bind;
            }
            missingId = R.id.tilRandomPassword;
            TextInputLayout tilRandomPassword = (TextInputLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (tilRandomPassword == null) {
                break bind;
            }
            missingId = R.id.tvSid;
            MaterialTextView tvSid = (MaterialTextView) ViewFinder.findChildViewById(rootView, missingId);
            if (tvSid == null) {
                break bind;
            }
            missingId = R.id.tvmRandomPassword;
            TextInputEditText tvmRandomPassword =
                    (TextInputEditText) ViewFinder.findChildViewById(rootView, missingId);
            if (tvmRandomPassword == null) {
                break bind;
            }
            // The root LinearLayout is passed twice: once as the binding root and once as its own
            // field.
            return new WifiPasswordBinding(root, autoCompleteSecurity, btnRefresh, root, llWifiInfo, mtChannel,
                    mtFrequency, mtLevel, mtMac, mtSecurity, mtWifiPassword, tilRandomPassword, tvSid,
                    tvmRandomPassword);
        }
        // Reports the missing view by resource name. The null return is reached only if this call
        // returns normally.
        BindingErrors.raise("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Replaces the shown password with a new one for the security index currently stored in the
     * ViewModel.
     */
    public final void updatePassword() {
        // The password value
        String password;
        // The selected password type
        int selected = viewModel.selectedSecurity.getValue();
        // Generate a password for the selected security type
        switch (selected) {
            // "WPA3 192 bits"
            default:
            // Any index outside 0..7 falls through to the WPA3 case.
            case 0:
                // The third argument is the length times 8, e.g. 24 characters × 8 = 192 bits.
                password = PasswordGenerator.generate(24, 1, 192);
                break;

            // "WPA2 160 bits"
            case 1:
                password = PasswordGenerator.generate(20, 1, 160);
                break;

            // "WPA2 504 bits" and "WPA 504 bits"
            case 2:
            // Both 504-bit options share one generator call: 63 × 8 = 504.
            case 4:
                // 63 characters is the maximum length of a WPA passphrase.
                password = PasswordGenerator.generate(63, 1, 504);
                break;

            // "WPA 160 bits"
            case 3:
                // Same call as case 1; both options are 20 × 8 = 160 bits.
                password = PasswordGenerator.generate(20, 1, 160);
                break;

            // "WEP 40 bits"
            case 5:
                // 5 × 8 = 40. The three WEP cases pass 0 as the second argument where the WPA
                // cases pass 1.
                password = PasswordGenerator.generate(5, 0, 40);
                break;

            // "WEP 128 bits"
            case 6:
                password = PasswordGenerator.generate(16, 0, 128);
                break;

            // "WEP 232 bits"
            case 7:
                password = PasswordGenerator.generate(29, 0, 232);
                break;
        }
        // Set the generated password
        binding.tvmRandomPassword.setText(password);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up button.
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.closeActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
