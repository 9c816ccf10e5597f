/*
 * Gathers static helpers and a few abstract hooks for concrete subclasses to implement. The
 * helpers cover mapping integer codes to blend modes, reshaping a graphics matrix, and numeric and
 * byte conversions. They also parse a node-status byte buffer and decide location availability and
 * dark mode. The location and Wi-Fi prompts build dialog fragments with Bundle arguments and a
 * listener, then show them on the host's fragment manager. The GPS prompt and the dark-mode check
 * read the same AdPreferences store, so they depend on keys written elsewhere.
 */
package unnamed;

import activities.AdActivity;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.TransformationMethod;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * The app's shared checks and prompts: the dark-mode setting, whether location is usable, and the
 * dialogs that ask to turn on location or Wi-Fi. The other members belong to libraries merged into
 * this class; those that name types the app lacks are kept in src/merged.
 */
public abstract class CommonUtils {

    /**
     * Abstract with no body here; each subclass decides what these flags mean.
     */
    public abstract void setLoading(boolean defaultValue);
    public abstract void setExpanded(boolean defaultValue);

    /**
     * Codes 3, 5 and 9 map to SRC_OVER, SRC_IN and SRC_ATOP, and 14 to 16 map to MULTIPLY, SCREEN
     * and ADD. Any other code, negatives included, returns defaultValue unchanged, even if it is
     * null.
     */
    public static PorterDuff.Mode toPorterDuffMode(int mode, PorterDuff.Mode defaultValue) {
        if (mode != 3) {
            if (mode != 5) {
                if (mode != 9) {
                    switch (mode) {
                        case 14:
                            return PorterDuff.Mode.MULTIPLY;
                        case 15:
                            return PorterDuff.Mode.SCREEN;
                        case 16:
                            return PorterDuff.Mode.ADD;
                        default:
                            return defaultValue;
                    }
                } else {
                    return PorterDuff.Mode.SRC_ATOP;
                }
            } else {
                return PorterDuff.Mode.SRC_IN;
            }
        } else {
            return PorterDuff.Mode.SRC_OVER;
        }
    }

    /**
     * Reads Android's 3x3 row-major values, then rewrites the same array as a 4x4 column-major
     * matrix whose z row and column are identity, with index 10 set to 1. values needs at least 16
     * slots. A translation at indices 2 and 5 ends up at 12 and 13.
     */
    public static final void expandMatrixTo4x4(float[] values, Matrix matrix) {
        matrix.getValues(values);
        float m00 = values[0];
        float m01 = values[1];
        float m02 = values[2];
        float m10 = values[3];
        float m11 = values[4];
        float m12 = values[5];
        float m20 = values[6];
        float m21 = values[7];
        float m22 = values[8];
        // All nine inputs are copied to locals first, because these writes overwrite indices that
        // are still to be read.
        values[0] = m00;
        values[1] = m10;
        values[2] = 0.0f;
        values[3] = m20;
        values[4] = m01;
        values[5] = m11;
        values[6] = 0.0f;
        values[7] = m21;
        values[8] = 0.0f;
        values[9] = 0.0f;
        values[10] = 1.0f;
        values[11] = 0.0f;
        values[12] = m02;
        values[13] = m12;
        values[14] = 0.0f;
        values[15] = m22;
    }

    public static void showGpsEnableDialog(FragmentHost contextHost, ActivityResultLauncher<Intent> launcher, LocationPromptViewModel viewModel, String message) {
        // The prompt is skipped only when location_message is stored as false; an unset key
        // defaults to showing it.
        if (AdPreferences.getPreferences(contextHost.getApplicationContext()).getBoolean("location_message", true)) {
            GpsDialogFragment gpsDialogFragment = new GpsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("INFO_TEXT", message);
            gpsDialogFragment.setArguments(bundle);
            // The listener is assigned as a field rather than passed through the Bundle; the 6 is
            // handed to the handler as it stands.
            gpsDialogFragment.listener = new DialogActionHandler(contextHost, launcher, viewModel, 6);
            gpsDialogFragment.show(contextHost.getSupportFragmentManager(), "dialog_gps_enabled");
        }
    }

    /**
     * Unlike the GPS prompt, no preference is checked, so each call shows the dialog. Both ids are
     * passed as raw ints for the fragment to resolve.
     */
    public static void showWifiEnableDialog(FragmentHost contextHost, int infoResId, int buttonResId) {
        WifiDialogFragment wifiDialogFragment = new WifiDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INFO_RES_ID", infoResId);
        bundle.putInt("BTN_RES_ID", buttonResId);
        wifiDialogFragment.setArguments(bundle);
        wifiDialogFragment.listener = new WifiDialogListener(contextHost);
        wifiDialogFragment.show(contextHost.getSupportFragmentManager(), "dialog_wifi_enable");
    }

    public static final double unsignedLongToDouble(long value) {
        // Reads the long as unsigned 64-bit: the top 53 bits are shifted down logically and scaled
        // by 2048, then the low 11 bits are added. For -1L this gives 2^64-1, which rounds to
        // 1.8446744073709552E19.
        return ((value >>> 11) * 2048.0d) + (value & 2047);
    }

    public static int decodeZigZag(int value) {
        // Even inputs map to their non-negative half and odd inputs to negatives: 0→0, 1→-1, 2→1,
        // 3→-2.
        return -(value & 1) ^ (value >>> 1);
    }

    public static BigInteger fromUnsignedBytes(byte[] bytes) {
        // Signum 1 reads the bytes as a big-endian magnitude, so {0xFF} gives 255 rather than -1,
        // and an empty array gives zero.
        return new BigInteger(1, bytes);
    }

    public static final String identityHexString(Object obj) {
        // Uses the identity hash, so any overridden hashCode is ignored. The output has no leading
        // zeros, and null yields "0".
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * A null context returns false. Below SDK 27 the method returns true without checking
     * providers or permissions. Otherwise both fine and coarse permission must be granted and a
     * provider must be on.
     */
    public static boolean isLocationEnabled(Context context) {
        boolean providerEnabled;
        if (context != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < Build.VERSION_CODES.O_MR1) {
                return true;
            }
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            if (locationManager == null) {
                return false;
            }
            // From P onward the compat call reports the overall location switch. On SDK 27 it is
            // enough for either the network or the gps provider to be on.
            if (sdkInt >= Build.VERSION_CODES.P) {
                providerEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
            } else {
                providerEnabled = locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps");
            }
            boolean fineGranted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            boolean coarseGranted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            // Both permissions are required, so a grant of approximate location alone returns
            // false.
            if (fineGranted && coarseGranted && providerEnabled) {
                return true;
            }
        }
        return false;
    }

    public static NodeStatus parseNodeStatus(String host, byte[] data, int dataSize) {
        NodeStatus status = new NodeStatus();
        // Fields start as empty strings so unparsed ones are never null. If dataSize is 56 or
        // less, only name is set.
        status.macAddress = "";
        status.serverName = "";
        status.groupName = "";
        status.computerName = "";
        status.domainMasterBrowser = "";
        status.masterBrowser = "";
        status.domainControllers = "";
        status.name = host;
        if (dataSize > 56) {
            // Byte 56 holds the number of 18-byte entries that follow
            int count = data[56] & 0xFF;
            int offset = 57;
            for (int i = 0; i < count; i++) {
                // Each entry needs its last byte, offset+17, below dataSize; otherwise parsing
                // stops early even if count claims more entries.
                if (offset + 17 >= dataSize) {
                    break;
                }
                // An entry is 15 name bytes decoded with the platform charset and trimmed, then a
                // suffix byte, then big-endian flags whose high bit marks a group.
                String name = new String(Arrays.copyOfRange(data, offset, offset + 15)).trim();
                int suffix = data[offset + 15] & 0xFF;
                int flags = ((data[offset + 16] & 0xFF) << 8) | (data[offset + 17] & 0xFF);
                boolean isGroup = (flags & 0x8000) != 0;
                // Suffixes other than 0, 27, 28, 29 and 32 are ignored. A later entry with the
                // same suffix overwrites an earlier one.
                if (suffix != 0) {
                    switch (suffix) {
                        case 28:
                            status.domainControllers = name;
                            break;
                        case 27:
                            status.domainMasterBrowser = name;
                            break;
                        case 29:
                            status.masterBrowser = name;
                            break;
                        case 32:
                            status.serverName = name;
                            break;
                    }
                } else {
                    if (isGroup) {
                        status.groupName = name;
                    } else {
                        status.computerName = name;
                    }
                }
                offset += 18;
            }
            // Requires six bytes past the last parsed entry, but the address is read from the
            // final six bytes of dataSize. For example, one entry and dataSize 81 gives offset 81,
            // so bytes 75 to 80 are read.
            offset += 6;
            if (dataSize >= offset) {
                // The last six bytes form a colon-separated hardware address
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = dataSize - 6; j < dataSize; j++) {
                    // %02X prints a byte as its unsigned two-digit value, so -85 becomes AB. A
                    // colon follows every byte except the last.
                    stringBuilder.append(String.format("%02X%s", data[j], j < dataSize - 1 ? ":" : ""));
                }
                String mac = stringBuilder.toString();
                if (NetworkValidator.isValidMac(mac)) {
                    status.macAddress = mac;
                }
            }
        }
        return status;
    }

    public static boolean isDarkModeEnabled(Context context) {
        // A value of 1 forces light and 2 forces dark. Any other value, including the default 0,
        // follows the system.
        int darkModeType = AdPreferences.getPreferences(context).getInt("dark_mode_type", 0);

        if (darkModeType == 1) {
            return false;
        }
        if (darkModeType == 2) {
            return true;
        }

        // Otherwise follow the system setting
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A missing service or a night mode of AUTO or custom falls through to false.
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager != null && uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                return true;
            }
        } else {
            Configuration currentConfig = context.getResources().getConfiguration();
            int currentNightMode = currentConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            }
        }

        return false;
    }

    public static final float minScaleRatio(long srcSize, long dstSize) {
        // Each long packs two raw float bit patterns in its high and low 32 bits. The smaller
        // per-axis ratio dst/src is the scale that fits src inside dst: src (200,100) and dst
        // (100,100) give min(0.5, 1.0) = 0.5.
        return Math.min(Float.intBitsToFloat((int) (dstSize >> 32)) / Float.intBitsToFloat((int) (srcSize >> 32)),
                Float.intBitsToFloat((int) (dstSize & 4294967295L)) / Float.intBitsToFloat((int) (srcSize & 4294967295L)));
    }

    public abstract TransformationMethod applyTransformationMethod(TransformationMethod defaultTransformationMethod);
    public abstract boolean isActive();
    public abstract InputFilter[] applyInputFilters(InputFilter[] filters);

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and any Throwable propagates unchanged. The
        // declared return type lets callers write throw in front of the call.
        throw (T) thrown;
    }

}
