package unnamed;

import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the consent screen (layout activity_consent). The root is passed twice, as root and
 * as rootScroll; kind is a tag of the caller.
 */
public final class ConsentBinding {
    public final ScrollView rootScroll;
    public final ImageView ivPrivacyPolicy;
    public final MaterialButton mbAcceptContinue;
    public final MaterialButton mtvPrivacy;

    public ConsentBinding(ScrollView root, ImageView ivPrivacyPolicy, MaterialButton mbAcceptContinue,
            MaterialButton mtvPrivacy, ScrollView rootScroll, int kind) {
        this.rootScroll = rootScroll;
        this.ivPrivacyPolicy = ivPrivacyPolicy;
        this.mbAcceptContinue = mbAcceptContinue;
        this.mtvPrivacy = mtvPrivacy;
    }
}
