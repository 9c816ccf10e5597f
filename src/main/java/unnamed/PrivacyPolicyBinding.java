package unnamed;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of the privacy policy screen (layout activity_privacy_policy). The root is passed twice,
 * as root and as rootLayout.
 */
public final class PrivacyPolicyBinding {
    public final LinearLayout rootLayout;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    public PrivacyPolicyBinding(LinearLayout root, LinearLayout rootLayout, MaterialToolbar toolbar,
            WebView webView) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
