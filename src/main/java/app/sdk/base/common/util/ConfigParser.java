package app.sdk.base.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one key of a JSON config ("" when the text or the key is missing).
 */
public class ConfigParser {

    public static String parseConfig(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }
}
