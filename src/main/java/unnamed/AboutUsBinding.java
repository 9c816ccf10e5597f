/*
 * A fixed holder of the about screen's views: the constructor takes each view once and stores it
 * in the final field of the same name, so the set of views cannot change after the binding is
 * built.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of the about screen (layout activity_about_us). The root is passed twice, as root and as
 * rootLayout.
 */
public final class AboutUsBinding {
    public final ImageView ivArrow01;
    public final ImageView ivArrow02;
    public final ImageView ivArrow03;
    public final ImageView ivArrow04;
    public final ImageView ivMoreApps;
    public final ImageView ivOpenLicences;
    public final ImageView ivShare;
    public final ImageView ivVersion;
    public final ImageView ivWeb;
    /**
     * The screen's root is read through this field, because the caller passes the root here as
     * well as in the leading root argument.
     */
    public final LinearLayout rootLayout;
    public final LinearLayout llMoreApps;
    public final LinearLayout llOpenLicences;
    public final LinearLayout llShareApp;
    public final LinearLayout llWeb;
    public final MaterialToolbar mtAboutUs;
    public final MaterialTextView tvAppVersion;

    /**
     * Apart from the leading root, the arguments follow the order of the fields, so a new view
     * must go in at the matching position; each one is stored as given, with no null check.
     */
    public AboutUsBinding(LinearLayout root, ImageView ivArrow01, ImageView ivArrow02, ImageView ivArrow03,
            ImageView ivArrow04, ImageView ivMoreApps, ImageView ivOpenLicences, ImageView ivShare,
            ImageView ivVersion, ImageView ivWeb, LinearLayout rootLayout, LinearLayout llMoreApps,
            LinearLayout llOpenLicences, LinearLayout llShareApp, LinearLayout llWeb,
            MaterialToolbar mtAboutUs, MaterialTextView tvAppVersion) {
        this.ivArrow01 = ivArrow01;
        this.ivArrow02 = ivArrow02;
        this.ivArrow03 = ivArrow03;
        this.ivArrow04 = ivArrow04;
        this.ivMoreApps = ivMoreApps;
        this.ivOpenLicences = ivOpenLicences;
        this.ivShare = ivShare;
        this.ivVersion = ivVersion;
        this.ivWeb = ivWeb;
        this.rootLayout = rootLayout;
        this.llMoreApps = llMoreApps;
        this.llOpenLicences = llOpenLicences;
        this.llShareApp = llShareApp;
        this.llWeb = llWeb;
        this.mtAboutUs = mtAboutUs;
        this.tvAppVersion = tvAppVersion;
    }
}
