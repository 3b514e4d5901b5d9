/*
 * Carries three integer settings, each starting at 60, and a string map, all as public fields with
 * a toString that prints them together.
 */
package app.common.util.helper.app;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppContextHolder {

    public int adView = 60;
    /**
     * LinkedHashMap keeps insertion order, so toString lists entries in the order they were added.
     */
    public Map<String,String> activity = new LinkedHashMap<>();
    public int bindView = 60;
    public int adInfo2 = 60;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 233)
                + adView
                + HexDecryptUtils.decrypt(new byte[]{}, 53)
                + activity
                + HexDecryptUtils.decrypt(new byte[]{}, 8)
                + bindView + Base64DecryptUtils.decrypt(new byte[]{}, 23) + adInfo2 + "}";
    }
}
