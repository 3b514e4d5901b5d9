// Stand-in for the ad mediation Unity plugin's JSON helper (AppLovin MAX, package renamed).
package com.cyretro.unity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static void putString(JSONObject object, String key, String value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
