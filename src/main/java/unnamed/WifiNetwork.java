/*
 * Holds one scanned network and flattens it to a Parcel and back, so that it can ride in an Intent
 * extra.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One network of a Wi-Fi scan, as WifiStateMonitor.scanWifiNetworks fills it. It travels to the
 * password screen as the "wifi_object" extra, so it is Parcelable.
 */
public final class WifiNetwork implements Parcelable {
    /**
     * createFromParcel must read fields in exactly the order writeToParcel writes them: three
     * strings, then frequency, level and the flag. Reordering either side scrambles every field
     * after the change.
     */
    public static final Parcelable.Creator<WifiNetwork> CREATOR = new Parcelable.Creator<WifiNetwork>() {
        @Override
        public WifiNetwork createFromParcel(Parcel in) {
            WifiNetwork network = new WifiNetwork();
            network.ssid = in.readString();
            network.bssid = in.readString();
            network.capabilities = in.readString();
            network.frequency = in.readInt();
            network.level = in.readInt();
            // The boolean travels as an int, 1 for true and 0 for false, and any non-zero value
            // reads back as true.
            network.forceRefresh = in.readInt() != 0;
            return network;
        }

        @Override
        public WifiNetwork[] newArray(int size) {
            return new WifiNetwork[size];
        }
    };

    public String ssid;
    public String bssid;
    public String capabilities;
    /** In MHz. */
    public int frequency;
    /** In dBm. */
    public int level;
    public boolean forceRefresh;

    public WifiNetwork() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(capabilities);
        dest.writeInt(frequency);
        dest.writeInt(level);
        dest.writeInt(forceRefresh ? 1 : 0);
    }
}
