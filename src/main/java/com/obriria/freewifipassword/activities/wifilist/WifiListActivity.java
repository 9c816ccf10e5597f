/*
 * Runs the Wi-Fi list screen through its lifecycle. initViews builds the binding, gets the shared
 * LocationPromptViewModel, creates the WifiStateMonitor and the adapter, and queues the first
 * refresh. onResume later relies on the view model, monitor and adapter that initViews set. The
 * options menu adds a search view, whose setup runs from a posted WifiListRunnable, and a sort
 * dialog given a LauncherCallback. onDestroy removes whichever of refreshRunnable and
 * updateRunnable is set from its handler. Up navigation first collapses an open search and only
 * then closes the screen.
 */
package com.obriria.freewifipassword.activities.wifilist;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.obriria.freewifipassword.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ActionCallback;
import unnamed.ActivityBackCallback;
import unnamed.AsyncRunner;
import unnamed.ActivityUtils;
import unnamed.Assertions;
import unnamed.BackgroundTask;
import unnamed.CommonUtils;
import unnamed.LocationPromptViewModel;
import unnamed.FragmentHost;
import unnamed.LauncherCallback;
import unnamed.ToolbarHelper;
import unnamed.SearchExpandListener;
import unnamed.SortDialogFragment;
import unnamed.ThemeColors;
import unnamed.BindingErrors;
import unnamed.ViewFinder;
import unnamed.WifiListAdapter;
import unnamed.WifiListBinding;
import unnamed.WifiListRunnable;
import unnamed.WifiStateMonitor;

/**
 * Screen that lists Wi-Fi networks. It builds its views by hand in initViews, colours them for
 * night or day mode, and fills a list adapter through runnables posted to main-thread handlers.
 */
public class WifiListActivity extends FragmentHost {

    public static final int DEFAULT_SORT_MODE = 0;

    /**
     * Holds the views found in initViews. It is assigned only after every lookup has succeeded, so
     * it is either null or complete, and the colouring and adapter code reads views through it.
     */
    public WifiListBinding binding;

    public final Handler handler = new Handler(
            Looper.getMainLooper()
    );

    /**
     * This is a second handler on the same looper. removeCallbacks only clears the queue of the
     * handler it is called on, so onDestroy removes each runnable from its own handler.
     */
    public final Handler delayHandler = new Handler(
            Looper.getMainLooper(
            )
    );

    /**
     * Registered as a field initializer because an activity must register result launchers before
     * it reaches the started state. Results go to a LauncherCallback bound to this activity.
     */
    public final ActivityResultLauncher<Intent> launcher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(
                    ),
                    new LauncherCallback(
                            this
                    )
            );

    public WifiStateMonitor wifiHelper;

    /**
     * Fetched in initViews under the library's default key, so a plain get with the class returns
     * the same instance from this activity's store. onResume reads its refreshPending flag.
     */
    public LocationPromptViewModel viewModel;

    public WifiListAdapter adapter;

    public SearchView searchView;

    /**
     * Kept in a field so onDestroy can remove it from handler if it has not run yet.
     */
    public WifiListRunnable refreshRunnable;

    public Runnable updateRunnable;

    @Override
    public final boolean onCreateOptionsMenu(
            final Menu menu
    ) {
        getMenuInflater().inflate(
                R.menu.menu_wifi_list,
                menu
        );
        // MenuBuilder hides the icons of overflow items unless this is switched on, so without it
        // only the titles of those items would show.
        if (menu != null &&
                menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        // Menu icons get the light tint in dark mode and the dark tint otherwise, matching the
        // text colours initViews picks for the same mode.
        if (CommonUtils.isDarkModeEnabled(
                this
        )) {
            ThemeColors.tintMenu(
                    this,
                    menu,
                    R.color.dark_white
            );
        } else {
            ThemeColors.tintMenu(
                    this,
                    menu,
                    R.color.black_background
            );
        }
        MenuItem searchItem = menu.findItem(
                R.id.action_search
        );
        // getActionView returns null when the item has no action view, and the check below allows
        // for that. The expand listener is set either way.
        searchView = (SearchView) searchItem.getActionView();
        searchItem.setOnActionExpandListener(
                new SearchExpandListener(
                        menu
                )
        );
        if (searchView != null) {
            // View.post queues the runnable on the main thread, so it runs after this method has
            // returned and the menu is fully built.
            searchView.post(
                    new WifiListRunnable(
                            this,
                            1
                    )
            );
        }
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing pending callbacks keeps them from running against a destroyed activity. A field
        // that was never set is skipped.
        if (refreshRunnable != null) {
            handler.removeCallbacks(
                    refreshRunnable
            );
        }
        if (updateRunnable != null) {
            delayHandler.removeCallbacks(
                    updateRunnable
            );
        }
    }

    @Override
    public final boolean onOptionsItemSelected(
            final MenuItem item
    ) {
        final int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            // While the search view is expanded, Up clears its text and collapses it instead of
            // leaving the screen. Passing false to setQuery changes the text without submitting
            // it. A second Up press, with search collapsed, closes the activity.
            if (searchView != null &&
                    !searchView.isIconified()) {
                searchView.setQuery(
                        "",
                        false
                );
                searchView.onActionViewCollapsed();
            } else {
                ActivityUtils.closeActivity(
                        this
                );
            }

            return true;

        } else if (itemId == R.id.action_sort_by) {
            // The callback is set before show so it is in place when the dialog starts. The tag
            // identifies the dialog in the fragment manager.
            SortDialogFragment dialogFragment =
                    new SortDialogFragment();
            dialogFragment.sortCallback = new LauncherCallback(
                    this
            );
            dialogFragment.show(
                    getSupportFragmentManager(),
                    "dialog_sort_by"
            );
            return true;
        }

        // Items not matched above go to the superclass.
        return super.onOptionsItemSelected(
                item
        );
    }

    @Override
    public final void onResume() {
        super.onResume();
        // viewModel is read with no null check, so initViews must have set it before the first
        // resume. When refreshPending is true, a BackgroundTask over wifiHelper runs with an
        // ActionCallback bound to this activity.
        if (viewModel.refreshPending.getValue(
        )) {
            AsyncRunner.execute(
                    new BackgroundTask(
                            3,
                            wifiHelper
                    ),
                    new ActionCallback(
                            1,
                            this
                    )
            );
        }
        // The adapter is null until initViews builds it. Once built, it is refreshed on every
        // resume.
        if (adapter != null) {
            adapter.refresh(
            );
        }
    }

    @Override
    public final void initViews() {
        // Inflated without a parent, then searched one ID at a time. Every view must be present,
        // or the method ends in BindingErrors.raise.
        View view = getLayoutInflater().inflate(
                R.layout.activity_wifi_list,
                null,
                false
        );
        // Tracks the ID being looked up so a missing view can be reported
        int missingId = R.id.ivWifiList;
        ImageView wifiListImage = (ImageView) ViewFinder.findChildViewById(view, R.id.ivWifiList);
        if (wifiListImage != null) {
            // The inflated view is itself the layout's LinearLayout root. It is cast only after
            // the first lookup has succeeded.
            LinearLayout root = (LinearLayout) view;
            // missingId moves to each ID just before its lookup. If llWifList is absent, for
            // example, control falls out of the nested checks with missingId equal to
            // R.id.llWifList, and the error names that view.
            missingId = R.id.llWifList;
            LinearLayout wifiListLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llWifList);
            if (wifiListLayout != null) {
                missingId = R.id.mtWifiList;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.mtWifiList);
                if (toolbar != null) {
                    missingId = R.id.mtvWifiList;
                    MaterialTextView wifiListText = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.mtvWifiList);
                    if (wifiListText != null) {
                        missingId = R.id.rvWifiList;
                        RecyclerView wifiListRecycler = (RecyclerView) ViewFinder.findChildViewById(view, R.id.rvWifiList);
                        if (wifiListRecycler != null) {
                            WifiListBinding listBinding = new WifiListBinding();
                            listBinding.wifiListImage = wifiListImage;
                            listBinding.root = root;
                            listBinding.wifiListLayout = wifiListLayout;
                            listBinding.toolbar = toolbar;
                            listBinding.wifiListText = wifiListText;
                            listBinding.wifiListRecycler = wifiListRecycler;
                            binding = listBinding;
                            // The root becomes the content view before colours and the adapter are
                            // applied to its children.
                            setContentView(
                                    root
                            );
                            // The store, factory and extras are this activity's own defaults, so
                            // the provider works as one built from the activity alone would.
                            ViewModelStore store = getViewModelStore();
                            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                            CreationExtras extras = getDefaultViewModelCreationExtras();
                            ViewModelProvider provider = new ViewModelProvider(
                                    store,
                                    factory,
                                    extras
                            );
                            KClass modelClass = Reflection.getOrCreateKotlinClass(LocationPromptViewModel.class);
                            String qualifiedName = modelClass.getQualifiedName();
                            // A null qualified name means a local or anonymous class, which cannot
                            // key a view model. That case throws below.
                            if (qualifiedName != null) {
                                // The key is the library's default-key prefix followed by the
                                // class name. That matches what a plain provider.get with the
                                // class would use, so the instance kept in this activity's store
                                // survives configuration changes.
                                viewModel = (LocationPromptViewModel) provider.get(
                                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName),
                                        modelClass
                                );
                                wifiHelper = new WifiStateMonitor(
                                        this
                                );

                                // night sets three values. background and text are resolved
                                // colours, while icon is a resource ID.
                                boolean night = CommonUtils.isDarkModeEnabled(
                                        this
                                );

                                int background;
                                int text;
                                int icon;

                                if (night) {

                                    background = ContextCompat.getColor(
                                            this,
                                            R.color.black
                                    );

                                    text = ContextCompat.getColor(
                                            this,
                                            R.color.dark_white
                                    );

                                    // icon holds a colour resource ID rather than a resolved
                                    // colour like the other two, because tintImage is given
                                    // the resource ID.
                                    icon = R.color.dark_white;

                                } else {

                                    background = ContextCompat.getColor(
                                            this,
                                            R.color.white
                                    );

                                    text = ContextCompat.getColor(
                                            this,
                                            R.color.black_background
                                    );

                                    icon = R.color.black_background;
                                }
                                ((LinearLayout) binding.root).setBackgroundColor(
                                        background
                                );

                                ((LinearLayout) binding.wifiListLayout).setBackgroundColor(
                                        background
                                );

                                ((MaterialTextView) binding.wifiListText).setTextColor(
                                        text
                                );

                                // The same background went to both the root and the list layout
                                // above, and the text view got the text colour. The image is
                                // tinted from the icon resource ID.
                                ThemeColors.tintImage(
                                        this,
                                        (ImageView) binding.wifiListImage,
                                        icon
                                );
                                ToolbarHelper.setupToolbar(
                                        this,
                                        (MaterialToolbar) binding.toolbar,
                                        true
                                );
                                // The adapter starts from an empty ArrayList. It receives the
                                // recycler, wifiHelper, the list layout and the text view, and is
                                // attached to the recycler right after.
                                adapter = new WifiListAdapter(
                                        this,
                                        (RecyclerView) binding.wifiListRecycler,
                                        new ArrayList<>(),
                                        wifiHelper,
                                        (LinearLayout) binding.wifiListLayout,
                                        (MaterialTextView) binding.wifiListText
                                );
                                ((RecyclerView) binding.wifiListRecycler).setAdapter(
                                        adapter
                                );

                                // Stored before posting so onDestroy can remove it if the screen
                                // is destroyed before it runs.
                                refreshRunnable =
                                        new WifiListRunnable(
                                                this,
                                                0
                                        );

                                // Posted rather than run inline, so it runs only after initViews
                                // has returned.
                                handler.post(
                                        refreshRunnable
                                );
                                // Wi-Fi being off does not stop setup. The dialog is shown over
                                // the finished screen with the disabled-info text and the
                                // activation prompt.
                                if (!wifiHelper.isWifiEnabled(
                                )) {
                                    CommonUtils.showWifiEnableDialog(
                                            this,
                                            R.string.wifi_disabled_info_01,
                                            R.string.activate_wifi_network
                                    );
                                }
                                // Added with this activity as lifecycle owner. The dispatcher
                                // therefore calls it only while the activity is at least started,
                                // and drops it when the activity is destroyed.
                                ActivityBackCallback callback =
                                        new ActivityBackCallback(
                                                this,
                                                9
                                        );

                                getOnBackPressedDispatcher(
                                ).addCallback(
                                        this,
                                        callback
                                );
                                return;
                            }
                            Assertions.fail("Local and anonymous classes can not be ViewModels");
                            return;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns the ID into
        // package:type/entry form, so a missing toolbar gives a message ending in id/mtWifiList.
        BindingErrors.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
