/*
 * Shows the list of nearby WiFi networks in a RecyclerView, with colours set for a dark or light
 * theme, and a search action and a sort dialog in the toolbar. onCreate looks up each required
 * child view and throws with the missing view's resource name if one is absent. It then builds the
 * WifiViewModel, a StatsTracker and a WifiListAdapter over an empty list, and posts a
 * RefreshRunnable on a main-thread handler to fill that list. onResume asks for location access
 * through ActivityUtils when the view model's gpsEnabled flag is set, WiFi is on and location is
 * off, and then refreshes the adapter.
 */
package com.obriria.freewifipassword.wifilist;

import theme.ThemeHelper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import navigation.NavigationHelper;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import h.d_2;

import h1.f0_2;

import java.util.ArrayList;

import k.g_2;

import listing.RefreshRunnable;
import listing.SearchExpandListener;
import listing.WifiListAdapter;
import listing.WifiListCallback;

import p.l;

import common.SortDialogFragment;
import common.WifiViewModel;

import bindings.WifiListBinding;

import ads.AdsLoader;

import resources.ResourceUtils;

import scanning.StatsTracker;

import strings.StringUtils;

import utils.ActivityUtils;

public class WifiListActivity extends g_2 {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Bound to the main looper, so the posted refresh runs on the UI thread; it is kept as a field
     * so that onDestroy can cancel the same runnable on the same handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the runnable posted in onCreate so that onDestroy can remove it; the runnable posted
     * to the search view is not kept here.
     */
    public RefreshRunnable refreshRunnable;

    public WifiListAdapter adapter;
    public WifiViewModel viewModel;
    public StatsTracker wifiHelper;
    public WifiListBinding binding;
    /**
     * Null until onCreateOptionsMenu runs, and also null if the search item has no action view, so
     * every later use checks it first.
     */
    public SearchView searchView;

    /**
     * Created once per activity and handed to ActivityUtils.requestLocationPermission in onResume;
     * it carries a WifiListCallback bound to this activity.
     */
    public final d_2 gpsPermissionLauncher = n(new f0_2(1), new WifiListCallback(this));

    @Override
    public final void attachBaseContext(Context newBase) {
        // The superclass receives the wrapped context rather than newBase, so resources resolved
        // later come through the wrapper.
        super.attachBaseContext(StringUtils.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        View view = getLayoutInflater().inflate(R.layout.activity_wifi_list, null, false);
        // id is updated before each lookup, so when a lookup returns null it still names the view
        // that failed; a missing toolbar, for example, leaves id at R.id.mtWifiList, and the
        // exception below reports that resource name.
        int id = R.id.ivWifiList;
        ImageView ivWifiList = (ImageView) ActivityUtils.findChildViewById(view, R.id.ivWifiList);
        if (ivWifiList != null) {
            LinearLayout root = (LinearLayout) view;
            id = R.id.llWifList;
            LinearLayout llWifiList = (LinearLayout) ActivityUtils.findChildViewById(view, R.id.llWifList);
            if (llWifiList != null) {
                id = R.id.mtWifiList;
                MaterialToolbar mtWifiList = (MaterialToolbar) ActivityUtils.findChildViewById(view, R.id.mtWifiList);
                if (mtWifiList != null) {
                    id = R.id.mtvWifiList;
                    MaterialTextView mtvWifiList = (MaterialTextView) ActivityUtils.findChildViewById(view,
                            R.id.mtvWifiList);
                    if (mtvWifiList != null) {
                        id = R.id.rvWifiList;
                        RecyclerView rvWifiList = (RecyclerView) ActivityUtils.findChildViewById(view, R.id.rvWifiList);
                        if (rvWifiList != null) {
                            // The binding is built only after all five child lookups succeed, so
                            // its fields are never null afterwards.
                            WifiListBinding listBinding = new WifiListBinding();
                            listBinding.ivWifiList = ivWifiList;
                            listBinding.root = root;
                            listBinding.llWifiList = llWifiList;
                            listBinding.mtWifiList = mtWifiList;
                            listBinding.mtvWifiList = mtvWifiList;
                            listBinding.rvWifiList = rvWifiList;
                            binding = listBinding;
                            setContentView(root);

                            // Preparamos el viewModel
                            viewModel = new ViewModelProvider(this).get(WifiViewModel.class);

                            // Preparamos el objeto para la gestión del WiFi
                            wifiHelper = new StatsTracker(this);

                            // Both branches colour the same four views and differ only in palette:
                            // black backgrounds with dark_white text and icon, or white
                            // backgrounds with black_background text and icon.
                            if (ThemeHelper.isDarkTheme(this)) {
                                ((LinearLayout) binding.root).setBackgroundColor(ResourceUtils.getColor(this, R.color.black));
                                ((LinearLayout) binding.llWifiList).setBackgroundColor(ResourceUtils.getColor(this, R.color.black));
                                ((MaterialTextView) binding.mtvWifiList).setTextColor(ResourceUtils.getColor(this, R.color.dark_white));
                                ResourceUtils.tintImage(this, (ImageView) binding.ivWifiList, R.color.dark_white);
                            } else {
                                ((LinearLayout) binding.root).setBackgroundColor(ResourceUtils.getColor(this, R.color.white));
                                ((LinearLayout) binding.llWifiList).setBackgroundColor(ResourceUtils.getColor(this, R.color.white));
                                ((MaterialTextView) binding.mtvWifiList).setTextColor(ResourceUtils.getColor(this, R.color.black_background));
                                ResourceUtils.tintImage(this, (ImageView) binding.ivWifiList, R.color.black_background);
                            }

                            // Activamos la barra de menú
                            ResourceUtils.setupToolbar(this, (MaterialToolbar) binding.mtWifiList, true);

                            // Preparamos el recyclerView
                            adapter = new WifiListAdapter(this, (RecyclerView) binding.rvWifiList, new ArrayList<>(), wifiHelper,
                                    (LinearLayout) binding.llWifiList, (MaterialTextView) binding.mtvWifiList);
                            ((RecyclerView) binding.rvWifiList).setAdapter(adapter);

                            // Cargamos la lista con los datos WiFi
                            refreshRunnable = new RefreshRunnable(this, 0);
                            // The adapter starts on an empty list, so the screen stays empty until
                            // this runnable runs from the main thread's queue.
                            handler.post(refreshRunnable);

                            // El WiFi para el escaneo de las redes tiene que estar activado
                            if (!ActivityUtils.isWifiEnabled(this)) {
                                ActivityUtils.showAlert(this, R.string.wifi_disabled_info_01, R.string.activate_wifi_network);
                            }

                            // Definimos el comportamiento que se ejecutará al pulsar el botón hacia atrás.
                            AdsLoader backCallback = new AdsLoader(this, 12);
                            j().a(this, backCallback);
                            // This is the only normal exit; if any nested check above fails,
                            // control reaches the exception with the id of the missing view.
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wifi_list, menu);
        if (menu != null && menu instanceof l) {
            ((l) menu).s = true;
        }
        // The menu icons get the same colours as the text set in onCreate, so the toolbar matches
        // the current theme.
        if (ThemeHelper.isDarkTheme(this)) {
            ResourceUtils.tintMenu(this, menu, R.color.dark_white);
        } else {
            ResourceUtils.tintMenu(this, menu, R.color.black_background);
        }
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchItem.setOnActionExpandListener(new SearchExpandListener(menu));
        if (searchView != null) {
            // Posting defers this RefreshRunnable to the UI thread's queue instead of running it
            // during menu creation.
            searchView.post(new RefreshRunnable(this, 1));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Evitamos que el handler pueda ejecutar la orden de refrescar la lista, una vez se destruya esta Activity
        if (handler != null && refreshRunnable != null) {
            // Only pending posts of this runnable are removed; a run that is already in progress
            // is not interrupted.
            handler.removeCallbacks(refreshRunnable);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // A search view that is not iconified is expanded, so the first Home press clears and
            // closes the search and only a second press navigates up.
            if (searchView != null && !searchView.isIconified()) {
                // Limpiar el texto y salir del modo SearchView
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            } else {
                // Ubicarnos en el menú superior
                NavigationHelper.navigateUp(this);
            }
        } else if (id == R.id.action_sort_by) {
            // The dialog reports the chosen order through onSortSelected, which is set here to a
            // WifiListCallback bound to this activity.
            SortDialogFragment dialogFragment = new SortDialogFragment();
            dialogFragment.onSortSelected = new WifiListCallback(this);
            ActivityUtils.showDialogFragment(this, dialogFragment, "dialog_sort_by");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Antes de escanear el WiFi, tenemos que tener activado el GPS
        if ((Boolean) viewModel.gpsEnabled.getValue() && (ActivityUtils.isWifiEnabled(this) && !ActivityUtils.isLocationEnabled(this))) {
            // Location access is requested only when gpsEnabled is true, WiFi is on and location
            // services are off. With WiFi off, the alert shown in onCreate applies instead. The
            // cast unboxes the held value, so gpsEnabled must hold a non-null Boolean.
            ActivityUtils.requestLocationPermission(this, gpsPermissionLauncher, viewModel, R.string.gps_description_04);
        }

        // Cada vez que se recargue esta actividad, recargar la lista con los datos WiFi
        if (adapter != null) {
            // adapter is assigned in onCreate before its only normal return, so once onCreate has
            // completed this check always passes.
            adapter.refresh();
        }

    }

}
