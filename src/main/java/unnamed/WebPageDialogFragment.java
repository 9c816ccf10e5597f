/*
 * Builds a dialog from an inflated layout holding a checkbox, an image and two buttons, but only
 * when a host activity exists; without one it defers to the base dialog. The views are looked up
 * one by one and collected into binding. They then get listeners and theme-dependent colors before
 * the builder creates the dialog. onDestroyView drops binding and callback.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.obriria.freewifipassword.R;

public class WebPageDialogFragment extends BaseDialogFragment
{
    public ViewRefs binding;
    public ResultCallback callback;
    
    public WebPageDialogFragment() {
        this.callback = null;
    }
    
    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        if (this.getHostActivity() != null) {
            final AdActivity2 activity = this.getHostActivity();
            final AdPreferences preferences = new AdPreferences(activity, 4);
            // The layout is inflated without a parent, and its root must be a ScrollView, because
            // it is cast to one once all children are found.
            final View inflate = this.getInflater().inflate(R.layout.dialog_device_web_page, null, false);
            // id always holds the view being looked up, so when a lookup returns null the error
            // names the first missing view and the later lookups are skipped.
            int id = R.id.cbShowMsg;
            final MaterialCheckBox materialCheckBox = (MaterialCheckBox)ViewLookup.findChild(inflate, R.id.cbShowMsg);
            if (materialCheckBox != null) {
                id = R.id.ivRouterWebPage;
                final ImageView imageView = (ImageView)ViewLookup.findChild(inflate, R.id.ivRouterWebPage);
                if (imageView != null) {
                    id = R.id.mbCancel;
                    final MaterialButton materialButton = (MaterialButton)ViewLookup.findChild(inflate, R.id.mbCancel);
                    if (materialButton != null) {
                        id = R.id.mbOk;
                        final MaterialButton materialButton2 = (MaterialButton)ViewLookup.findChild(inflate, R.id.mbOk);
                        if (materialButton2 != null) {
                            final ScrollView root = (ScrollView)inflate;
                            this.binding = new ViewRefs(root, materialCheckBox, imageView, materialButton, materialButton2);
                            // The checkbox handler receives the preferences object created above
                            // from the activity.
                            materialCheckBox.setOnCheckedChangeListener(new CheckChangeHandler(preferences, 0));
                            ((MaterialButton)this.binding.firstButton).setOnClickListener(new ButtonClickHandler(this, 0));
                            ((MaterialButton)this.binding.secondButton).setOnClickListener(new ButtonClickHandler(this, 1));
                            // Both buttons get the same handler class, told apart by 0 and 1, and
                            // the dialog is built around the same root view that binding holds.
                            final DialogBuilder builder = new DialogBuilder(activity);
                            ((DialogParams)builder.params).view = root;
                            // Dark theme uses dark_white for the image and blue_cream for both
                            // buttons; otherwise the image gets black_background and the buttons
                            // blue_status_bar.
                            if (KotlinIntrinsics.isDarkTheme(activity)) {
                                ThemeUtils.tintImage(activity, (ImageView)this.binding.image, R.color.dark_white);
                                ((MaterialButton)this.binding.secondButton).setTextColor(ThemeUtils.getColor(activity, R.color.blue_cream));
                                ((MaterialButton)this.binding.firstButton).setTextColor(ThemeUtils.getColor(activity, R.color.blue_cream));
                            }
                            else {
                                ThemeUtils.tintImage(activity, (ImageView)this.binding.image, R.color.black_background);
                                ((MaterialButton)this.binding.secondButton).setTextColor(ThemeUtils.getColor(activity, R.color.blue_status_bar));
                                ((MaterialButton)this.binding.firstButton).setTextColor(ThemeUtils.getColor(activity, R.color.blue_status_bar));
                            }
                            return builder.create();
                        }
                    }
                }
            }
            // Reached only when a lookup failed; the resource name of id is reported through
            // NullChecks.fail.
            NullChecks.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            return null;
        }
        return super.onCreateDialog(bundle);
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Both fields are cleared right after super returns, so the fragment keeps no references
        // to the destroyed view or its callback.
        this.binding = null;
        this.callback = null;
    }
}
