/*
 * A fixed holder of the settings screen's views: the constructor stores each view it is given in
 * the final field of the same name, and the fields cannot be reassigned after construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of the settings screen (layout activity_settings). The root is passed twice, as root and
 * in the place of llMain.
 */
public final class ActivitySettingsBinding {
    /**
     * This field also stands for llMain, because the caller hands the root in that place; it is
     * the one field for the outer layout.
     */
    public final LinearLayout root;
    public final ImageView ivArrow01;
    public final ImageView ivArrow02;
    public final ImageView ivDarkMode;
    public final ImageView ivDefaultLang;
    public final ImageView ivMacHide;
    public final ImageView ivPolicy;
    public final LinearLayout llDarkMode;
    public final LinearLayout llPolicy;
    public final MaterialToolbar mtPreferences;
    public final MaterialTextView mtvDarkMode;
    public final SwitchMaterial swDefaultLang;
    public final SwitchMaterial swMacHide;

    /**
     * The arguments follow the field order, with llMain placed between llDarkMode and llPolicy;
     * each view is stored as given, with no null check.
     */
    public ActivitySettingsBinding(LinearLayout root, ImageView ivArrow01, ImageView ivArrow02,
            ImageView ivDarkMode, ImageView ivDefaultLang, ImageView ivMacHide, ImageView ivPolicy,
            LinearLayout llDarkMode, LinearLayout llMain, LinearLayout llPolicy,
            MaterialToolbar mtPreferences, MaterialTextView mtvDarkMode, SwitchMaterial swDefaultLang,
            SwitchMaterial swMacHide) {
        this.root = root;
        this.ivArrow01 = ivArrow01;
        this.ivArrow02 = ivArrow02;
        this.ivDarkMode = ivDarkMode;
        this.ivDefaultLang = ivDefaultLang;
        this.ivMacHide = ivMacHide;
        this.ivPolicy = ivPolicy;
        this.llDarkMode = llDarkMode;
        this.llPolicy = llPolicy;
        this.mtPreferences = mtPreferences;
        this.mtvDarkMode = mtvDarkMode;
        this.swDefaultLang = swDefaultLang;
        this.swMacHide = swMacHide;
    }
}
