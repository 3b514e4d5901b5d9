package app.sdk.ad.core.events;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.ad.core.model.EmptyMarker;
import app.sdk.core.util.common.Logger4;

public class CDKeyDialog {

    public boolean activity, bindView;
    public static CDKeyDialog adInfo2;
    public CopyOnWriteArrayList<EmptyMarker> adView = new CopyOnWriteArrayList<>();

    public static CDKeyDialog bindView() {
        if (adInfo2 == null) {
            adInfo2 = new CDKeyDialog();
        }
        return adInfo2;
    }

    public CDKeyDialog() {
        activity = false;
        bindView = false;
    }

    public void notifyAdStatus(boolean value) {
        StatusNotifier.getInstance().notifyStatus(value, null);
    }

    public void adInfo2(JSONArray adInfo2, int type) {
        String string = type + Base64DecryptUtils.decrypt(new byte[]{}, 149) + adInfo2;
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 87), string);
        try {
            if (adInfo2.length() > 0) {
                // once a type 2 config has been applied, later configs are ignored
                if (bindView) {
                    Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 34));
                    return;
                }
                if (adView != null && adView.size() > 0) {
                    adView.clear();
                }
                for (int i = 0; i < adInfo2.length(); i++) {
                    JSONObject jsonObject = adInfo2.getJSONObject(i);
                    if (jsonObject != null) {
                        EmptyMarker adInfo21 = new EmptyMarker();
                        adInfo21.setId(jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 231)));
                        adInfo21.setType(jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 86)));
                        adInfo21.setName(jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 223)));
                        adInfo21.setEntries(adView(jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 68))));
                        adInfo21.setSource(jsonObject);
                        adView.add(adInfo21);
                    }
                }
                Logger4.isCustomRom(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 116));
                if (type == 2) {
                    bindView = true;
                }
                activity = true;
            } else if (type == 1) {
                notifyAdStatus(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final List<EmptyMarker.CDKeyEntry> adView(JSONArray jSONArray) {
        List<EmptyMarker.CDKeyEntry> adList = null;
        try {
            if (jSONArray.length() > 0) {
                adList = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, EmptyMarker.CDKeyEntry> activity = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, EmptyMarker.CDKeyEntry> bindView = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<EmptyMarker.CDKeyEntry> adView = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, EmptyMarker.CDKeyEntry> adInfo2 = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, EmptyMarker.CDKeyEntry> preLoad = new ConcurrentHashMap<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    if (jSONObject != null) {
                        EmptyMarker.CDKeyEntry adInfo21 = new EmptyMarker.CDKeyEntry();
                        adInfo21.setTitle(jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 66)));
                        adInfo21.setWeight(jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 207)));
                        adInfo21.setInterval(jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 50)));
                        adInfo21.setLimit(jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 252)));
                        adInfo21.setDescription(jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 127)));
                        int optInt = jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 30));
                        adInfo21.setKind(optInt);
                        // kind 4 entries carry a list of keys
                        if (optInt == 4) {
                            activity(adInfo21, jSONObject);
                        }
                        String optString = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                        adInfo21.setKey(optString);
                        adInfo21.setLabel(jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 253)));
                        adInfo21.setPriority(jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 62)));
                        adInfo21.setExtra(jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 255)));
                        String optString2 = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 93));
                        adInfo21.setCategory(optString2);
                        adInfo21.setValue(jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 163)));
                        adInfo21.setMinCount(jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 121)));
                        adInfo21.setMaxCount(jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 226)));
                        adInfo21.setDelay(jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 156)));
                        adInfo21.setTimeout(jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 110)));
                        if (optInt == 1) {
                            adView.add(adInfo21);
                            adInfo21.setKindOneEntries(adView);
                        }
                        if (HexDecryptUtils.decrypt(new byte[]{}, 58).equals(optString2)) {
                            activity.put(optString, adInfo21);
                            adInfo21.setMatchedEntries(activity);
                        } else {
                            bindView.put(optString, adInfo21);
                            adInfo21.setOtherEntries(bindView);
                        }
                        adInfo21.setCachedEntries(adInfo2);
                        adInfo21.setExtraEntries(preLoad);
                        adList.add(adInfo21);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return adList;
    }

    public final void activity(EmptyMarker.CDKeyEntry adInfo2, JSONObject jsonObject) {
        try {
            JSONArray jSONArray = jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{51, 98, 55, 75, 111, 56, 121, 105, 47, 89, 51, 115, 110, 118, 43, 83, 52, 81, 61, 61, 10}, 188));
            if (jSONArray.length() > 0) {
                List<String> adInfo21 = new CopyOnWriteArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    Iterator<String> keys = jSONArray.getJSONObject(i).keys();
                    while (keys.hasNext()) {
                        adInfo21.add(keys.next());
                    }
                }
                adInfo2.setKeys(adInfo21);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
