package sdk.ads.core.base.common.utils.device;

import java.lang.reflect.Method;

/**
 * System properties
 */
public final class ActivityUtils {

    /**
     * The property's value, or null when it is not set or cannot be read
     */
    public static String context(String key) {
        String value = body(key, null);
        return value == null || value.length() == 0 ? null : value;
    }

    public static String body(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
