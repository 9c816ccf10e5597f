/*
 * Holds the hub's views as final fields, each filled once by the constructor from its positional
 * arguments and never changed. The hub reads these fields instead of looking views up by id. Only
 * the text views are shown being written, and the speed row is rewritten every second while the
 * hub's pending task is queued.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of the main hub (layout activity_main). The root is passed twice, as root and as llMain;
 * the screen uses it as llMain.
 */
public final class MainBinding {
    public final FrameLayout adViewContainer;
    public final ImageView ivArrow01;
    public final ImageView ivArrow02;
    public final ImageView ivArrow03;
    public final ImageView ivArrow04;
    public final ImageView ivMyPhone;
    public final ImageView ivWifiDevices;
    public final ImageView ivWifiList;
    public final ImageView ivWifiPassword;
    public final ImageView ivWifiSignal;
    public final LinearLayout llAdViewBackground;
    /**
     * The layout's root view, the same object that arrives as root.
     */
    public final LinearLayout llMain;
    public final LinearLayout llNetworkScanner;
    public final LinearLayout llWifiList;
    public final LinearLayout llWifiPassword;
    public final LinearLayout llWifiSignal;
    public final MaterialToolbar mtMain;
    public final MaterialTextView tvUserDevice;
    /**
     * LinkSpeedTask sets this on the main thread to either the formatted link speed or the
     * not-available text. It sets it again each time the hub's pending task runs.
     */
    public final MaterialTextView tvWifiSpeed;

    /**
     * root is accepted but never stored. Many neighbouring parameters share a type, so swapping
     * two of the ImageViews or LinearLayouts still compiles, and the views are silently wired to
     * the wrong fields.
     */
    public MainBinding(LinearLayout root, FrameLayout adViewContainer, ImageView ivArrow01,
            ImageView ivArrow02, ImageView ivArrow03, ImageView ivArrow04, ImageView ivMyPhone,
            ImageView ivWifiDevices, ImageView ivWifiList, ImageView ivWifiPassword,
            ImageView ivWifiSignal, LinearLayout llAdViewBackground, LinearLayout llMain,
            LinearLayout llNetworkScanner, LinearLayout llWifiList, LinearLayout llWifiPassword,
            LinearLayout llWifiSignal, MaterialToolbar mtMain, MaterialTextView tvUserDevice,
            MaterialTextView tvWifiSpeed) {
        this.adViewContainer = adViewContainer;
        this.ivArrow01 = ivArrow01;
        this.ivArrow02 = ivArrow02;
        this.ivArrow03 = ivArrow03;
        this.ivArrow04 = ivArrow04;
        this.ivMyPhone = ivMyPhone;
        this.ivWifiDevices = ivWifiDevices;
        this.ivWifiList = ivWifiList;
        this.ivWifiPassword = ivWifiPassword;
        this.ivWifiSignal = ivWifiSignal;
        this.llAdViewBackground = llAdViewBackground;
        this.llMain = llMain;
        this.llNetworkScanner = llNetworkScanner;
        this.llWifiList = llWifiList;
        this.llWifiPassword = llWifiPassword;
        this.llWifiSignal = llWifiSignal;
        this.mtMain = mtMain;
        this.tvUserDevice = tvUserDevice;
        this.tvWifiSpeed = tvWifiSpeed;
    }
}
