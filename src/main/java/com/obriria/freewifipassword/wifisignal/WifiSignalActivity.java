/*
 * Shows details of the connected WiFi network: its name, signal quality and level, IP address,
 * gateway and two DNS servers. onCreate puts each required view into a c_2 holder and sets up
 * PrefsManager, WifiViewModel and StatsTracker. It then starts a scan, queues a DelayedTask 300 ms
 * ahead and fills the text views through showWifiInfo. Every onResume starts another scan and
 * queues another DelayedTask, and onDestroy stops scanning. The signal level shown is taken from
 * the scanned network whose SSID matches the connected one, or -133 when none matches.
 */
package com.obriria.freewifipassword.wifisignal;

import theme.DelayedTask;
import theme.ThemeHelper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import navigation.NavigationHelper;

import com.google.android.gms.internal.consent_sdk.c_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import tasks.SettingsResultCallback;

import h.d_2;

import h1.f0_2;

import java.util.ArrayList;

import k.g_2;

import common.WifiViewModel;

import resources.ResourceUtils;

import prefs.PrefsManager;

import ads.AdsLoader;

import data.ConnectionInfo;
import data.WifiNetwork;

import network.NetworkMonitor;

import scanning.StatsTracker;

import strings.StringUtils;

import utils.ActivityUtils;

public class WifiSignalActivity extends g_2 {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the views found in onCreate: a the icon, b the root, c the toolbar, d and e the two
     * DNS texts, f the gateway, g the IP, h the network name and i the signal text.
     */
    public c_2 binding;
    /**
     * Read only by showWifiInfo, where its sort setting sets the order in which the scanned
     * networks are searched.
     */
    public PrefsManager settings;
    public WifiViewModel viewModel;
    /**
     * Scanning is started in onCreate and in each onResume and stopped in onDestroy; showWifiInfo
     * reads the connected SSID and the scanned networks from this tracker.
     */
    public StatsTracker wifiHelper;

    /**
     * Handed to ActivityUtils.requestLocationPermission in onResume, together with a
     * SettingsResultCallback bound to this activity.
     */
    public final d_2 gpsPermissionLauncher = n(new f0_2(1), new SettingsResultCallback(5, this));

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(StringUtils.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        View view = getLayoutInflater().inflate(R.layout.activity_wifi_signal, null, false);
        // id tracks the view being looked up, so the exception below names the first missing one;
        // if tvWifiGateway is absent, id stays at R.id.tvWifiGateway.
        int id = R.id.ivWifiSignal;
        ImageView ivWifiSignal = (ImageView) ActivityUtils.findChildViewById(view, R.id.ivWifiSignal);
        if (ivWifiSignal != null) {
            LinearLayout root = (LinearLayout) view;
            id = R.id.mtWifiSignal;
            MaterialToolbar mtWifiSignal = (MaterialToolbar) ActivityUtils.findChildViewById(view, R.id.mtWifiSignal);
            if (mtWifiSignal != null) {
                id = R.id.tvWifiDns1;
                MaterialTextView tvWifiDns1 = (MaterialTextView) ActivityUtils.findChildViewById(view, R.id.tvWifiDns1);
                if (tvWifiDns1 != null) {
                    id = R.id.tvWifiDns2;
                    MaterialTextView tvWifiDns2 = (MaterialTextView) ActivityUtils.findChildViewById(view, R.id.tvWifiDns2);
                    if (tvWifiDns2 != null) {
                        id = R.id.tvWifiGateway;
                        MaterialTextView tvWifiGateway = (MaterialTextView) ActivityUtils.findChildViewById(view, R.id.tvWifiGateway);
                        if (tvWifiGateway != null) {
                            id = R.id.tvWifiIp;
                            MaterialTextView tvWifiIp = (MaterialTextView) ActivityUtils.findChildViewById(view, R.id.tvWifiIp);
                            if (tvWifiIp != null) {
                                id = R.id.tvWifiName;
                                MaterialTextView tvWifiName = (MaterialTextView) ActivityUtils.findChildViewById(view, R.id.tvWifiName);
                                if (tvWifiName != null) {
                                    id = R.id.tvWifiSignal;
                                    MaterialTextView tvWifiSignal = (MaterialTextView) ActivityUtils.findChildViewById(view, R.id.tvWifiSignal);
                                    if (tvWifiSignal != null) {
                                        // The fields are filled only after all eight lookups
                                        // succeed, so later casts of the binding fields never meet
                                        // null.
                                        c_2 signalBinding = new c_2(0);
                                        signalBinding.a = ivWifiSignal;
                                        signalBinding.b = root;
                                        signalBinding.c = mtWifiSignal;
                                        signalBinding.d = tvWifiDns1;
                                        signalBinding.e = tvWifiDns2;
                                        signalBinding.f = tvWifiGateway;
                                        signalBinding.g = tvWifiIp;
                                        signalBinding.h = tvWifiName;
                                        signalBinding.i = tvWifiSignal;
                                        binding = signalBinding;
                                        setContentView(root);

                                        // Preparamos los ajustes
                                        settings = new PrefsManager(this);

                                        // onResume reads gpsEnabled from this view model, so the
                                        // view model has to exist before the first resume.
                                        viewModel = new ViewModelProvider(this).get(WifiViewModel.class);

                                        // Preparamos el objeto para la gestión del WiFi
                                        wifiHelper = new StatsTracker(this);

                                        // Only the root background and the icon tint depend on the
                                        // theme here; the text views keep the colours from the
                                        // layout.
                                        if (ThemeHelper.isDarkTheme(this)) {
                                            ((LinearLayout) binding.b).setBackgroundColor(ResourceUtils.getColor(this, R.color.black));
                                            ResourceUtils.tintImage(this, (ImageView) binding.a, R.color.blue_text_tab);
                                        } else {
                                            ((LinearLayout) binding.b).setBackgroundColor(ResourceUtils.getColor(this, R.color.white));
                                            ResourceUtils.tintImage(this, (ImageView) binding.a, R.color.blue_status_bar);
                                        }

                                        // Activamos la barra de menú
                                        ResourceUtils.setupToolbar(this, (MaterialToolbar) binding.c, true);

                                        // Solicitamos el escaneo del WiFi
                                        wifiHelper.startScan();

                                        // Cargamos los datos WiFi conectados y mostrarlos en la interfaz
                                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(19, this), 300);
                                        // showWifiInfo runs at once without waiting for the scan
                                        // started above, while the DelayedTask is queued to run
                                        // 300 ms later on the main thread.
                                        showWifiInfo();

                                        // El WiFi para el escaneo de las redes tiene que estar activado
                                        if (!ActivityUtils.isWifiConnected(this)) {
                                            // This checks for a connection, not just for WiFi
                                            // being on; without a connection showWifiInfo fills
                                            // nothing, and this alert accounts for the empty
                                            // fields.
                                            ActivityUtils.showAlert(this, R.string.wifi_disabled_info_03, R.string.connect_wifi_network);
                                        }

                                        // Definimos el comportamiento que se ejecutará al pulsar el botón hacia atrás.
                                        AdsLoader backCallback = new AdsLoader(this, 13);
                                        j().a(this, backCallback);
                                        // This is the only normal exit; any failed lookup falls
                                        // through to the exception.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dejamos de escanear los datos WiFi
        wifiHelper.stopScan();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home navigates up; every item, handled or not, then goes to the superclass.
            NavigationHelper.navigateUp(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Antes de escanear el WiFi, tenemos que tener activado el GPS
        if ((Boolean) viewModel.gpsEnabled.getValue() && (ActivityUtils.isWifiConnected(this) && !ActivityUtils.isLocationEnabled(this))) {
            // Location access is requested only when gpsEnabled is true, a WiFi connection exists
            // and location is off; the value is unboxed, so gpsEnabled must hold a non-null
            // Boolean.
            ActivityUtils.requestLocationPermission(this, gpsPermissionLauncher, viewModel, R.string.gps_description_02);
        }

        // Cada vez que se recargue esta actividad, recargar los datos WiFi
        wifiHelper.startScan();
        // A scan and a delayed task are queued on every resume, including the first one, which
        // comes right after onCreate has already queued the same pair.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(19, this), 300);

    }

    /**
     * Cargamos los datos WiFi de la red conectada y mostrarlos en la interfaz
     */
    public final void showWifiInfo() {
        // A new NetworkMonitor is built on each call; if the connection info is null or not
        // connected, nothing below runs and the text views keep what they showed before.
        NetworkMonitor monitorWifi = new NetworkMonitor((Context) this);
        ConnectionInfo wifiInfo = monitorWifi.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.isConnected()) {
            // Mostramos el nombre de la red
            ((MaterialTextView) binding.h).setText(wifiHelper.getConnectedSsid());

            // Mostramos la calidad de la señal
            if (ActivityUtils.isLocationEnabled(this)) {
                StatsTracker tracker = wifiHelper;
                String connectedSsid = tracker.getConnectedSsid();
                // When several scanned networks share the connected SSID, the sort order decides
                // which one is matched, because the search below stops at the first match.
                boolean sortAscending = settings.isSortAscending();
                // -133 dB cuando la red conectada no aparece entre las redes escaneadas
                int signalLevel;
                // Besides the case noted above, -133 is also used for an empty connected SSID and
                // for an empty scan list.
                if (!StringUtils.isEmpty(connectedSsid)) {
                    ArrayList networks = tracker.getNetworks(sortAscending);
                    if (!networks.isEmpty()) {
                        int index = 0;
                        boolean found = false;
                        // This is a linear search: on a match, found is set and continue skips the
                        // increment, so the loop ends with index on the match. With networks A, B,
                        // C and B connected, index moves from 0 to 1, B matches, and index stays
                        // at 1.
                        while (index < networks.size() && !found) {
                            if (connectedSsid.equals(((WifiNetwork) networks.get(index)).ssid)) {
                                found = true;
                                continue;
                            }
                            index++;
                        }
                        if (found) {
                            signalLevel = ((WifiNetwork) networks.get(index)).signalLevel;
                        } else {
                            signalLevel = -133;
                        }
                    } else {
                        signalLevel = -133;
                    }
                } else {
                    signalLevel = -133;
                }
                // The text is the quality label, a space, the level and "dB"; a level of -60 gives
                // a string ending in " -60dB", and the -133 case ends in " -133dB" after the label
                // getSignalQuality returns for that level.
                String connectedSignal = StatsTracker.getSignalQuality(this, signalLevel) + " " + signalLevel + "dB";
                ((MaterialTextView) binding.i).setText(connectedSignal);
            } else {
                // Without location services, the scanned networks are not searched and the
                // no_signal text is shown instead.
                String noSignal = getString(R.string.no_signal);
                ((MaterialTextView) binding.i).setText(noSignal);
            }

            // Mostramos la dirección IP
            if (StringUtils.isNotEmpty(wifiInfo.ipAddress)) {
                ((MaterialTextView) binding.g).setText(wifiInfo.ipAddress);
            } else {
                ((MaterialTextView) binding.g).setText(R.string.not_available);
            }

            // Mostramos la puerta de enlace
            if (StringUtils.isNotEmpty(wifiInfo.gateway)) {
                ((MaterialTextView) binding.f).setText(wifiInfo.gateway);
            } else {
                ((MaterialTextView) binding.f).setText(R.string.not_available);
            }

            // Mostramos el DNS 01
            if (StringUtils.isNotEmpty(wifiInfo.dns1)) {
                ((MaterialTextView) binding.d).setText(wifiInfo.dns1);
            } else {
                ((MaterialTextView) binding.d).setText(R.string.not_available);
            }

            // Mostramos el DNS 02
            if (StringUtils.isNotEmpty(wifiInfo.dns2)) {
                ((MaterialTextView) binding.e).setText(wifiInfo.dns2);
                // Returning here skips the not_available fallback below; both paths end the
                // method.
                return;
            }
            ((MaterialTextView) binding.e).setText(R.string.not_available);
        }
    }
}
