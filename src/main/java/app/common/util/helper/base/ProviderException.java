/*
 * Reads a string or int property from a JSONObject, keeping the caller's default when the key is
 * absent or the value cannot be converted; conversion errors are printed, not thrown.
 */
package app.common.util.helper.base;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProviderException {

    public static String  getStringOrDefault(JSONObject objectX, String propertyName, String defaultValue) {
        String result = defaultValue;
        if (objectX.has(propertyName)) {
            try {
                result = objectX.getString(propertyName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static int  getIntOrDefault(JSONObject objectX, String propertyName, int defaultValue) {
        int result = defaultValue;
        if (objectX.has(propertyName)) {
            try {
                // getInt also accepts numeric strings, so "42" gives 42, while a non-numeric value
                // keeps the default.
                result = objectX.getInt(propertyName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
