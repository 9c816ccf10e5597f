/*
 * Shows a privacy policy page, loaded from a bundled HTML asset, in a locked-down WebView under a
 * toolbar. initViews first inflates the layout and confirms the toolbar and web view exist. It
 * then sets the content view, background colour and toolbar before it touches the WebView. A
 * preference flag clears the WebView's stored data once, and the WebView settings turn off
 * scripting, storage and file or content access before the page loads. Leaving the screen is
 * handled by a registered back callback and by the toolbar's home item.
 */
package com.obriria.freewifipassword.activities.privacypolicy;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.obriria.freewifipassword.R;

import unnamed.ActivityBackCallback;
import unnamed.AdPreferences;
import androidx.core.content.ContextCompat;
import unnamed.FragmentHost;
import unnamed.CommonUtils;
import unnamed.ActivityUtils;
import unnamed.BindingErrors;
import unnamed.PrivacyPolicyBinding;
import unnamed.ToolbarHelper;
import unnamed.ViewFinder;

public class PrivacyPolicyActivity extends FragmentHost {

    // Declarar el enlace a tus vistas
    public PrivacyPolicyBinding binding;
    /**
     * Created in initViews and null before that; its context field is how this activity reaches
     * the shared preferences.
     */
    public AdPreferences settingsHelper;
    public static final int DEFAULT_INT = 0;

    @Override
    public final void initViews() {

        // Inicializar las vistas, comprobando que existan todas
        View root = getLayoutInflater().inflate(R.layout.activity_privacy_policy, null, false);
        LinearLayout rootLayout = (LinearLayout) root;
        PrivacyPolicyBinding views = null;
        // missingId is moved to the next ID before each lookup, so it names whichever view first
        // comes back null. For example, if the toolbar is found but the web view is not, the error
        // reports wvPrivacyPolicy.
        int missingId = R.id.mtPrivacyPolicy;
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.mtPrivacyPolicy);
        if (toolbar != null) {
            missingId = R.id.wvPrivacyPolicy;
            WebView webView = (WebView) ViewFinder.findChildViewById(root, R.id.wvPrivacyPolicy);
            if (webView != null) {
                views = new PrivacyPolicyBinding(rootLayout, rootLayout, toolbar, webView);
            }
        }

        // Si falta alguna vista se informa de su identificador
        if (views == null) {
            // views stays null if any lookup failed; the return stops setup if raise comes back,
            // so nothing below runs against an unset binding.
            BindingErrors.raise("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(missingId)));
            return;
        }

        binding = views;
        setContentView(rootLayout);

        // Inicialización de clases
        settingsHelper = new AdPreferences(this, 4);

        if (CommonUtils.isDarkModeEnabled(this)) {
            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

        } else {
            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }

        // Se establece la barra herramientas de la actividad
        binding.toolbar.setTitle("");
        ToolbarHelper.setupToolbar(this, binding.toolbar, true);

        // Se elimina la caché WV si está marcado en las preferencias
        if (AdPreferences.getPreferences(settingsHelper.context).getBoolean("clear_web_view_cache", true)) {
            SharedPreferences.Editor editor = AdPreferences.getPreferences(settingsHelper.context).edit();
            editor.putBoolean("clear_web_view_cache", false);
            editor.apply();

            binding.webView.clearCache(true);
            binding.webView.clearFormData();
            binding.webView.clearHistory();
            binding.webView.clearSslPreferences();
        }

        WebView wvPrivacyPolicy = binding.webView;

        // Configuración de seguridad
        wvPrivacyPolicy.getSettings().setJavaScriptEnabled(false);
        wvPrivacyPolicy.getSettings().setDomStorageEnabled(false);
        wvPrivacyPolicy.getSettings().setDatabaseEnabled(false);
        wvPrivacyPolicy.getSettings().setAllowFileAccess(false);
        wvPrivacyPolicy.getSettings().setAllowContentAccess(false);
        wvPrivacyPolicy.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Cargar la URL local
        binding.webView.loadUrl("file:///android_asset/local-policy.html");

        // Manejador de regreso al instanciar la clase
        ActivityBackCallback onBackPressedCallback = new ActivityBackCallback(this, 5);
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

    }

    // Menú de retroceso de la actividad
    @Override
    public final  boolean onOptionsItemSelected(MenuItem item) {

        // The home item closes the activity through ActivityUtils and reports the event handled;
        // any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.closeActivity(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
