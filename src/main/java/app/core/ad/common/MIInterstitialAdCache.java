package app.core.ad.common;

import android.util.SparseArray;

/**
 * The mediation SDK's loaded full-screen ads (splash) by the id of their ad info, until they show.
 */
public class MIInterstitialAdCache {

    private static final MIInterstitialAdCache INSTANCE = new MIInterstitialAdCache();

    private final SparseArray<Object> ads = new SparseArray<Object>();

    public static MIInterstitialAdCache getInstance() {
        return INSTANCE;
    }

    public void put(int id, Object ad) {
        ads.put(id, ad);
    }

    public Object get(int id) {
        return ads.get(id);
    }

    public void remove(int id) {
        ads.remove(id);
    }
}
