package app.ad.feed;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import ads.nativead.view.container.app.EmptyMarker;
import ads.nativead.view.natives.NativeAd;
import ads.nativead.view.util.AdInfo2;
import app.sdk.bridge.EventMessage;
import com.mi.ads.sdk.core.activity.ActivityUtils;
import sdk.lib.core.common.base.utils.AppContext;

/**
 * The mediation SDK's feed (native, msg) ad loader: a loaded ad's native data goes to the native-ad
 * dispatcher, and the game gets it as the msg ad's result (EventMessage 21).
 */
public class BaseAdRequest {

    private final HashMap<Integer, NativeAd> adMap = new HashMap<Integer, NativeAd>();

    public static HashMap<Integer, NativeAd> getAdMap(BaseAdRequest request) {
        return request.adMap;
    }

    public void loadAd(AdInfo2 adInfo) {
        Activity activity = ActivityUtils.getInstance().getActivity();
        if (activity == null) {
            adInfo.reportLoadError("", "", "", "");
            return;
        }
        new MMAdFeed(AppContext.getApplication(), adInfo.getPlacementId()).load(new MMAdConfig(), new FeedAdLoadListener(this, adInfo, activity));
    }

    /** The ad's native data is ready: the dispatcher keeps it, the game gets it, a waiting open goes on. */
    public void setAdCallback(AdInfo2 adInfo, NativeAd ad) {
        EmptyMarker.getInstance().putNativeData(adInfo.getId(), ad);
        EventBus.getDefault().post(new EventMessage(21, ad.toJson()));
        adInfo.notifyLoaded();
    }

    public void destroyAd(AdInfo2 adInfo) {
        if (adMap.remove(adInfo.getId()) != null) {
            EmptyMarker.getInstance().removeNativeData(adInfo.getId());
        }
    }
}
