/*
 * Lists third-party licenses in a composable screen hosted by a ComposeHostView. onCreate resolves
 * the title and hides the action bar. It then uses hasRawContent to check that both license raw
 * resources exist and are non-empty, and passes the title and that result to LicenseListContent.
 * The content goes on an existing host view or on a new one, after the view-tree owners it needs
 * are attached to the decor view.
 */
package com.google.android.gms.oss.licenses.v2;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obriria.freewifipassword.R;

import java.io.IOException;
import java.io.InputStream;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ComposeHostView;
import unnamed.ComposeInit;
import unnamed.ComposeLambda;
import unnamed.LayoutDefaults;
import unnamed.LicenseListContent;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

public final class OssLicensesMenuActivity extends AppCompatActivity {
    /**
     * Static, so a value set here applies to every later launch and overrides the "title" extra.
     */
    public static String activityTitle;

    // True when the named raw resource exists and is not empty
    public static final boolean hasRawContent(OssLicensesMenuActivity activity, String resourceName) {
        InputStream inputStream = null;

        try {
            Resources resources = activity.getResources();
            // Looks the name up in the package that owns R.id.license_list; getIdentifier returns
            // 0 when no such resource exists, openRawResource then throws NotFoundException, and
            // the result is false.
            int resId = resources.getIdentifier(
                    resourceName,
                    "raw",
                    resources.getResourcePackageName(com.obriria.freewifipassword.R.id.license_list));
            inputStream = resources.openRawResource(resId);
            // A zero-length resource gives false, as does a read failure caught below.
            return inputStream.available() > 0;
        } catch (Resources.NotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed on every path, and a failure to close is ignored so it cannot
            // change the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ComposeInit.install(this);

        // activityTitle takes precedence over the "title" extra. When both are absent the title
        // stays null.
        String title = activityTitle;
        if (title == null) {
            if (this.getIntent().hasExtra("title")) {
                title = this.getIntent().getStringExtra("title");
            }
        }

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Both resources must have content; the second is not checked when the first fails.
        boolean hasLicenses = hasRawContent(this, "third_party_licenses") && hasRawContent(this, "third_party_license_metadata");
        LicenseListContent composable = new LicenseListContent(title, hasLicenses, 2);
        ComposeLambda lambda = new ComposeLambda(546016281, true, composable);

        View firstChild = ((ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // A host view already set as content is reused and only its content is replaced.
        ComposeHostView existingView = firstChild instanceof ComposeHostView ? (ComposeHostView)firstChild : null;
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(lambda);
        } else {
            ComposeHostView newView = new ComposeHostView(this);
            newView.setParentCompositionContext(null);
            newView.setContent(lambda);
            View decor = this.getWindow().getDecorView();
            // Each owner tag is set only when none is found, so owners already on the decor view
            // are kept; they are set before setContentView so the host view finds them when it
            // attaches.
            if (ViewTreeLifecycleOwner.get(decor) == null) {
                decor.setTag(R.id.view_tree_lifecycle_owner, this);
            }

            if (ViewTreeViewModelStoreOwner.get(decor) == null) {
                decor.setTag(R.id.view_tree_view_model_store_owner, this);
            }

            if (ViewTreeSavedStateRegistryOwner.get(decor) == null) {
                decor.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }

            this.setContentView(newView, LayoutDefaults.defaultParams);
        }
    }
}
