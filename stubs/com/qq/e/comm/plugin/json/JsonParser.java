// Stand-in for the ad SDK's ad JSON transformer (outside code): the stand-in has no transformation,
// so the object is handed back as it is.
package com.qq.e.comm.plugin.json;

import org.json.JSONObject;

public class JsonParser {
    private static final JsonParser INSTANCE = new JsonParser();

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public JSONObject transform(JSONObject object) {
        return object;
    }
}
