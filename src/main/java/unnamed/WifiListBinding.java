package unnamed;

import android.view.View;

/**
 * The views of the Wi-Fi list's layout (activity_wifi_list). The screen casts each one where it
 * uses it.
 */
public final class WifiListBinding {
    public View wifiListImage;
    public View root;
    /** The panel shown in place of the list when there are no networks (id llWifList). */
    public View wifiListLayout;
    public View toolbar;
    public View wifiListText;
    public View wifiListRecycler;
}
