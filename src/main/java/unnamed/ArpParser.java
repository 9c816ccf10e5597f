package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;

/**
 * Reads IP to MAC pairs from /proc/net/arp ("IP HW-type Flags HW-address Mask Device") or from
 * "ip neigh show" ("IP dev wlan0 lladdr HW-address STATE"). Header lines, entries without an
 * address and incomplete ones (all zeros) are skipped.
 */
public final class ArpParser {
    private ArpParser() {}

    public static void parseInto(BufferedReader reader, Map table) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length < 4 || !NetworkValidator.isValidIp(parts[0])) {
                continue;
            }
            String mac = parts[3];
            for (int i = 1; i < parts.length - 1; i++) {
                if (parts[i].equals("lladdr")) {
                    mac = parts[i + 1];
                }
            }
            if (NetworkValidator.isValidMac(mac) && !mac.equals("00:00:00:00:00:00")) {
                table.put(parts[0], mac);
            }
        }
    }
}
