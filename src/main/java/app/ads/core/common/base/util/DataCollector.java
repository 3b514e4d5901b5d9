/*
 * Builds a JSON string of the device model, manufacturer and Android release for ad-server
 * requests.
 */
package app.ads.core.common.base.util;

import android.os.Build;

import org.json.JSONObject;

import sdk.ads.core.base.common.utils.device.EmptyMarker;

/**
 * Device facts sent with each ad-server request.
 */
public class DataCollector {

    public static String collect() {
        try {
            JSONObject device = new JSONObject();
            device.put("model", EmptyMarker.getModel());
            device.put("manufacturer", EmptyMarker.getManufacturer());
            device.put("os", Build.VERSION.RELEASE);
            return device.toString();
        } catch (Exception e) {
            // Any exception while building gives an empty string rather than partial JSON.
            return "";
        }
    }
}
