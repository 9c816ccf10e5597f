/*
 * A fixed holder of the device screen's views: the constructor stores each view in the final field
 * of the same name, and the fields cannot be reassigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

/** The views of the device screen (activity_device). */
public final class DeviceBinding {
    /**
     * The outer layout, which the caller also passes as root; this is the one field that reaches
     * the root. In the arguments it comes after llMac, not first.
     */
    public final LinearLayout rootLayout;
    public final ImageView ivArrow01;
    public final ImageView ivRouterWeb;
    /**
     * The three row layouts are declared as plain View although they are passed in as
     * LinearLayout, so code that needs LinearLayout methods must cast them.
     */
    public final View llGateway;
    public final View llMac;
    public final View llRouterWeb;
    public final MaterialToolbar mtDevice;
    public final TextView tvDns1;
    public final TextView tvDns2;
    public final TextView tvGateWay;
    public final TextView tvHostname;
    public final TextView tvIp;
    public final TextView tvMac;
    public final TextView tvMask;

    /** The root is passed twice, as the binding's root and as the layout's outer LinearLayout. */
    public DeviceBinding(LinearLayout root, ImageView ivArrow01, ImageView ivRouterWeb, LinearLayout llGateway,
            LinearLayout llMac, LinearLayout rootLayout, LinearLayout llRouterWeb, MaterialToolbar mtDevice,
            TextView tvDns1, TextView tvDns2, TextView tvGateWay, TextView tvHostname, TextView tvIp,
            TextView tvMac, TextView tvMask) {
        this.rootLayout = rootLayout;
        this.ivArrow01 = ivArrow01;
        this.ivRouterWeb = ivRouterWeb;
        this.llGateway = llGateway;
        this.llMac = llMac;
        this.llRouterWeb = llRouterWeb;
        this.mtDevice = mtDevice;
        this.tvDns1 = tvDns1;
        this.tvDns2 = tvDns2;
        this.tvGateWay = tvGateWay;
        this.tvHostname = tvHostname;
        this.tvIp = tvIp;
        this.tvMac = tvMac;
        this.tvMask = tvMask;
    }
}
