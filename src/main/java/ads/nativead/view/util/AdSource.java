/*
 * Base for an ad network adapter that holds one agent field per ad kind and routes an AdInfo2
 * request to the matching agent by the string returned from its getAdSourceName. loadAD first
 * gates the request on the init agent's inited flag and on delayLoadAdTime, rescheduling itself
 * through Scheduler until both allow it, then dispatches. openAD, closeAD and clearTimeOutAd map
 * the same name to an agent with the same two-step switch. Unmatched names are reported back
 * through adView.reportError, while a matched name whose agent field is null is skipped silently.
 * Lifecycle hooks and init default to no-ops or constant results for subclasses to override.
 */
package ads.nativead.view.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.core.util.common.Logger4;
import app.common.util.helper.base.Scheduler;
import ads.nativead.view.agent.BaseAgent;
import ads.nativead.view.agent.BaseBannerAgent;
import ads.nativead.view.agent.BaseInitAgent;
import ads.nativead.view.agent.BaseInterstitialAgent;
import ads.nativead.view.agent.BaseMsgAgent;
import ads.nativead.view.agent.BaseRewardVideoAgent;
import ads.nativead.view.agent.BaseSplashAgent;
import ads.nativead.view.natives.NativeAd;

public abstract class AdSource {
    /**
     * Set while the object is being constructed, before any subclass field initializers run, so an
     * overriding getLogTag must not read the subclass's own fields.
     */
    public String TAG = getLogTag();



    /**
     * Seconds to wait before the next load; 0 means load at once. The field is shared by every ad
     * loaded through this source, and the scheduled retry in loadAD resets it to 0.
     */
    private int delayLoadAdTime = 0;

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public abstract String getName();

    public abstract void checkAD(AdInfo2 adView);

    /**
     * Agent fields are left null here and filled in by subclasses or callers; every dispatch below
     * checks for null before using one.
     */
    public BaseBannerAgent baseBannerAgent;

    public BaseInterstitialAgent baseIntersitialAgent;

    public BaseSplashAgent baseSplashAgent;

    public BaseMsgAgent baseMsgAgent;

    public BaseRewardVideoAgent baseRewardVideoAgent;

    /**
     * When present and not yet inited, loadAD keeps rescheduling and loadAdSource starts its
     * initialization.
     */
    public BaseInitAgent baseInitAgent;

    /**
     * Default reports success without doing anything; subclasses override it to set up their SDK
     * against the given activity.
     */
    public boolean init(Activity topAct) {
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Because && binds tighter than ||, the gate is (init agent exists and is not inited) or (a
     * delay is set). The init check is tested first, so while both hold, the request is only
     * retried every 2 s and the delay is applied after init finishes.
     */
    public void loadAD(AdInfo2 adView) {
        Logger4.hasBadProperty(TAG, HexDecryptUtils.decrypt(new byte[]{}, 135) + adView.getAdSourceName());
        String adSourceName = adView.getAdSourceName();
        // not initialized yet or a load delay is set: try again later
        if (null != baseInitAgent && !baseInitAgent.inited
                || 0 != delayLoadAdTime) {
            Logger4.hasBadProperty(TAG, adView.getLogPrefix() + Base64DecryptUtils.decrypt(new byte[]{}, 239) + adView.getAdSourceName());
            // Polls every 2000 ms with no retry limit; this keeps going for as long as inited
            // stays false.
            if (null != baseInitAgent && !baseInitAgent.inited) {
                Scheduler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAD(adView);
                    }
                }, 2 * 1000);
            } else {
                // The wait is computed when the task is posted, so a delay of 3 posts after 3000
                // ms. Clearing the field inside the run lets the recursive call pass the gate
                // instead of waiting again.
                Scheduler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delayLoadAdTime = 0;
                        loadAD(adView);
                    }
                }, delayLoadAdTime * 1000);
            }
            return;
        }

        // Reached only once init is done (or there is no init agent) and no delay is pending.
        loadAdBySource(adSourceName, adView);

    }

    public void loadAndShowAD(AdInfo2 adView) {
    }

    /**
     * The first switch narrows the name by its hashCode and then confirms it with equals, so a
     * hash collision with a different name falls to -1. The second switch turns that index into a
     * call on one agent.
     */
    private void loadAdBySource(String adSourceName, AdInfo2 adView) {
        int index;
        switch (adSourceName.hashCode()) {
            case -1643404568:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 104)) ? 0 : -1;
                break;
            case -1396342996:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130)) ? 1 : -1;
                break;
            case -985760068:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252)) ? 2 : -1;
                break;
            case -895866265:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226)) ? 3 : -1;
                break;
            case 108417:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 108)) ? 4 : -1;
                break;
            case 3091780:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173)) ? 5 : -1;
                break;
            case 3226745:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 152)) ? 6 : -1;
                break;
            case 112202875:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 8)) ? 7 : -1;
                break;
            case 115328330:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93)) ? 8 : -1;
                break;
            case 433879839:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 235)) ? 9 : -1;
                break;
            case 797318756:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 206)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Several indexes go to baseMsgAgent but to different loaders (loadAd, loadNativeAd,
        // loadExpressAd, loadAdNow, loadTemplateAd); the name alone decides which one is used.
        switch (index) {
            case 0:
                if (null != baseMsgAgent) baseMsgAgent.loadAd(adView);
                break;
            case 1:
                if (null != baseBannerAgent) baseBannerAgent.loadAdNow(adView);
                break;
            case 2:
                if (null != baseIntersitialAgent) baseIntersitialAgent.loadAd(adView);
                break;
            case 3:
                if (null != baseSplashAgent) baseSplashAgent.preloadAd(adView);
                break;
            case 4:
                if (null != baseMsgAgent) baseMsgAgent.loadNativeAd(adView);
                break;
            case 5:
                if (null != baseMsgAgent) baseMsgAgent.loadExpressAd(adView);
                break;
            // Case 6 has no break and falls through to case 10, so both names load through
            // baseMsgAgent.loadAdNow.
            case 6:

            case 10:
                if (null != baseMsgAgent) baseMsgAgent.loadAdNow(adView);
                break;
            case 7:
                if (null != baseRewardVideoAgent) baseRewardVideoAgent.loadAdNow(adView);
                break;
            case 8:
                if (null != baseMsgAgent) baseMsgAgent.loadTemplateAd(adView);
                break;
            case 9:
                if (null != baseIntersitialAgent) baseIntersitialAgent.loadAdAsync(adView);
                break;
            // An unknown name is reported on the AdInfo2 itself, with an empty first argument, and
            // nothing is loaded.
            default:
                adView.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 153));
                break;
        }
    }

    /**
     * Takes fewer names than loadAD; only banner and splash are given the callback, and splash is
     * shown through its loadAd method here, not through a show call.
     */
    public void openAD(AdInfo2 adView, AdCallback callback) {
        Logger4.hasBadProperty(TAG, HexDecryptUtils.decrypt(new byte[]{}, 138) + adView.getAdSourceName());
        String adSourceName = adView.getAdSourceName();
        int index;
        switch (adSourceName.hashCode()) {
            case -1643404568:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 162)) ? 0 : -1;
                break;
            case -1396342996:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 26)) ? 1 : -1;
                break;
            case -985760068:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 224)) ? 2 : -1;
                break;
            case -895866265:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 87)) ? 3 : -1;
                break;
            case 112202875:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 78)) ? 4 : -1;
                break;
            case 433879839:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 99)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // A matched name at index 0 does nothing and, unlike an unknown name, reports no
            // error.
            case 0:
                break;
            case 1:
                if (null != baseBannerAgent) baseBannerAgent.showAd(adView, callback);
                break;
            case 2:
                if (null != baseIntersitialAgent) baseIntersitialAgent.showAdNow(adView);
                break;
            case 3:
                if (null != baseSplashAgent) baseSplashAgent.loadAd(adView, callback);
                break;
            case 4:
                if (null != baseRewardVideoAgent) baseRewardVideoAgent.showAd(adView);
                break;
            case 5:
                if (null != baseIntersitialAgent) baseIntersitialAgent.showAdAsync(adView);
                break;
            default:
                adView.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 36));
                break;
        }
    }

    public void applicationOnCreate(Application application) {

    }

    public void applicationAttachBaseContext(Application application, Context context) {

    }

    /**
     * Starts initialization only when an init agent exists and has not yet finished; otherwise the
     * call is ignored. Completion is observed by loadAD through the inited flag, not through a
     * return value.
     */
    public void loadAdSource(AdSourceInfo info2) {
        if (null != baseInitAgent
                && !baseInitAgent.inited) {
            // An empty anonymous EmptyMarker instance is passed; no callback logic is attached
            // here.
            baseInitAgent.loadSource(info2, new BaseInitAgent.EmptyMarker() {
            });
        }
    }

    /**
     * Called from the TAG initializer during construction; the default returns the simple name of
     * AdSource, not of the concrete subclass.
     */
    public String getLogTag() {
        return AdSource.class.getSimpleName();
    }

    /**
     * Default has no native ad to give; subclasses that support native ads override this.
     */
    public NativeAd getNativeAd(AdInfo2 adView) {
        return null;
    }

    /**
     * Unlike the other entry points, this takes the placement details as plain strings rather than
     * an AdInfo2, and a missing splash agent is only logged.
     */
    public void openSplash(String placementId,String transactionId,String adSourceName,String adSourceAppId) {
                if(baseSplashAgent == null)
                {
                    Logger4.isCustomRom(TAG, HexDecryptUtils.decrypt(new byte[]{}, 40));
                }
                else
                {
                    // Hands the splash agent the current init agent before loading so it sees the
                    // same init state; if baseInitAgent is null, null is passed on.
                    baseSplashAgent.initAgent = baseInitAgent;
                    baseSplashAgent.loadAdNow(placementId,transactionId,adSourceName,adSourceAppId);
                }
    }

    /**
     * Covers the same set of names as openAD except the index-0 entry, which here falls into the
     * error branch.
     */
    public void closeAD(AdInfo2 adView) {

        Logger4.hasBadProperty(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 240) + adView.getAdSourceName());
        String adSourceName = adView.getAdSourceName();
        int index;
        switch (adSourceName.hashCode()) {
            case -1396342996:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178)) ? 0 : -1;
                break;
            case -985760068:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 167)) ? 1 : -1;
                break;
            case -895866265:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 135)) ? 2 : -1;
                break;
            case 112202875:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 114)) ? 3 : -1;
                break;
            case 433879839:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (null != baseBannerAgent) baseBannerAgent.closeAd(adView);
                break;
            case 1:
                if (null != baseIntersitialAgent) baseIntersitialAgent.closeAd(adView);
                break;
            case 2:
                // The splash agent's closeAd takes no AdInfo2, so it closes whatever splash that
                // agent holds.
                if (null != baseSplashAgent) baseSplashAgent.closeAd();
                break;
            case 3:
                if (null != baseRewardVideoAgent) baseRewardVideoAgent.closeAd(adView);
                break;
            case 4:
                if (null != baseIntersitialAgent) baseIntersitialAgent.closeAdAsync(adView);
                break;
            default:
                adView.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 68));
                break;
        }

    }


    /**
     * Maps the name to a single agent held as a BaseAgent and calls clearTimeOut on it with
     * adView.getAdInfo(), rather than calling a per-kind method.
     */
    public void clearTimeOutAd(AdInfo2 adView) {
        Logger4.hasBadProperty(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 240) + adView.getAdSourceName());
        String adSourceName = adView.getAdSourceName();
        int index;
        switch (adSourceName.hashCode()) {
            case -2143881299:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 41)) ? 0 : -1;
                break;
            case -1733298371:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 41)) ? 1 : -1;
                break;
            case -1396342996:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116)) ? 2 : -1;
                break;
            case -985760068:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154)) ? 3 : -1;
                break;
            case -895866265:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 119)) ? 4 : -1;
                break;
            case 108417:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 92)) ? 5 : -1;
                break;
            case 3091780:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 75)) ? 6 : -1;
                break;
            case 3226745:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22)) ? 7 : -1;
                break;
            case 112202875:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 228)) ? 8 : -1;
                break;
            case 115328330:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 184)) ? 9 : -1;
                break;
            case 433879839:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 222)) ? 10 : -1;
                break;
            case 797318756:
                index = adSourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 176)) ? 11 : -1;
                break;
            case 2027751386:
                index = adSourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Eight of the indexes fall through to baseMsgAgent, and indexes 3 and 10 both use
        // baseIntersitialAgent.
        BaseAgent agent;
        switch (index) {
            case 0:

            case 1:

            case 5:

            case 6:

            case 7:

            case 9:

            case 11:

            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:

            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            // Returns right after reporting, so an unknown name never reaches the clearTimeOut
            // call below.
            default:
                adView.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 242));
                return;
        }
        // A known name whose agent was never set is ignored without reporting an error.
        if (null == agent) return;
        agent.clearTimeOut(adView.getAdInfo());
    }
}
