/*
 * Converts strings through ActivityUtils byte helpers using the platform default charset; decode
 * returns an empty string when the helper yields null.
 */
package app.common.util.helper.base;

public final class SdkBridge {

    public static String decode(String value) {
        byte[] content = ActivityUtils.context(value);
        return null != content ? new String(content) : "";
    }


    public static String encode(String value) {
        return ActivityUtils.body(value.getBytes());
    }


}
