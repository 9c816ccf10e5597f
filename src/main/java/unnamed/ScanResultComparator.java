/*
 * Orders WifiNetwork entries for sorting by a rule picked with mode.
 */
package unnamed;

import android.net.wifi.WifiManager;

import java.util.Comparator;

public final class ScanResultComparator implements Comparator {
    public final int mode;


    public ScanResultComparator(int mode) {
        this.mode = mode;
    }

    // mode 0: signal level descending, 1: by security type, 2: by channel, otherwise by raw level
    @Override
    public final int compare(Object obj, Object obj2) {
        WifiNetwork first = (WifiNetwork) obj;
        WifiNetwork second = (WifiNetwork) obj2;
        if (this.mode == 0) {
            // calculateSignalLevel buckets dBm into 0..3, and the arguments are swapped for
            // descending order. For example, -50 and -55 dBm both land in the top bucket and
            // compare equal.
            int firstLevel = WifiManager.calculateSignalLevel(first.level, 4);
            return Integer.compare(WifiManager.calculateSignalLevel(second.level, 4), firstLevel);
        } else if (this.mode == 1) {
            // Compares the security type strings in ascending order, ignoring case.
            return WifiStateMonitor.securityType(first.capabilities).compareToIgnoreCase(WifiStateMonitor.securityType(second.capabilities));
        } else {
            if (this.mode == 2) {
                int firstChannel = WifiStateMonitor.frequencyToChannel(first.frequency);
                return Integer.compare(firstChannel, WifiStateMonitor.frequencyToChannel(second.frequency));
            }
            // Raw dBm ascending, so weaker networks come first, the reverse of mode 0.
            return Integer.compare(first.level, second.level);
        }
    }
}
