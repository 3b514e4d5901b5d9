package app.core.image.loader;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.DeviceInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.lib.base.net.ActivityUtils;
import app.core.lib.base.net.ApiResponse;
import app.core.lib.base.net.RequestModel;
import app.core.lib.base.util.ActivityLifecycleListener;
import app.core.lib.base.util.Logger4;
import app.core.lib.base.util.PreferenceStore;
import app.core.lib.base.util.StringCodec;
import app.core.lib.config.settings.AppContext;

public class EmptyMarker {

    public static String adView = "";
    public static HashMap<String, String> activity = new HashMap<>();

    public static HashMap<String, String> parseMap(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.names();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        map.put(jsonArray.getString(i), jsonObject.getString(jsonArray.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void load() {
        String editString = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 29), "");
        if (!TextUtils.isEmpty(editString)) {
            try {
                addKeys(editString);
            } catch (Exception e) {

            }
        }
        bindView(DeviceInfo.getUnitId() + Base64DecryptUtils.decrypt(new byte[]{}, 58));
    }

    public static void bindView(String message) {
        String unitId = ActivityLifecycleListener.encode(AppContext.getInstance().getUrl(), false, Base64DecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 34));
        String url = Base64DecryptUtils.decrypt(new byte[]{}, 10) + DeviceInfo.getAppId() + HexDecryptUtils.decrypt(new byte[]{}, 141) + DeviceInfo.getUnitId() + Base64DecryptUtils.decrypt(new byte[]{}, 96) + DeviceInfo.getVersion() + HexDecryptUtils.decrypt(new byte[]{}, 217);
        String sg = unitId + HexDecryptUtils.decrypt(new byte[]{}, 21) + url;
        RequestModel.getInstance().bindView(sg, null, new ActivityUtils.Callback() {

            @Override
            public void onResult(ApiResponse result) {
                if (result.getPages() != null) {
                    try {
                        String pages = result.getPages();
                        String disableJumpUrls = new JSONObject(pages).optString(Base64DecryptUtils.decrypt(new byte[]{}, 63));
                        String backJumpInterrupt = Base64DecryptUtils.decrypt(new byte[]{}, 176);
                        Logger4.isCustomRom(backJumpInterrupt, HexDecryptUtils.decrypt(new byte[]{}, 24) + disableJumpUrls);
                        String bindView = StringCodec.decode(disableJumpUrls, EmptyMarker.adView());
                        PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 94), bindView);
                        String disableJumpUrlContaintPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 255);
                        Logger4.isCustomRom(disableJumpUrlContaintPrefix, Base64DecryptUtils.decrypt(new byte[]{}, 206) + bindView);
                        EmptyMarker.activity(bindView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "");
    }

    // Stores each entry of the separated list as a key of the activity map.
    public static void addKeys(String disableJumpUrls) {
        if (!TextUtils.isEmpty(disableJumpUrls)) {
            String[] split = disableJumpUrls.split(HexDecryptUtils.decrypt(new byte[]{61}, 17));
            if (split != null && split.length > 0) {
                for (String uri : split) {
                    activity.put(uri, "");
                }
            }
        }
    }

    public static String adView() {
        return adView;
    }

    public static void activity(String s) {
        addKeys(s);
    }
}
