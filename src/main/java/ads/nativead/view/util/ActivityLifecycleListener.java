package ads.nativead.view.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.nativead.view.container.CDKeyDialog;
import ads.nativead.view.container.app.EmptyMarker;

/**
 * The channel ad layer's placements and ads: a placement named by the game becomes an AdInfo2 and
 * goes to the channel's adapter (AdSource) to load, open and close.
 */
public class ActivityLifecycleListener implements AdCallback {

    private static final ActivityLifecycleListener INSTANCE = new ActivityLifecycleListener();

    private AdSource adSource;
    /** placement name: {ad type, placement id} */
    private final HashMap<String, String[]> placements = new HashMap<>();
    private final HashMap<String, AdInfo2> adInfos = new HashMap<>();

    public static ActivityLifecycleListener getInstance() {
        return INSTANCE;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public void setAdSource(AdSource source) {
        adSource = source;
    }

    /** Starts the channel's ad SDK with its settings; loads wait for it. */
    public void init(AdSourceInfo info) {
        adSource.loadAdSource(info);
    }

    public void addPlacement(String name, String adType, String placementId) {
        placements.put(name, new String[]{adType, placementId});
    }

    public boolean isAdTypeExist(String name) {
        return adSource != null && placements.containsKey(name);
    }

    public boolean isAdReady(String name) {
        AdInfo2 info = adInfos.get(name);
        return info != null && info.getStatus() == AdInfo2.STATUS_LOADED;
    }

    /** Loads the placement's ad (open: show it when loaded); false for an unknown placement. */
    public boolean loadAd(String name, boolean open) {
        if (!isAdTypeExist(name)) {
            return false;
        }
        AdInfo2 info = adInfos.get(name);
        if (info == null) {
            String[] placement = placements.get(name);
            info = new AdInfo2(name, placement[0], placement[1]);
            adInfos.put(name, info);
        }
        if (open) {
            info.open();
        }
        if (info.getStatus() == AdInfo2.STATUS_LOADED) {
            info.notifyLoaded();
        } else if (info.getStatus() != AdInfo2.STATUS_LOADING) {
            info.markLoading();
            adSource.loadAD(info);
        }
        return true;
    }

    public void show(AdInfo2 info) {
        if (getAdData(info) == null || !EmptyMarker.getInstance().dispatchNativeAd(info, null)) {
            adSource.openAD(info, this);
        }
    }

    public void closeAd(String name) {
        AdInfo2 info = adInfos.get(name);
        if (info != null) {
            adSource.closeAD(info);
            EmptyMarker.getInstance().closeNativeAdById(info.getId());
        }
    }

    public AdInfo2 getAdInfoById(int id) {
        for (AdInfo2 info : adInfos.values()) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    public List<AdInfo2> getAdInfoList(String adType) {
        List<AdInfo2> list = new ArrayList<>();
        for (AdInfo2 info : adInfos.values()) {
            if (info.getAdSourceName().equals(adType)) {
                list.add(info);
            }
        }
        return list;
    }

    public CustomNativeAdCallback getCallback(AdInfo2 info) {
        return new CustomNativeAdCallback(info);
    }

    /** The native data that the ad's adapter put for the native-ad dispatcher. */
    public CDKeyDialog getAdData(AdInfo2 info) {
        return (CDKeyDialog) EmptyMarker.getInstance().getNativeDataById(info.getId());
    }

    void remove(AdInfo2 info) {
        adInfos.remove(info.getName(), info);
    }
}
