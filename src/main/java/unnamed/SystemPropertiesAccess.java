/*
 * Resolves android.os.SystemProperties.get(String, String) by reflection at class load; failures
 * are printed and leave the field null.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SystemPropertiesAccess {

    public static final Method systemPropertyGet;

    static {
        Method result = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            result = clazz.getMethod("get", String.class, String.class);
            // These lookups are only checked; if one fails after get was found, the get method is
            // still kept.
            clazz.getMethod("getInt", String.class, int.class);
            clazz.getMethod("getLong", String.class, long.class);
            clazz.getMethod("getBoolean", String.class, boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            systemPropertyGet = result;
        }
    }
}
