package unnamed;

import java.util.regex.Pattern;

/**
 * Checks the texts of a device before they are shown; each check is false for null.
 */
public final class NetworkValidator {
    private static final Pattern IP = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    private static final Pattern MAC = Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    /** Dot-separated labels of letters, digits, '_' and inner '-', up to 63 characters each. */
    private static final Pattern HOSTNAME = Pattern.compile(
            "[A-Za-z0-9_]([A-Za-z0-9_-]{0,61}[A-Za-z0-9_])?(\\.[A-Za-z0-9_]([A-Za-z0-9_-]{0,61}[A-Za-z0-9_])?)*");

    private NetworkValidator() {}

    /** An IPv4 address in dotted form, such as "192.168.1.1". */
    public static boolean isValidIp(String ip) {
        return ip != null && IP.matcher(ip).matches();
    }

    /** A host name such as "printer" or "nas.local", at most 253 characters. */
    public static boolean isValidHostname(String hostname) {
        return hostname != null && hostname.length() <= 253 && HOSTNAME.matcher(hostname).matches();
    }

    /** Six two-digit hex parts joined by ':', such as "0A:1B:2C:3D:4E:5F". */
    public static boolean isValidMac(String mac) {
        return mac != null && MAC.matcher(mac).matches();
    }
}
