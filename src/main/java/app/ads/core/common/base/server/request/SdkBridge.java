/*
 * Base model for a server reply. The constructor parses the JSON text, reads code, message and
 * status with defaults of -1, an empty string and 0, and then calls parseJson so subclasses can
 * read their own fields.
 */
package app.ads.core.common.base.server.request;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkBridge {

    public int code = -1;
    public String message;
    public int status = 0;

    /**
     * Invalid JSON throws JSONException out of the constructor. parseJson runs before subclass
     * field initializers, so those initializers can overwrite values set in it.
     */
    public SdkBridge(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        code = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 108), -1);
        message = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 181), "");
        status = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 87), 0);
        parseJson(jsonObject);
    }

    public abstract void parseJson(JSONObject result);

    /**
     * Only a code of 0 counts as success; a missing code stays at -1 and fails.
     */
    public final boolean isSuccess() {
        return code == 0;
    }

    public abstract boolean hasContent();

    public final String getMessage() {
        return message;
    }

    public final int getStatus() {
        return status;
    }
}
