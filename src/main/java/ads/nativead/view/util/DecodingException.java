/*
 * Keeps a string map parsed from JSON by AppContext.jsonToMap and reads entries from it. get
 * returns "" before any successful parse or for a missing key.
 */
package ads.nativead.view.util;

import app.common.util.helper.AppContext;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class DecodingException {
    public HashMap<String, String> values = null;

    public String getPrimary() {
        return get(Base64DecryptUtils.decrypt(new byte[]{}, 75));
    }

    // Keeps the parsed values only when the required key is present.
    public boolean parse(String value) {
        HashMap<String, String> values = AppContext.jsonToMap(value);
        // If this check fails, any earlier map stays in place, so values from a previous
        // successful parse are still returned.
        if (values.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 90))) {
            this.values = values;
            return true;
        }
        return false;
    }

    /**
     * Never returns null, so a stored empty value and an absent key look the same to callers.
     */
    public String get(String key) {
        String r = null;
        if (values != null) {
            r = values.get(key);
        }
        return r != null ? r : "";
    }

    public String getSecondary() {
        return get(HexDecryptUtils.decrypt(new byte[]{}, 99));
    }
}
