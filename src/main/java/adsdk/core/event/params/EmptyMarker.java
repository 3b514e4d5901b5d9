/*
 * Turns an AppContextHolder into a JSONObject: buildParams adds eight entries with decrypted keys
 * to the given string map, writing numbers as decimal text, then toJson copies every entry into a
 * new JSONObject.
 */
package adsdk.core.event.params;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 构建返回值
 */
public class EmptyMarker {

  /**
   * Writes into the caller's map, overwriting any entry with the same key; a null adInfo2, adInfo
   * or container would throw at the a() calls.
   */
  public static JSONObject buildParams(AppContextHolder appContextHolder, Map<String,String> params) {
    params.put(HexDecryptUtils.decrypt(new byte[]{}, 242), appContextHolder.getId()+"");
    params.put(HexDecryptUtils.decrypt(new byte[]{}, 90), appContextHolder.getActivity());
    params.put(HexDecryptUtils.decrypt(new byte[]{}, 225), appContextHolder.getAdInfo2().a());
    params.put(HexDecryptUtils.decrypt(new byte[]{}, 60), appContextHolder.getAdInfo().a());
    params.put(HexDecryptUtils.decrypt(new byte[]{}, 213), appContextHolder.getContainer().a());
    params.put(HexDecryptUtils.decrypt(new byte[]{}, 110), appContextHolder.getBindView());
    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 69), appContextHolder.getBannerView()+"");
    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 26));
    return EmptyMarker.toJson(params);
  }

  public static JSONObject toJson(Map<String,String> params) {
    JSONObject jsonObject = new JSONObject();
    try {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        jsonObject.put(entry.getKey(), entry.getValue());
      }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return jsonObject;
  }

}
