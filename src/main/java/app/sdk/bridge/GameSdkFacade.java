package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.talmetec.Analytics2;
import com.w.vp.AnalyticsHub;

import java.net.InetAddress;
import java.util.HashMap;

import app.channel.util.ChannelResolver;
import app.common.util.helper.AdSource.AdSource;
import app.common.util.helper.AdSource.AppExecutors;
import app.common.util.helper.AdSource.CityProvider;
import app.common.util.helper.support.ActivityLifecycleDispatcher;
import app.common.util.helper.tools.AdContainer;
import app.common.util.helper.tools.AppContextHolder;
import app.sdk.core.util.common.Logger4;
import sdk.ads.core.base.common.utils.device.EmptyMarker;
import sdk.lib.core.common.base.utils.AppContext;

/**
 * The game platform's SDK as the game activity sees it: every call of the Unity bridge comes here.
 * Results go back on EventBus (EventMessage, JsonParams) or through a ResultCallback.
 */
public class GameSdkFacade implements LifecycleObserver {

    public interface ExitCallback {
        void onExit();
    }

    public interface ResultCallback {
        void onResult(boolean success, String data);
    }

    private static GameSdkFacade instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private Context context;
    private ExitCallback exitCallback;
    private volatile boolean keyEnable = true;
    private boolean pendingKeyEnable;
    private final Runnable applyKeyEnable = new Runnable() {
        @Override
        public void run() {
            keyEnable = pendingKeyEnable;
        }
    };
    private boolean forceUpdate;
    private boolean updateWinHidden;
    private int hideAdFlag;
    private boolean consumeOrderSwitch;
    private String nodeInfo = "";
    private String gameName = "";
    private String accountId = "";
    private int domainType;
    private String commonParameter = "";
    private String tjParameter = "";
    private String aLiYunUpData = "";
    private String trackArtifact = "";
    private boolean authForceClose;

    public static synchronized GameSdkFacade getInstance() {
        if (instance == null) {
            instance = new GameSdkFacade();
        }
        return instance;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onHostDestroy() {
        handler.removeCallbacks(applyKeyEnable);
        activity = null;
    }

    @Override
    public String toString() {
        return "gameName=" + gameName + "\naccountId=" + accountId + "\nnodeInfo=" + nodeInfo
                + "\ndomainType=" + domainType + "\nhideAdFlag=" + hideAdFlag + "\nlog=" + Logger4.enabled;
    }

    // Host lifecycle, start-up and key handling
    public void setExitCallBack(ExitCallback callback) {
        this.exitCallback = callback;
    }

    public void setForceUpdate(boolean isForceUpdate) {
        this.forceUpdate = isForceUpdate;
    }

    public void hideUpdateWin() {
        this.updateWinHidden = true;
    }

    /**
     * Turns the game's key handling on or off, after delayMillis when it is above 0; a later call
     * replaces one still waiting.
     */
    public void setKeyEnable(boolean key, int delayMillis) {
        handler.removeCallbacks(applyKeyEnable);
        pendingKeyEnable = key;
        if (delayMillis > 0) {
            handler.postDelayed(applyKeyEnable, delayMillis);
        } else {
            keyEnable = key;
        }
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /**
     * Whether keys come back when the game returns to the front.
     */
    public boolean isKey() {
        return !forceUpdate || updateWinHidden;
    }

    public boolean isExistModule(String key) {
        try {
            Class.forName(key);
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public void setLogFlag(boolean v) {
        Logger4.enabled = v;
    }

    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public boolean isSupportExit() {
        return exitCallback != null;
    }

    public void openExitGame() {
    }


    // Login, account, real-name (anti-addiction)
    public void login(int type, ResultCallback callback) {
        // No sign-in service is joined to the shell: the game is told that sign-in failed.
        callback.onResult(false, "");
    }

    public void loginAndGetUserInfo(int type, ResultCallback callback) {
        // No sign-in service is joined to the shell: the game is told that sign-in failed.
        callback.onResult(false, "");
    }

    public void getUserInfo(int type, ResultCallback callback) {
        // No sign-in service is joined to the shell: the game is told that sign-in failed.
        callback.onResult(false, "");
    }

    public void gameSystemLogin(int code, String id, String nickname, String domainName, String type, int sex, int spend, int level, int star, HashMap<String, String> param, String pfId, String extendId, String desc) {
    }

    public void gameSystemLogin(int code, String id, String nickname, String domainName, String type, int sex, int spend, int level, int star, String param, String pfId, String extendId, String desc) {
    }

    public void gameSystemBind(String id, String nickname, String domainName, String type, String extendId, int sex) {
    }

    public void gameSystemReport(int code, String id, int spend, int level, int star, HashMap<String, String> param, String pfId, String extendId) {
    }

    public void gameSystemReport(int code, String id, int spend, int level, int star, String param, String pfId, String extendId) {
    }

    public void setGameSystemUrl(String key, String url) {
    }

    public void setDomainType(int v) {
        this.domainType = v;
    }

    public void setAccountId(String id) {
        this.accountId = id;
    }

    public void setAuthForceClose(boolean close) {
        this.authForceClose = close;
    }

    public int authState() {
        return 0;
    }

    public void openAuth() {
    }

    public void certification(String name, String certNo) {
    }

    public boolean identityCardVerification(String certNo) {
        return false;
    }

    public void getAccountLevel() {
    }

    public void closeAccount() {
    }

    public void getUserSysInfo(String callback) {
    }

    public void reportUserGameInfo(String key, String value, int hasPurchased, String balance, String pet, String vipLevel, int pvpLevel, int sex, String phoneNum) {
    }

    public void reportUserData(String properties) {
    }

    public void getReportUserData() {
    }


    // Pay, fee points, orders, order recovery
    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void initGameConfig(int payType) {
    }

    public int getDefaultPayType() {
        return 0;
    }

    public boolean isPayReady() {
        return false;
    }

    public boolean isBillingPointExist(String consumPointName) {
        return false;
    }

    public String getDefaultFeeInfo() {
        return "";
    }

    public String getDefaultFeeItem(int itemIndex) {
        return "";
    }

    public String getFeeInfoByType(int type) {
        return "";
    }

    public String getFeeItemByTypeAndId(int itemIndex, int arg1) {
        return "";
    }

    public int getGiftCtrlFlagUse(int index) {
        return 0;
    }

    public void orderPay(HashMap<String, String> consumPointName) {
    }

    public void orderPay(String consumPointName) {
    }

    public void orderPay(int consumPointName) {
    }

    public void orderPay(int consumPointName, HashMap<String, String> payType) {
    }

    public void orderPay(int consumPointName, String payType) {
    }

    public void orderPay(int consumPointName, int payType) {
    }

    public void orderPay(int consumPointName, int payType, String extendInfo) {
    }

    public void orderPay(int consumPointName, int orderNo, int payType, String extendInfo) {
    }

    public void orderPay(int payId, int payPrice, String payName, String payDesc, int payType, String userId, String orderNo, String extendInfo) {
    }

    public void orderPay(int payId, int payPrice, String payName, String payDesc, int payType, String userId, String orderNo, String extendInfo, String notifyUrl) {
    }

    public void orderPayWithType(int consumPointName, int orderNo, int arg2, String extendInfo) {
    }

    public void checkOrderId(String orderId) {
    }

    public void replenishmentPayOrder() {
    }

    public String consumePayOrder(String goodId) {
        return "";
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void setConsumeOrderSwitch(boolean flag) {
        this.consumeOrderSwitch = flag;
    }

    public void showPayFailDialog() {
    }

    public String getUnshippedOrderList() {
        return "";
    }

    public void getUnshippedOrderListInThread() {
    }

    public void getLostOrderData() {
    }

    public void getLostOrderDataV3() {
    }

    public void getOrderData(String valName) {
    }

    public void getOrderDataV3(String idList) {
    }

    public void updateOrderState(String ordinal) {
    }

    public void updateOrderStateV3(String ordinal) {
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public void reportPayResult(String orderid, int arg1, int amount, int chargeStatus) {
    }

    public void TJChargeResult(String result) {
    }

    public int getChargeStatus() {
        return 0;
    }


    // CD-key / redeem code
    public boolean CDKeyIsSupport() {
        return false;
    }

    public void useCDKey(String code) {
    }

    public void getDhmInfo(String code) {
    }

    public boolean redeemEnable() {
        return false;
    }


    // Ads (placements, native, banner, cross-promotion)
    public void setHideAdFlag(int val) {
        this.hideAdFlag = val;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setCommonParameter(String val) {
        this.commonParameter = val;
    }

    public boolean isAdReady(String adType) {
        return false;
    }

    public boolean isAdTypeExist(String adType) {
        return false;
    }

    public boolean isAdBeOpenInLevel(String adType, int sceneId) {
        return false;
    }

    public void openAd(String adType) {
    }

    public void openAd(String adType, int positionId1, int positionId2, int positionId3, int positionId4) {
    }

    public void closeAd(String adType) {
    }

    public void showMsgAD(String callback, String adType) {
    }

    public void closeMSGAD(String adType) {
    }

    public void openYsAd(String adType, int positionId1, int positionId3, int positionId4) {
    }

    public void openYsAdLimitSize(String adType, int positionId1, int positionId2, int positionId3, int positionId4, int limitSize) {
    }

    public String getAdPositionParam(String posType, String param) {
        return "";
    }

    public void openAutoPos(String param) {
    }

    public void closeAutoPos(String param) {
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public void updateADCfg() {
    }

    public void exposure(String adType, String param) {
    }

    public int getBannerHeight(String adType) {
        return 0;
    }

    public String getNativeData(String adType) {
        return "";
    }

    public String getXyxConfigString() {
        return "";
    }

    public void requestXyxConfig(String param) {
    }

    public void xyxAdClickExposure(boolean isClick, String param) {
    }

    public boolean isMoreGameBtn() {
        return false;
    }

    public void openMoreGame() {
    }

    public void pullLaunchAppList(String channelIds) {
    }

    public void downloadApp(String url) {
    }

    public int getButtonType(int index) {
        return 0;
    }


    // Analytics / tracking (TJ* = statistics)
    public void setTjParameter(String val) {
        this.tjParameter = val;
        AnalyticsHub.getInstance().trackCustomParameter(val);
    }

    public void setALiYunUpData(String val) {
        this.aLiYunUpData = val;
        try {
            org.json.JSONObject json = new org.json.JSONObject(val);
            HashMap<String, Object> map = new HashMap<>();
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            AnalyticsHub.getInstance().trackCommonParameter(map);
        } catch (Exception e) {
            Logger4.hasBadProperty("GameSdkFacade", "setALiYunUpData " + e);
        }
    }

    public void setTrackArtifact(String s) {
        this.trackArtifact = s;
        Analytics2.logEvent(s);
    }

    public void kafkaReport(int structNum, String eventNo) {
        Analytics2.logEventWithName(eventNo, String.valueOf(structNum));
    }

    public void reportAbTestAction(String action) {
        Analytics2.logEvent(action);
    }

    public void reportBalance(int quota, int from) {
        Analytics2.logBonusAmount(quota, from);
    }

    public void profileSignIn(String accountId, String profileId) {
        Analytics2.profileSignInWithId(accountId, profileId);
    }

    public void profileSignOff() {
        Analytics2.logProfileSignOff();
    }

    public void buy(String orderId, int quantity, double price) {
        Analytics2.logBuy(orderId, quantity, price);
    }

    public void use(String item, int quantity, double price) {
        Analytics2.logUse(item, quantity, price);
    }

    public void TJPay(double money, double amount, int mpayType) {
        Analytics2.logPaymentAmount(money, amount, mpayType);
    }

    public void TJPayAndBuy(double money, String item, int quantity, double price, int mpayType) {
        Analytics2.logPay(money, item, quantity, price, mpayType);
    }

    public void bonus(double price, int mpayType) {
        Analytics2.logBonusAmount(price, mpayType);
    }

    public void bonus(String orderid, int quantity, double price, int mpayType) {
        Analytics2.logBonus(orderid, quantity, price, mpayType);
    }

    public void TJCustomEvent(String eName) {
        Analytics2.logEvent(eName);
    }

    public void TJCustomEvent(String eName, HashMap<String, String> eVal) {
        Analytics2.logEventWithParams(eName, eVal);
    }

    public void TJCustomEvent(String eName, String eVal) {
        Analytics2.logEventWithName(eName, eVal);
    }

    public void TJEventValue(String eName, HashMap<String, String> map, int mpayType) {
        Analytics2.logEventValue(eName, map, mpayType);
    }

    public void startLevel(String level) {
        Analytics2.startLevel2(level);
    }

    public void finishLevel(String level, String reason) {
        Analytics2.finishLevel2(level, reason);
    }

    public void failLevel(String level, String reason) {
        Analytics2.failLevel2(level, reason);
    }

    public void onPageStart(String pageName) {
        Analytics2.onPageStart2(pageName);
    }

    public void onPageEnd(String pageName) {
        Analytics2.onPageEnd2(pageName);
    }

    // The game names its scene; the answer goes back to Unity (EventMessage 9).
    public void setSceneName(String result) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(9));
    }


    // Cash-out / withdraw / red packets (netCash*)
    public void netCashWXLogin(String apiKey, String name, String pwd, String code) {
    }

    public void netCashGetUserInfo(String userId, String apiKey) {
    }

    public void netCashBindAL(String userId) {
    }

    public void netCashBindWX(String userId, String code, String apiKey, String apiSecret) {
    }

    public void netCashLogin() {
    }

    public void netCashAwardCoins(int coins) {
    }

    public void netCashCustomWithDraw(String userId, float amount) {
    }

    public void netCashEnterWallet() {
    }

    public void netCashGetCoins() {
    }

    public void netCashGetNewWithDraw(String userId, String apiKey, float amount) {
    }

    public void netCashGetPiggly() {
    }

    public void netCashGetPigglyInfo() {
    }

    public void netCashGetRecordRequire(String userId) {
    }

    public void netCashGetRequireWithDraw(String userId, String apiKey, float amount) {
    }

    public void netCashGetRequireWithDraw(String userId, String apiKey, int amount) {
    }

    public void netCashGetWithDrawConfig() {
    }

    public void netCashLimitWithdraw(String userId, int type, float amount) {
    }

    public void netCashQuickAward(int type, String userId, int coins) {
    }

    public void netCashWithDrawCoins(String userId, int coins, float amount) {
    }

    public void netCashWithdraw(String userId, int type, float amount) {
    }

    public void cashMoney(int type, String userId, String apiKey, float amount, int source) {
    }

    public void getCashConfig() {
    }

    public void getWeChatInfo(int type) {
    }

    public void getHbGroupMsg(int appKey, String userId) {
    }

    public String getRedPacketSwitch() {
        return "";
    }


    // Invite (referral) programme
    public void inviteADReport(int type) {
    }

    public void inviteBindWX(String userId, String code, String apiKey, String apiSecret) {
    }

    public void inviteGetRankInfo() {
    }

    public void inviteLogin() {
    }

    public void invitePassReport(int level) {
    }

    public void inviteShare() {
    }

    public void inviteVisit() {
    }

    public void inviteWithDraw(int type, float amount) {
    }

    public void getInviteDevoteList(int page, int size) {
    }

    public void getInviteDrawList(int page, int size) {
    }

    public void getInviteInfo() {
    }


    // PvP
    public void pvpAdReport(int type) {
    }

    public void pvpBindWX(String userId, String code, String apiKey) {
    }

    public void pvpGameStart(String roomId) {
    }

    public void pvpLogin(String userId, String nickname, String avatar) {
    }

    public void pvpReceiveAward(String awardId) {
    }

    public void pvpTicketReport(int type, int count) {
    }

    public void pvpWithDraw(String amount) {
    }

    public void pvpWithDrawList(int page, int size) {
    }


    // Points (integral) wall
    public void reportIntegral(String url) {
    }

    public void openIntegralActivity() {
    }

    public void openNewIntegralActivity(String type) {
    }

    public void openNewIntegralActivityV3(String type) {
    }

    public void getIntegralData() {
    }


    // Web pages, notices, agreements, feedback, sharing, store
    public void openActivityPage() {
    }

    public void openActivityWeb(String url, String title) {
    }

    public void openDialogWeb(String url, String title) {
    }

    public void openActivityNotice() {
    }

    public void openUrl(String url) {
    }

    public void openInnerUrl(String url) {
    }

    public int openDeepLink(String url) {
        return 0;
    }

    public String getAssetsFileData(String fileName) {
        return AdSource.readAsset(fileName, context);
    }

    public void openAppraise() {
    }

    public void openFeedback() {
    }

    public void openFeedback(String text) {
    }

    public void openFeedback(String text, String contact) {
    }

    public void openClientCenter(String data, String isFirstInto, boolean isAudit) {
    }

    public void openWxCustomer(String corpId, String customerUrl, ResultCallback callback) {
    }

    public void openUserAgreement() {
    }

    public void openUserAgreementByWeb() {
    }

    public void openUserAgreementNoCompany() {
    }

    public void openPrivacyPolicy() {
    }

    public void openRank() {
    }

    public void sumbitRankData(String rankName, int score, int level, int stars, int extra) {
    }

    public void share(HashMap<String, String> shareInfo) {
    }

    public void openMiniProgram(String miniProgramId, String params) {
    }

    public void OpenWebGLGame(String url) {
    }

    public void openMarket(String packageName) {
    }

    public void openMarketPlus(String params, String data) {
    }

    public boolean isSupportSocialAgent(int packageType) {
        return false;
    }

    public void showToast(String msg) {
    }

    public void notifyNotification(int index, String title, long icon, int tick, HashMap<String, String> describe) {
    }

    public boolean openNotificationSettings() {
        return false;
    }

    public void openDB() {
    }

    public void getChatList() {
    }

    public void gameHolidays() {
    }

    public void getGameNoticeConfig() {
    }

    public void getLoginNoticeConfig() {
    }

    public void getMailConfig(String type) {
    }


    // Surveys / questionnaires
    public void getSurveyWinConfig() {
    }

    public void getQuestionWinConfig() {
    }

    public void getSurveyVerForNet() {
    }

    public int getSurveyResState() {
        return 0;
    }

    public int getQuestionResState() {
        return 0;
    }

    public void openSurveyH5(String valName) {
    }

    public void openQuestionH5(String valName) {
    }

    public void openQuestionnaire(String questionValue) {
    }


    // Remote config, switches, version, word filter
    public String getConfigValue(String key) {
        return "";
    }

    public String getConfigVigameValue(String key) {
        return "";
    }

    public String getCustomSwitch(String key) {
        return "";
    }

    public String nativeGetConfigString() {
        return "";
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(String v) {
        this.nodeInfo = v;
    }

    public void setGameName(String v) {
        this.gameName = v;
    }

    public void getBlackConfig(String param) {
    }

    public void getVerForNet() {
    }

    public String getUpdateInfo() {
        return "";
    }

    public String wordFilter(String text) {
        return "";
    }

    public void wordFilterUpdate() {
    }


    // App and device info
    public String getAppid() {
        return "";
    }

    public String getAppKey() {
        return AppContextHolder.getAppKey(context);
    }

    public String getVerName() {
        return EmptyMarker.getSelfVersionName(context);
    }

    public String getDnid() {
        return "";
    }

    public String getBuyChannel() {
        return "";
    }

    public String getBuyUserId() {
        return "";
    }

    public String getPrjid() {
        return "";
    }

    public String getChannel() {
        return ChannelResolver.instance().getChannel(context);
    }

    public String getPkgName() {
        return EmptyMarker.getPackageNameSafe(context);
    }

    public String getAppName() {
        return AppContextHolder.getAppName(context);
    }

    public String getTasksActvitys() {
        return "";
    }

    public String getLaunchOption() {
        return "";
    }

    public int getNetState() {
        return 0;
    }

    public int getCurBatteryLev() {
        return 0;
    }

    public String getOpenGLVersion() {
        return "";
    }

    public String getSignature() {
        return "";
    }

    public String getOaid() {
        return app.device.identity.storage.deviceid.EmptyMarker.getInstance().getAdId();
    }

    public String getImei() {
        return AdContainer.getDeviceId(context);
    }

    public String getImsi() {
        return AdContainer.getImsi(context);
    }

    public String getUuid() {
        return AppContext.getUuid();
    }

    public String getWifiSSID() {
        return "";
    }

    public String getCity() {
        return CityProvider.getInstance().getCityName();
    }

    public long getElapsedRealtime() {
        return ActivityLifecycleDispatcher.getInstance().container();
    }

    public int getMusicVolume() {
        return 0;
    }

    public String getIp() {
        InetAddress address = AdContainer.getLocalAddress();
        return address == null ? "" : address.getHostAddress();
    }

    public String getLsn() {
        return "";
    }

    public String getAndroidId() {
        return AdContainer.getAndroidId(context);
    }

    public int getMarketType() {
        return 0;
    }

    public int getIsHarmonyOs() {
        return 0;
    }

    public void shockPhone() {
    }

    public void shockPhoneTime(long time) {
    }


    // Permissions
    public boolean grantedPermission(String permission) {
        return AppExecutors.checkPermission(context, permission);
    }

    public void requestPermissions(String permission) {
        AppExecutors.requestPermissions(activity, permission);
    }
}
