package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device of the LAN scan. The scanner lists it and saves the list as JSON for its network;
 * a tapped row hands it to the device screen ("device_object"). type 0 is this device, 1 the
 * router and 2 any other host that answered.
 */
public final class DeviceInfo implements Parcelable {
    public boolean isOwnDevice;
    public String ipAddress;
    public String hostname;
    public String name;
    public String macAddress;
    public String gateway;
    public String netmask;
    public String dns1;
    public String dns2;
    public String ssid;
    public String bssid;
    public int iconRes;
    public int type;

    public DeviceInfo() {
    }

    private DeviceInfo(Parcel in) {
        isOwnDevice = in.readInt() != 0;
        ipAddress = in.readString();
        hostname = in.readString();
        name = in.readString();
        macAddress = in.readString();
        gateway = in.readString();
        netmask = in.readString();
        dns1 = in.readString();
        dns2 = in.readString();
        ssid = in.readString();
        bssid = in.readString();
        iconRes = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(isOwnDevice ? 1 : 0);
        out.writeString(ipAddress);
        out.writeString(hostname);
        out.writeString(name);
        out.writeString(macAddress);
        out.writeString(gateway);
        out.writeString(netmask);
        out.writeString(dns1);
        out.writeString(dns2);
        out.writeString(ssid);
        out.writeString(bssid);
        out.writeInt(iconRes);
        out.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
