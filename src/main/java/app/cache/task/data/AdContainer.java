/*
 * AdContainer holds ad display settings as public int, float and String fields with fixed
 * defaults, plus an extras map for pairs it does not model. The map constructor checks each
 * incoming key against decoded key names, parses numeric values and hands unmatched pairs to
 * putExtra. toMap works the other way: it writes every field as a string under decoded keys and
 * then adds the extras. Besides plain setters, setDispatchShowReport can also rewrite
 * notifyAdShown, and copyFrom takes activity and bindView from a splash ad.
 */
package app.cache.task.data;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ads.splash.AbstractSplashAd;

import java.util.HashMap;
import java.util.Map;

public class AdContainer {

    /**
     * The fields are public and these defaults stay in place until something writes them. A fresh
     * container therefore serializes adView as "1", activity as "0" and bindView as "-1". Direct
     * field writes skip the null-to-empty handling that some setters apply.
     */
    public int adView = 1;
    public int activity = 0;
    public int bindView = -1;
    public int adInfo2 = -1;
    public int adInfo = 0;
    public String container = "";
    public String bannerView = "";
    /**
     * -4 is outside the -1..-3 codes that setDispatchShowReport maps, so the default code leaves
     * notifyAdShown empty.
     */
    public int dispatchShowReport = -4;
    public String getViewBinder = "";
    public String notifyAdShown = "";
    public String getContext = "";
    public int startTime = 0;
    public float animated = 0.0f;
    public float scale = 1f;
    public String cacheKey = "";
    public String label = "";
    /**
     * getExtras returns this same map, not a copy, so a caller's edits to it show up in later
     * toMap calls.
     */
    public HashMap<String, String> extras = new HashMap<>();




    /**
     * Every field keeps its declared default.
     */
    public AdContainer() {

    }

    // Known keys go to their setters; any other key is kept in the extras.
    public AdContainer(HashMap<String, String> map) {
        // HashMap iteration order is unspecified. If the input holds both the dispatch-report key
        // and the notifyAdShown key, whichever entry is visited later decides notifyAdShown.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Pairs with a null key or a null value are dropped entirely and do not end up in
            // extras either.
            boolean b = key != null && value != null;
            if(b){
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                    setLabel(value);
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 127))) {
                    setViewBinder(value);
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 49))) {
                    setNotifyAdShown(value);
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 148))) {
                    // Integer.parseInt throws NumberFormatException for text such as "abc" or
                    // "1.5". Nothing catches it, so the constructor fails and no container is
                    // produced. The other parse calls below behave the same way.
                    setDispatchShowReport(Integer.parseInt(value));
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 197))) {
                    setContainer(value);
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 101))) {
                    setBannerView(value);
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
                    setActivity(Integer.parseInt(value));
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 194))) {
                    setStartTime(Integer.parseInt(value));
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 66))) {
                    setAnimated(Float.parseFloat(value));
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
                    setCacheKey(value);
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
                    setAdInfo2(Integer.parseInt(value));
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 77))) {
                    setScale(Float.parseFloat(value));
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 211))) {
                    setContext(value);
                } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 253))) {
                    setAdInfo(Integer.parseInt(value));
                } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
                    setAdView(Integer.parseInt(value));
                } else {
                    // For example, an input {"x": "y"} matches no branch and becomes the extras
                    // entry x -> y.
                    putExtra(key, value);
                }
            }
        }
    }



    // Flattens the container into a map; extras with a non-empty key are added last.
    public static HashMap<String, String> toMap(AdContainer container) {
        // String.valueOf turns a null container or notifyAdShown into the text "null". bannerView,
        // viewBinder, context, cacheKey and label are put as they are, so a null field there
        // becomes a null map value.
        HashMap<String, String> map = new HashMap<String, String>() {{
            put(Base64DecryptUtils.decrypt(new byte[]{}, 35),String.valueOf(container.getAdView()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 207),String.valueOf(container.getActivity()));
            put(HexDecryptUtils.decrypt(new byte[]{}, 88),String.valueOf(container.getBindView()));
            put(HexDecryptUtils.decrypt(new byte[]{}, 164),String.valueOf(container.getAdInfo2()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 144),String.valueOf(container.getAdInfo()));
            put(HexDecryptUtils.decrypt(new byte[]{}, 137),String.valueOf(container.getContainer()));
            put(HexDecryptUtils.decrypt(new byte[]{}, 42),container.getBannerView());
            put(Base64DecryptUtils.decrypt(new byte[]{}, 144),String.valueOf(container.getDispatchShowReport()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 18),container.getViewBinder());
            put(Base64DecryptUtils.decrypt(new byte[]{}, 127),String.valueOf(container.getNotifyAdShown()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 178),container.getContext());
            put(Base64DecryptUtils.decrypt(new byte[]{}, 157),String.valueOf(container.getStartTime()));
            // Floats are printed via String.valueOf, so the default 0.0f becomes "0.0" and scale
            // 1f becomes "1.0". Float.parseFloat reads both back unchanged.
            put(Base64DecryptUtils.decrypt(new byte[]{}, 221),String.valueOf(container.getAnimated()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 105),String.valueOf(container.getScale()));
            put(Base64DecryptUtils.decrypt(new byte[]{}, 0),container.getCacheKey());
            put(Base64DecryptUtils.decrypt(new byte[]{}, 230),container.getLabel());
        }};

        // An extra whose key equals one of the keys written above replaces that field's entry in
        // the returned map.
        for (Map.Entry<String, String> entry : container.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Extras with a null or empty key, or with a null value, are left out here, even
            // though putExtra stores them.
            boolean b = key != null && !key.equals("") && value != null;
            if(b){
                map.put(key,value);
            }
        }

        return map;
    }

    public void setAdInfo2(int adInfo2) {
        this.adInfo2 = adInfo2;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getNotifyAdShown() {
        return notifyAdShown;
    }

    public String getContainer() {
        return container;
    }

    public String getViewBinder() {
        return getViewBinder;
    }

    public int getBindView() {
        return bindView;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public float getAnimated() {
        return animated;
    }

    public void setBannerView(String bannerView) {
        this.bannerView = bannerView;
    }

    public void setAnimated(float animated) {
        this.animated = animated;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getDispatchShowReport() {
        return dispatchShowReport;
    }

    public int getActivity() {
        return activity;
    }

    public float getScale() {
        return scale;
    }

    public int getAdInfo2() {
        return adInfo2;
    }

    public String getBannerView() {
        return bannerView;
    }

    public int getAdView() {
        return adView;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setAdView(int adView) {
        this.adView = adView;
    }

    /**
     * Stores the pair without any checks, replacing an earlier value under the same key.
     */
    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setViewBinder(String getViewBinder) {
        // Null is stored as "", so getViewBinder returns null only if the public field was written
        // directly.
        this.getViewBinder = getViewBinder == null ? "" : getViewBinder;
    }

    // Codes -1..-3 also set a matching notifyAdShown text; other codes leave it unchanged.
    public void setDispatchShowReport(int dispatchShowReport) {
        // This setter overwrites notifyAdShown, so call order matters. A later setNotifyAdShown
        // call wins, while calling this with -1..-3 after setNotifyAdShown discards that text.
        this.dispatchShowReport = dispatchShowReport;
        if (dispatchShowReport == -1) {
            notifyAdShown = HexDecryptUtils.decrypt(new byte[]{}, 147);
        } else  if (dispatchShowReport == -2) {
            notifyAdShown = HexDecryptUtils.decrypt(new byte[]{}, 88);
        } else  if (dispatchShowReport == -3) {
            notifyAdShown = HexDecryptUtils.decrypt(new byte[]{}, 244);
        }
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getLabel() {
        return label;
    }

    public void setNotifyAdShown(String notifyAdShown) {

        // Same null-to-empty rule as setViewBinder, which keeps toMap from writing "null" for a
        // null argument.
        this.notifyAdShown = notifyAdShown == null ? "" : notifyAdShown;
    }

    public void setContext(String getContext) {
        // Same null-to-empty rule, applied to the getContext field.
        this.getContext = getContext == null ? "" : getContext;
    }

    public int getAdInfo() {
        return adInfo;
    }

    public void copyFrom(AbstractSplashAd abstractSplashAd) {
        // A null ad throws NullPointerException here, before any field is changed.
        activity = abstractSplashAd.getAdType();
        // Only activity and bindView change. The map constructor has no branch for bindView, so
        // this method and direct field writes are what move bindView off its -1 default.
        bindView = abstractSplashAd.getAdStyle();
    }

    public String getContext() {
        return getContext;
    }

    public void setAdInfo(int adInfo) {
        this.adInfo = adInfo;
    }
}
