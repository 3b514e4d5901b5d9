package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.auth.AuthDialogActivity;
import com.gameserver.account.AccountServer;
import com.landeno.privacyview.ChooseHelper;
import com.landeno.privacyview.PrivicyHelper;
import com.melvodor.login.RealNameLoginActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.VerifyStateCache;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.HashMap;

import app.analytics.reporting.client.CDKeyDialog;
import app.channel.util.ChannelResolver;
import app.common.util.helper.AdSource.AdSource;
import app.common.util.helper.AdSource.AppExecutors;
import app.common.util.helper.AdSource.CityProvider;
import app.common.util.helper.support.ActivityLifecycleDispatcher;
import app.common.util.helper.tools.AdContainer;
import app.common.util.helper.tools.AppContextHolder;
import app.sdk.core.util.common.Logger4;
import sdk.ads.core.base.common.utils.device.EmptyMarker;
import sdk.core.account.ui.AccountService;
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
    private final HashMap<String, String> gameSystemUrls = new HashMap<>();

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
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onHostCreate() {
        // First run or upgrade: the choice to enter, then the privacy consent.
        new ChooseHelper(activity).setCancelClickListener(new ChooseHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                applicationExit();
            }
        }).setConfirmClickListener(new ChooseHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                new PrivicyHelper(activity).check();
            }
        }).check();
    }

    public void login(int type, ResultCallback callback) {
        signIn(callback);
    }

    public void loginAndGetUserInfo(int type, ResultCallback callback) {
        signIn(callback);
    }

    public void getUserInfo(int type, ResultCallback callback) {
        callback.onResult(AccountService.instance().user != null, userInfo());
    }

    /** A signed-in account answers at once; otherwise the login screen answers. */
    private void signIn(final ResultCallback callback) {
        if (AccountService.instance().user != null || activity == null) {
            callback.onResult(AccountService.instance().user != null, userInfo());
            return;
        }
        RealNameLoginActivity.open(activity, new ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                if (success) {
                    String appId = MiCommplatform.getInstance().getMiAppInfo().getAppId();
                    if (AccountService.instance().user.certified) {
                        VerifyStateCache.setFlag(appId);
                    } else {
                        VerifyStateCache.resetFlag(appId);
                    }
                    // the platform's ID check of the signed-in account, then its anti-addiction
                    activity.startActivity(new Intent(activity, MiVerifyActivity.class)
                            .putExtra(MiVerifyActivity.EXTRA_UID, (long) AccountService.instance().user.uid));
                }
                callback.onResult(success, userInfo());
            }
        });
    }

    private String userInfo() {
        AccountServer.Account user = AccountService.instance().user;
        if (user == null) {
            return "";
        }
        try {
            return new JSONObject(gameSystem(user)).put("uid", user.uid).put("account", user.name)
                    .put("certified", user.certified).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The game-system profile (id, nickname, level ...) kept on the account, as JSON. */
    private static String gameSystem(AccountServer.Account user) {
        String profile = user.data.get("system");
        return profile == null ? "{}" : profile;
    }

    /** Stores the given profile fields on the signed-in account and answers Unity (1: user info, 23: report, -1: none). */
    private void gameSystemSave(int answer, String id, Object... fields) {
        AccountServer.Account user = AccountService.instance().user;
        if (user == null) {
            post(answer, false, id);
            return;
        }
        try {
            JSONObject profile = new JSONObject(gameSystem(user));
            for (int i = 0; i < fields.length; i += 2) {
                profile.put((String) fields[i], fields[i + 1]);
            }
            user.data.put("system", profile.toString());
        } catch (JSONException e) {
            post(answer, false, id);
            return;
        }
        post(answer, true, id);
    }

    private void post(int answer, boolean success, String id) {
        if (answer == 23) {
            EventBus.getDefault().post(new EventMessage(23, id, success ? 0 : 1, success ? gameSystem(AccountService.instance().user) : ""));
        } else if (answer == 1) {
            EventBus.getDefault().post(new EventMessage(1, success, userInfo()));
        }
    }

    public void gameSystemLogin(int code, String id, String nickname, String domainName, String type, int sex, int spend, int level, int star, HashMap<String, String> param, String pfId, String extendId, String desc) {
        gameSystemLogin(code, id, nickname, domainName, type, sex, spend, level, star, new JSONObject(param).toString(), pfId, extendId, desc);
    }

    public void gameSystemLogin(int code, String id, String nickname, String domainName, String type, int sex, int spend, int level, int star, String param, String pfId, String extendId, String desc) {
        if (code == 1002) {
            post(1, AccountService.instance().user != null, id);
            return;
        }
        gameSystemSave(1, id, "id", id, "nickname", nickname, "domainName", domainName, "type", type, "sex", sex,
                "spend", spend, "level", level, "star", star, "param", param, "pfId", pfId, "extendId", extendId, "desc", desc);
    }

    public void gameSystemBind(String id, String nickname, String domainName, String type, String extendId, int sex) {
        gameSystemSave(1, id, "id", id, "nickname", nickname, "domainName", domainName, "type", type, "extendId", extendId, "sex", sex);
    }

    public void gameSystemReport(int code, String id, int spend, int level, int star, HashMap<String, String> param, String pfId, String extendId) {
        gameSystemReport(code, id, spend, level, star, new JSONObject(param).toString(), pfId, extendId);
    }

    public void gameSystemReport(int code, String id, int spend, int level, int star, String param, String pfId, String extendId) {
        gameSystemSave(23, id, "spend", spend, "level", level, "star", star, "param", param, "pfId", pfId, "extendId", extendId);
    }

    public void setGameSystemUrl(String key, String url) {
        gameSystemUrls.put(key, url);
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

    /** 1 when the signed-in account's real name is verified (or the game switched the checks off), else 0. */
    public int authState() {
        return authForceClose || VerifyStateCache.getFlag(false, MiCommplatform.getInstance().getMiAppInfo().getAppId()) ? 1 : 0;
    }

    public void openAuth() {
        if (!authForceClose && activity != null) {
            activity.startActivity(new Intent(activity, AuthDialogActivity.class));
        }
    }

    /** Checks the ID number, records the real name on the signed-in account and answers Unity (24). */
    public void certification(String name, String certNo) {
        JSONObject reply = new JSONObject();
        try {
            AccountServer.Account user = AccountService.instance().user;
            if (user == null || !identityCardVerification(certNo)) {
                reply.put("code", 1).put("message", user == null ? "not signed in" : CDKeyDialog.validateNumber(certNo));
            } else {
                AccountServer.getInstance().certify(user.name, name, certNo);
                VerifyStateCache.setFlag(MiCommplatform.getInstance().getMiAppInfo().getAppId());
                reply.put("code", 0);
            }
        } catch (JSONException e) {
            // the reply stays empty
        }
        EventBus.getDefault().post(new EventMessage(24, reply.toString()));
    }

    public boolean identityCardVerification(String certNo) {
        // the validator's answer for a valid number
        return CDKeyDialog.validateNumber(certNo).equals(HexDecryptUtils.decrypt(new byte[]{}, 168));
    }

    public void getAccountLevel() {
        AccountServer.Account user = AccountService.instance().user;
        String level = "";
        if (user != null) {
            try {
                level = new JSONObject(gameSystem(user)).optString("level", "0");
            } catch (JSONException e) {
                level = "0";
            }
        }
        EventBus.getDefault().post(new EventMessage(28, level));
    }

    public void closeAccount() {
        AccountServer.Account user = AccountService.instance().user;
        if (user != null) {
            AccountServer.getInstance().remove(user.name);
            AccountService.instance().user = null;
        }
        EventBus.getDefault().post(new EventMessage(0, false));
    }

    public void getUserSysInfo(String callback) {
        post(1, AccountService.instance().user != null, callback);
    }

    public void reportUserGameInfo(String key, String value, int hasPurchased, String balance, String pet, String vipLevel, int pvpLevel, int sex, String phoneNum) {
        gameSystemSave(-1, key, key, value, "hasPurchased", hasPurchased, "balance", balance, "pet", pet, "vipLevel", vipLevel,
                "pvpLevel", pvpLevel, "sex", sex, "phoneNum", phoneNum);
    }

    public void reportUserData(String properties) {
        AccountServer.Account user = AccountService.instance().user;
        if (user != null) {
            user.data.put("properties", properties);
        }
        getReportUserData();
    }

    public void getReportUserData() {
        AccountServer.Account user = AccountService.instance().user;
        String properties = user == null ? null : user.data.get("properties");
        EventBus.getDefault().post(new EventMessage(23, user == null ? "" : String.valueOf(user.uid), properties == null ? 1 : 0,
                properties == null ? "" : properties));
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
    }

    public void setALiYunUpData(String val) {
        this.aLiYunUpData = val;
    }

    public void setTrackArtifact(String s) {
        this.trackArtifact = s;
    }

    public void kafkaReport(int structNum, String eventNo) {
    }

    public void reportAbTestAction(String action) {
    }

    public void reportBalance(int quota, int from) {
    }

    public void profileSignIn(String accountId, String profileId) {
    }

    public void profileSignOff() {
    }

    public void buy(String orderId, int quantity, double price) {
    }

    public void use(String item, int quantity, double price) {
    }

    public void TJPay(double money, double amount, int mpayType) {
    }

    public void TJPayAndBuy(double money, String item, int quantity, double price, int mpayType) {
    }

    public void bonus(double price, int mpayType) {
    }

    public void bonus(String orderid, int quantity, double price, int mpayType) {
    }

    public void TJCustomEvent(String eName) {
    }

    public void TJCustomEvent(String eName, HashMap<String, String> eVal) {
    }

    public void TJCustomEvent(String eName, String eVal) {
    }

    public void TJEventValue(String eName, HashMap<String, String> map, int mpayType) {
    }

    public void startLevel(String level) {
    }

    public void finishLevel(String level, String reason) {
    }

    public void failLevel(String level, String reason) {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void setSceneName(String result) {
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
        openPrivacyPolicy();
    }

    public void openUserAgreementByWeb() {
        openPrivacyPolicy();
    }

    public void openUserAgreementNoCompany() {
        openPrivacyPolicy();
    }

    /** The agreement and the privacy policy show in the privacy dialog. */
    public void openPrivacyPolicy() {
        if (activity != null) {
            new PrivicyHelper(activity).showPrivacy();
        }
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
