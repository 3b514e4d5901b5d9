/*
 * Looks up and caches location details for the device's network address. loadCity sends a request
 * through NetClient only while a stored preference is empty. Its callback parses the JSON reply,
 * stores three fields in PreferenceStore and logs them. getCityName and getCachedCity only read
 * stored preferences, so they return "" until a reply has been saved.
 */
package app.common.util.helper.AdSource;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

import app.common.util.helper.app.HttpResponse;
import app.common.util.helper.app.NetClient;
import app.common.util.helper.app.helper.ResultCallback;
import app.common.util.helper.support.PreferenceStore;
import app.sdk.core.util.common.Logger4;

public class CityProvider {
    public static CityProvider instance;
    public static String tag = "NetIpCityUtils";

    public String getCityName() {
        String city = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 40), "");
        return city;
    }

    public String getCachedCity() {
        String city = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 17), "");
        return city;
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static CityProvider getInstance() {
        if (instance == null) {
            instance = new CityProvider();
        }
        return instance;
    }

    public void loadCity() {
        // This key is decoded from the same arguments as the key that country is written under
        // below, so once a reply stores a non-empty country, later calls send no request.
        String cityName = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 104), "");
        if (TextUtils.isEmpty(cityName)) {
            NetClient cdKeyDialog = NetClient.getInstance();
            ResultCallback requestCallback = new ResultCallback() {
                @Override
                public void onResult(HttpResponse httpResponse) {
                    // An empty body is only logged and nothing is stored, so the next loadCity
                    // call tries again.
                    if (!TextUtils.isEmpty(httpResponse.getBody())) {
                        try {
                            // optString yields "" for missing fields, so those are stored as empty
                            // strings. A body that is not JSON goes to the catch block, which logs
                            // the exception message.
                            JSONObject json = new JSONObject(httpResponse.getBody());
                            String ip = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 104));
                            String country = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 249));
                            String city = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 34));
                            PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 104), country);
                            PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 14), ip);
                            PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 162), city);
                            Logger4.isProductionBuild(CityProvider.tag, Base64DecryptUtils.decrypt(new byte[]{}, 216) + country + Base64DecryptUtils.decrypt(new byte[]{}, 160) + ip + HexDecryptUtils.decrypt(new byte[]{}, 8) + city);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger4.isProductionBuild(CityProvider.tag, Base64DecryptUtils.decrypt(new byte[]{}, 16) + e.getMessage());
                        }
                    } else {
                        Logger4.isCustomRom(CityProvider.tag, Base64DecryptUtils.decrypt(new byte[]{}, 166));
                    }
                }
            };
            cdKeyDialog.request(Base64DecryptUtils.decrypt(new byte[]{}, 198), null, requestCallback, Base64DecryptUtils.decrypt(new byte[]{}, 87));
        }
    }
}
