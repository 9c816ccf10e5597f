/*
 * Groups small helpers: a Dalvik VM check, a first-non-empty search over name lookups for an
 * address, and a package signature query. The kind given at construction affects only toString,
 * which names kind 6.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.util.function.Function;

public class ProtocolHelper {
    public final int kind;
    public ProtocolHelper(int kind) {
        this.kind = kind;
    }

    public static boolean isDalvik() {
        // Compares the java.vm.name system property; a missing property gives false.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    // Returns the first non-empty value from the lookups in order, or "" if none gives one
    public String resolveFirstValid(String ip, String gateway) {
        // The order fixes priority: host lookup mode 0, then the gateway-based lookup, then host
        // modes 1 and 2. The default branch cannot be reached for these four indexes.
        for (final int index : new int[]{0, 1, 2, 3}) {
            Function lookup;
            switch (index) {
                default:
                    lookup = null;
                    break;

                case 3:
                    lookup = new HostNameLookup(this, ip, 2);
                    break;
                case 2:
                    lookup = new HostNameLookup(this, ip, 1);
                    break;
                case 1: {
                    lookup = new GatewayNameLookup(this, ip, gateway);
                    break;
                }
                case 0: {
                    lookup = new HostNameLookup(this, ip, 0);
                    break;
                }
            }
            if (lookup != null) {
                // Each lookup is applied with a null argument. TextUtils.isEmpty treats both null
                // and "" as no result, so the loop moves on.
                String candidate = (String) lookup.apply(null);
                if (!TextUtils.isEmpty(candidate)) {
                    return candidate;
                }
            }
        }
        return "";
    }

    public Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package has this name; GET_SIGNATURES asks
        // PackageManager to fill the signatures array.
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 6:
                return "CompositionErrorContext";
            default:
                return super.toString();
        }

    }
}
