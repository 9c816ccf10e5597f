package unnamed;

/**
 * The MAC check of CommonUtils.parseSegmentHeader; it is NetworkValidator's.
 */
public final class AddressChecks {
    private AddressChecks() {}

    public static boolean isValidMac(String mac) {
        return NetworkValidator.isValidMac(mac);
    }
}
