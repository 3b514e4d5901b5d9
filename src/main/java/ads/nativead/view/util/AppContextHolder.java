/*
 * Holds seven strings and one int that are filled in two steps and turned into a JSON string. The
 * constructor sets four of the strings, and bindView sets the other three strings and the int.
 * toJson then writes all eight fields under keys produced by the decrypt helpers. If bindView is
 * never called, its fields are still null (container is 0) when toJson reads them.
 */
package ads.nativead.view.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContextHolder {

    public String adInfo2;
    public String bannerView;
    public String adInfo;
    public String adView;
    public String bindView;
    public String dispatchShowReport;
    public String activity;
    public int container;

    public AppContextHolder(String adView, String activity, String bannerView, String dispatchShowReport) {
        this.adView = adView;
        this.activity = activity;
        this.bannerView = bannerView;
        this.dispatchShowReport = dispatchShowReport;
    }

    /**
     * Overwrites each of its four fields on every call, so only the most recent binding is kept.
     */
    public void bindView(String bindView, String adInfo2, String adInfo, int container) {
        this.bindView = bindView;
        this.adInfo2 = adInfo2;
        this.adInfo = adInfo;
        this.container = container;
    }

    public String getActivity() {
        return activity;
    }

    /**
     * If any put throws JSONException, the trace is printed and "" is returned instead of partial
     * JSON.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // container goes in as a number, and the other seven fields go in as strings.
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 236), container);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), bindView);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 65), adInfo2);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 217), adInfo);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 162), adView);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 220), activity);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 250), bannerView);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 228), dispatchShowReport);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
