package unnamed;

import android.net.wifi.WifiManager;

import java.util.Comparator;

public final class ScanResultComparator implements Comparator {
    public final int mode;


    public ScanResultComparator(int i) {
        this.mode = i;
    }

    // mode 0: signal level descending, 1: by security type, 2: by channel, otherwise by raw level
    @Override
    public final int compare(Object obj, Object obj2) {
        WifiNetwork first = (WifiNetwork) obj;
        WifiNetwork second = (WifiNetwork) obj2;
        int i = this.mode;
        if (i == 0) {
            int calculateSignalLevel = WifiManager.calculateSignalLevel(first.level, 4);
            return Integer.compare(WifiManager.calculateSignalLevel(second.level, 4), calculateSignalLevel);
        } else if (i == 1) {
            return WifiStateMonitor.securityType(first.capabilities).compareToIgnoreCase(WifiStateMonitor.securityType(second.capabilities));
        } else {
            if (i == 2) {
                int frequencyToChannel = WifiStateMonitor.frequencyToChannel(first.frequency);
                return Integer.compare(frequencyToChannel, WifiStateMonitor.frequencyToChannel(second.frequency));
            }
            return Integer.compare(first.level, second.level);
        }
    }
}
