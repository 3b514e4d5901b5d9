/*
 * Answers the game engine's bridge calls by handing them to account, payment, ad, analytics,
 * social and server helpers, and keeps a few switches and strings that the game sets. The single
 * instance is created lazily and needs initContext before any call that touches the context or the
 * activity. When registered as a lifecycle observer, it runs the consent flow on create and drops
 * the activity on destroy. Answers mostly go out as EventMessage posts whose first value is a
 * numeric type the game dispatches on. Server calls pass through askServer, which builds a URL
 * from the game_server meta-data and turns the HTTP status into a result code.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.gardadex.RemoteConfig;
import com.zendania.social.SocialAgentManager;
import com.talmetec.Analytics2;
import com.w.vp.AnalyticsHub;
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
import java.util.Map;
import java.util.concurrent.Callable;


import com.gameserver.cdkey.CDKeyServer;
import com.jh.snwzl.mi.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.cache.task.PayManager;
import ads.nativead.view.util.ActivityLifecycleListener;
import app.analytics.reporting.client.CDKeyDialog;
import app.channel.util.ChannelResolver;
import app.common.util.helper.app.NetClient;
import app.common.util.helper.base.BaseAdRequest;
import app.common.util.helper.AdSource.AdSource;
import app.common.util.helper.AdSource.AppExecutors;
import app.common.util.helper.AdSource.CityProvider;
import app.common.util.helper.support.ActivityLifecycleDispatcher;
import app.common.util.helper.tools.AdContainer;
import app.common.util.helper.tools.AppContextHolder;
import app.sdk.core.config.remote.ConfigStore;
import app.sdk.core.util.common.Logger4;
import com.qq.ads.comm.plugin.util.SignatureUtil;
import sdk.ads.core.base.common.utils.device.EmptyMarker;
import sdk.core.account.ui.AccountService;
import sdk.lib.core.common.base.utils.AppContext;

/**
 * The game platform's SDK as the game activity sees it: every call of the Unity bridge comes here.
 * Results go back on EventBus (EventMessage, JsonParams) or through a ResultCallback.
 */
public class GameSdkFacade implements LifecycleObserver {

    /**
     * Supplied by the host; when it is set, applicationExit calls it before finishing the
     * activity, and isSupportExit reports true.
     */
    public interface ExitCallback {
        void onExit();
    }

    /**
     * Receives a success flag and a data string: the login paths pass the userInfo JSON, and
     * openWxCustomer passes the server's response body.
     */
    public interface ResultCallback {
        void onResult(boolean success, String data);
    }

    private static final String TAG = "GameSdkFacade";
    /**
     * Created on the first getInstance call under the class lock; nothing ever clears it.
     */
    private static GameSdkFacade instance;

    /**
     * Bound to the main looper, so a delayed key switch runs on the UI thread whatever thread
     * setKeyEnable was called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by initContext and cleared on host destroy. Many calls check it for null, but
     * openDeepLink, openNotificationSettings and requestPermissions use it directly, so they need
     * initContext first and no destroy since.
     */
    private Activity activity;
    /**
     * The application context from initContext. Every system-service lookup, meta-data read and
     * toast goes through it, so those calls need initContext to have run.
     */
    private Context context;
    private ExitCallback exitCallback;
    /**
     * Volatile, so a read from any thread sees the value last written by setKeyEnable or by the
     * delayed runnable.
     */
    private volatile boolean keyEnable = true;
    /**
     * The value the delayed runnable copies into keyEnable; it is guarded by the instance lock
     * together with setKeyEnable.
     */
    private boolean pendingKeyEnable;
    private final Runnable applyKeyEnable = new Runnable() {
        @Override
        public void run() {
            // Takes the facade's lock so the copy cannot interleave with a setKeyEnable call that
            // is replacing the pending value.
            synchronized (GameSdkFacade.this) {
                keyEnable = pendingKeyEnable;
            }
        }
    };
    private boolean forceUpdate;
    private boolean updateWinHidden;
    /**
     * The ad flag and the strings below are stored as the game sets them; toString prints some of
     * them, and most are not read anywhere else in this class.
     */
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
    /**
     * Empty until getCashConfig's first answer arrives, then "1" after a 200 response and "0"
     * otherwise.
     */
    private String redPacketSwitch = "";
    /**
     * Set to 1 or 0 by the survey and questionnaire config answers, and 0 before any answer has
     * come.
     */
    private int surveyResState;
    private int questionResState;
    private int chargeStatus;

    public static synchronized GameSdkFacade getInstance() {
        if (instance == null) {
            instance = new GameSdkFacade();
        }
        return instance;
    }

    /**
     * Keeps the activity for UI launches and its application context for everything else, so the
     * context survives the activity being cleared on destroy.
     */
    public void initContext(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onHostDestroy() {
        // Removes any pending key switch so it cannot fire after the host is gone, then drops the
        // activity reference; the context is kept.
        handler.removeCallbacks(applyKeyEnable);
        activity = null;
    }

    @Override
    public String toString() {
        // Debug dump of the game-set strings plus the shared logger switch, one field per line.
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
    public synchronized void setKeyEnable(boolean key, int delayMillis) {
        // Cancels any earlier delayed switch first, so only the latest call decides. For example,
        // (false, 500) followed by (true, 0) sets true at once, and the false never lands.
        handler.removeCallbacks(applyKeyEnable);
        pendingKeyEnable = key;
        // A zero or negative delay applies the value at once, on the calling thread.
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
        // Keys come back unless a forced update is pending and its window is still shown. With
        // forceUpdate true and updateWinHidden false the result is false; every other pair gives
        // true.
        return !forceUpdate || updateWinHidden;
    }

    /**
     * Probes the class path: the result is true only when the named class loads. A null key or any
     * other runtime failure during loading counts as absent.
     */
    public boolean isExistModule(String key) {
        try {
            Class.forName(key);
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public void setLogFlag(boolean v) {
        // Writes the shared logger switch, which toString also reports.
        Logger4.enabled = v;
    }

    /**
     * The host's exit hook runs first, then the activity finishes if one is still held; neither of
     * them is required.
     */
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
                // Runs from the registry's ON_CREATE event, and both dialogs are built on the held
                // activity. Cancelling the choice goes through applicationExit, so the exit hook
                // runs and the activity finishes.
                applicationExit();
            }
        }).setConfirmClickListener(new ChooseHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                new PrivicyHelper(activity).check();
            }
        }).check();
    }

    /**
     * Both login entry points ignore the type and share signIn; the answer comes through the
     * callback, not through EventBus.
     */
    public void login(int type, ResultCallback callback) {
        signIn(callback);
    }

    public void loginAndGetUserInfo(int type, ResultCallback callback) {
        signIn(callback);
    }

    public void getUserInfo(int type, ResultCallback callback) {
        // Answers at once with whether an account is signed in, plus its userInfo JSON, which is
        // empty when nobody is signed in.
        callback.onResult(AccountService.instance().user != null, userInfo());
    }

    /** A signed-in account answers at once; otherwise the login screen answers. */
    private void signIn(final ResultCallback callback) {
        // With no activity to host the login screen the call still answers: false with an empty
        // string, unless someone is already signed in.
        if (AccountService.instance().user != null || activity == null) {
            callback.onResult(AccountService.instance().user != null, userInfo());
            return;
        }
        RealNameLoginActivity.open(activity, new ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                // On success the platform's verification flag for this app id is set or reset to
                // match the account's certified state, and then the verification screen opens. A
                // failed login only answers the callback.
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
                // The callback runs right after the verification activity has been started, not
                // after that activity finishes.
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
            // Starts from the stored profile so its fields come through, then uid, account and
            // certified override any keys of the same name. A stored profile that is not valid
            // JSON makes the whole answer empty.
            return new JSONObject(gameSystem(user)).put("uid", user.uid).put("account", user.name)
                    .put("certified", user.certified).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The game-system profile (id, nickname, level ...) kept on the account, as JSON. */
    private static String gameSystem(AccountServer.Account user) {
        // user.data is a string map on the account. The profile lives under the key system, and a
        // missing profile reads as an empty JSON object.
        String profile = user.data.get("system");
        return profile == null ? "{}" : profile;
    }

    /** Stores the given profile fields on the signed-in account and answers Unity (1: user info, 23: report, -1: none). */
    private void gameSystemSave(int answer, String id, Object... fields) {
        // Fields come as name, value pairs. For example, (1, id, "level", 3) sets level 3 on the
        // profile, then posts type 1 with true and the user info.
        AccountServer.Account user = AccountService.instance().user;
        if (user == null) {
            // With no signed-in account nothing is stored, and the game gets a failure answer of
            // the requested type.
            post(answer, false, id);
            return;
        }
        try {
            JSONObject profile = new JSONObject(gameSystem(user));
            // Each even index must hold a String key followed by its value. A later key overwrites
            // an earlier one, and a null value removes that key from the profile.
            for (int i = 0; i < fields.length; i += 2) {
                profile.put((String) fields[i], fields[i + 1]);
            }
            // The merged profile replaces the stored string. A JSON failure above leaves the old
            // profile untouched and answers false.
            user.data.put("system", profile.toString());
        } catch (JSONException e) {
            post(answer, false, id);
            return;
        }
        post(answer, true, id);
    }

    private void post(int answer, boolean success, String id) {
        // Type 23 carries the id, then 0 for success or 1 for failure, then the profile on
        // success. Type 1 carries the flag and the user info. Any other answer, such as -1, posts
        // nothing.
        if (answer == 23) {
            EventBus.getDefault().post(new EventMessage(23, id, success ? 0 : 1, success ? gameSystem(AccountService.instance().user) : ""));
        } else if (answer == 1) {
            EventBus.getDefault().post(new EventMessage(1, success, userInfo()));
        }
    }

    public void gameSystemLogin(int code, String id, String nickname, String domainName, String type, int sex, int spend, int level, int star, HashMap<String, String> param, String pfId, String extendId, String desc) {
        // The map form becomes a JSON string and is handled by the string overload.
        gameSystemLogin(code, id, nickname, domainName, type, sex, spend, level, star, new JSONObject(param).toString(), pfId, extendId, desc);
    }

    public void gameSystemLogin(int code, String id, String nickname, String domainName, String type, int sex, int spend, int level, int star, String param, String pfId, String extendId, String desc) {
        // Code 1002 stores nothing and only reports the current sign-in state; any other code
        // saves every field.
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
        // code is not used; the progress fields are merged into the profile and the answer goes
        // out as type 23.
        gameSystemSave(23, id, "spend", spend, "level", level, "star", star, "param", param, "pfId", pfId, "extendId", extendId);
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

    /** 1 when the signed-in account's real name is verified (or the game switched the checks off), else 0. */
    public int authState() {
        // Either the game's force-close switch or the platform's stored verification flag for this
        // app id gives 1.
        return authForceClose || VerifyStateCache.getFlag(false, MiCommplatform.getInstance().getMiAppInfo().getAppId()) ? 1 : 0;
    }

    public void openAuth() {
        // Opening the dialog is skipped when the checks are forced off or when no activity is
        // held.
        if (!authForceClose && activity != null) {
            activity.startActivity(new Intent(activity, AuthDialogActivity.class));
        }
    }

    /** Checks the ID number, records the real name on the signed-in account and answers Unity (24). */
    public void certification(String name, String certNo) {
        JSONObject reply = new JSONObject();
        try {
            AccountServer.Account user = AccountService.instance().user;
            // A failing number puts the validator's own message into the reply, so the game sees
            // the reason; with no account, the message says so instead.
            if (user == null || !identityCardVerification(certNo)) {
                reply.put("code", 1).put("message", user == null ? "not signed in" : CDKeyDialog.validateNumber(certNo));
            } else {
                // The real name is recorded on the game server under the account name and the
                // platform flag is set, so authState then reports 1.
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

    /**
     * Posts type 28 with the profile's level: "0" when the profile has no level or cannot be
     * parsed, and "" when nobody is signed in.
     */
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
            // Removes the account from the server by name and signs out locally. Type 0 with false
            // is posted whether or not anyone was signed in.
            AccountServer.getInstance().remove(user.name);
            AccountService.instance().user = null;
        }
        EventBus.getDefault().post(new EventMessage(0, false));
    }

    public void getUserSysInfo(String callback) {
        // The string is only passed as the id, and a type 1 post ignores it, so this answers
        // exactly like a user-info request.
        post(1, AccountService.instance().user != null, callback);
    }

    public void reportUserGameInfo(String key, String value, int hasPurchased, String balance, String pet, String vipLevel, int pvpLevel, int sex, String phoneNum) {
        // The key serves both as the answer id and as the profile field that holds value; answer
        // -1 means nothing is posted back.
        gameSystemSave(-1, key, key, value, "hasPurchased", hasPurchased, "balance", balance, "pet", pet, "vipLevel", vipLevel,
                "pvpLevel", pvpLevel, "sex", sex, "phoneNum", phoneNum);
    }

    public void reportUserData(String properties) {
        AccountServer.Account user = AccountService.instance().user;
        if (user != null) {
            // Stores the raw properties string without parsing it, then answers exactly as
            // getReportUserData does.
            user.data.put("properties", properties);
        }
        getReportUserData();
    }

    public void getReportUserData() {
        AccountServer.Account user = AccountService.instance().user;
        String properties = user == null ? null : user.data.get("properties");
        // Type 23 here carries the uid as text, then 0 with the properties when some are stored,
        // or 1 with "" when none are. gameSystemReport answers with the same type number.
        EventBus.getDefault().post(new EventMessage(23, user == null ? "" : String.valueOf(user.uid), properties == null ? 1 : 0,
                properties == null ? "" : properties));
    }


    // Pay, fee points, orders, order recovery
    public void setPayWxFirst() {
        PayManager.getInstance().setDefaultPayType(PayManager.PAY_TYPE_WX);
    }

    public void setPayZfbFirst() {
        PayManager.getInstance().setDefaultPayType(PayManager.PAY_TYPE_ZFB);
    }

    public void initGameConfig(int payType) {
        PayManager.getInstance().initGameConfig(payType);
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public boolean isPayReady() {
        // Ready means the default pay type has at least one fee item.
        return getFeeItems(getDefaultPayType()).length() > 0;
    }

    public boolean isBillingPointExist(String consumPointName) {
        try {
            // The point name must be a decimal item index; any other text counts as absent.
            return PayManager.getInstance().getFeeItem(getDefaultPayType(), Integer.parseInt(consumPointName)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String getDefaultFeeInfo() {
        return getFeeInfoByType(getDefaultPayType());
    }

    public String getDefaultFeeItem(int itemIndex) {
        return getFeeItemByTypeAndId(itemIndex, getDefaultPayType());
    }

    public String getFeeInfoByType(int type) {
        JSONArray items = getFeeItems(type);
        // An empty list gives "" rather than "[]".
        return items.length() == 0 ? "" : items.toString();
    }

    /**
     * arg1 is the pay type and itemIndex the item, in getFeeItem's (type, index) order used
     * elsewhere in this class.
     */
    public String getFeeItemByTypeAndId(int itemIndex, int arg1) {
        JSONObject item = PayManager.getInstance().getFeeItem(arg1, itemIndex);
        return item == null ? "" : item.toString();
    }

    public int getGiftCtrlFlagUse(int index) {
        JSONObject item = PayManager.getInstance().getFeeItem(getDefaultPayType(), index);
        // 0 when there is no such item or the item has no giftCtrlFlag.
        return item == null ? 0 : item.optInt("giftCtrlFlag");
    }

    private static JSONArray getFeeItems(int payType) {
        return PayManager.getInstance().getFeeItems(payType);
    }

    public void orderPay(HashMap<String, String> consumPointName) {
        // Every orderPay overload ends either here or in payFeePoint. The map keys are whatever
        // the game sent, plus the id set by the overloads that build the map.
        PayManager.getInstance().pay(consumPointName);
    }

    /**
     * An order as a JSON object with the keys of orderPay(HashMap).
     */
    public void orderPay(String consumPointName) {
        // Each value is copied as a string. Text that does not parse as a JSON object is sent as
        // the id itself, so "12" gives {id=12}.
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject json = new JSONObject(consumPointName);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            params.put("id", consumPointName);
        }
        orderPay(params);
    }

    /**
     * Overloads without a pay type use the default one, and those without extra info pass "". They
     * end in payFeePoint with a null order number.
     */
    public void orderPay(int consumPointName) {
        orderPay(consumPointName, getDefaultPayType(), "");
    }

    public void orderPay(int consumPointName, HashMap<String, String> payType) {
        // Copies the caller's map before adding id, so that map is left unchanged; an id already
        // in it is overwritten.
        HashMap<String, String> params = new HashMap<>(payType);
        params.put("id", String.valueOf(consumPointName));
        orderPay(params);
    }

    public void orderPay(int consumPointName, String payType) {
        orderPay(consumPointName, getDefaultPayType(), payType);
    }

    public void orderPay(int consumPointName, int payType) {
        orderPay(consumPointName, payType, "");
    }

    public void orderPay(int consumPointName, int payType, String extendInfo) {
        PayManager.getInstance().payFeePoint(consumPointName, payType, null, extendInfo);
    }

    public void orderPay(int consumPointName, int orderNo, int payType, String extendInfo) {
        // The int order number is passed on as its decimal text.
        PayManager.getInstance().payFeePoint(consumPointName, payType, String.valueOf(orderNo), extendInfo);
    }

    public void orderPay(int payId, int payPrice, String payName, String payDesc, int payType, String userId, String orderNo, String extendInfo) {
        orderPay(payId, payPrice, payName, payDesc, payType, userId, orderNo, extendInfo, "");
    }

    public void orderPay(int payId, int payPrice, String payName, String payDesc, int payType, String userId, String orderNo, String extendInfo, String notifyUrl) {
        // payDesc, userId and notifyUrl are not sent; the remaining fields become string entries
        // for the map overload.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(payId));
        params.put("price", String.valueOf(payPrice));
        params.put("name", payName);
        params.put("payType", String.valueOf(payType));
        params.put("orderNo", orderNo);
        params.put("extendInfo", extendInfo);
        orderPay(params);
    }

    public void orderPayWithType(int consumPointName, int orderNo, int arg2, String extendInfo) {
        // arg2 is passed on as the pay type.
        orderPay(consumPointName, orderNo, arg2, extendInfo);
    }

    public void checkOrderId(String orderId) {
        PayManager.getInstance().checkOrder(orderId);
    }

    public void replenishmentPayOrder() {
        PayManager.getInstance().replenish();
    }

    /**
     * Returns PayManager's consume answer straight to the caller, unlike the order queries, which
     * post their answers.
     */
    public String consumePayOrder(String goodId) {
        return PayManager.getInstance().consume(goodId);
    }

    /**
     * The switch is only stored and reported here; nothing in this class acts on it.
     */
    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void setConsumeOrderSwitch(boolean flag) {
        this.consumeOrderSwitch = flag;
    }

    public void showPayFailDialog() {
        if (activity != null) {
            // Shown only while an activity is held. It uses the app's pay-failure text and an OK
            // button that just dismisses the dialog.
            new AlertDialog.Builder(activity).setMessage(R.string.pay_fail_message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public String getUnshippedOrderList() {
        // Runs on the calling thread; the InThread variant below does the same work on a new
        // thread and posts the result.
        return PayManager.toJson(PayManager.getInstance().getUnshipped()).toString();
    }

    public void getUnshippedOrderListInThread() {
        // Starts a new thread for each call; EventBus then delivers the type 26 post according to
        // each subscriber's thread mode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessage(26, "1", getUnshippedOrderList()));
            }
        }).start();
    }

    public void getLostOrderData() {
        // Sends the "1" flag even when the list is empty, unlike getOrderData.
        EventBus.getDefault().post(new EventMessage(26, "1", getUnshippedOrderList()));
    }

    public void getLostOrderDataV3() {
        getLostOrderData();
    }

    /**
     * The orders named in a comma-separated list of order numbers, to the game as EventMessage 26.
     */
    public void getOrderData(String valName) {
        List<PayManager.Order> found = new ArrayList<>();
        // Order numbers are trimmed and unknown ones are skipped. With "A1, B2" and only A1
        // stored, the post is "1" with a one-order list; with no match it is "0" with an empty
        // list.
        for (String orderNo : valName.split(",")) {
            PayManager.Order order = PayManager.getInstance().findOrder(orderNo.trim());
            if (order != null) {
                found.add(order);
            }
        }
        EventBus.getDefault().post(new EventMessage(26, found.isEmpty() ? "0" : "1", PayManager.toJson(found).toString()));
    }

    public void getOrderDataV3(String idList) {
        getOrderData(idList);
    }

    public void updateOrderState(String ordinal) {
        PayManager.getInstance().ship(ordinal);
    }

    public void updateOrderStateV3(String ordinal) {
        updateOrderState(ordinal);
    }

    public void getProdouctData() {
        // Product data is the default pay type's fee list ("" when there is none), always sent
        // with the "1" flag.
        EventBus.getDefault().post(new EventMessage(26, "1", getDefaultFeeInfo()));
    }

    public void getProdouctDataV3() {
        getProdouctData();
    }

    public void reportPayResult(String orderid, int arg1, int amount, int chargeStatus) {
        // Only the charge status is kept; the order id, arg1 and amount are dropped.
        this.chargeStatus = chargeStatus;
    }

    public void TJChargeResult(String result) {
        try {
            // A non-numeric result is logged, and the previous status stays.
            this.chargeStatus = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            Logger4.log("GameSdkFacade", "charge result " + result);
        }
    }

    public int getChargeStatus() {
        return chargeStatus;
    }


    // CD-key / redeem code
    public boolean CDKeyIsSupport() {
        // CD-key support follows the CD-key server's availability.
        return redeemEnable();
    }

    public void useCDKey(String code) {
        askCDKeyServer(code, true);
    }

    public void getDhmInfo(String code) {
        askCDKeyServer(code, false);
    }

    public boolean redeemEnable() {
        return CDKeyServer.getInstance().isAvailable();
    }

    /**
     * Asks the game server about a CD key (and redeems it when asked to); the answer goes to the game
     * as EventMessage 14: "1" or "0", the error message, the reward's name.
     */
    private void askCDKeyServer(String code, boolean redeem) {
        String result = "0";
        String error = "";
        String reward = "";
        // Blank codes never reach the server; the answer still goes out, with "0" and an error
        // text.
        if (code == null || code.trim().isEmpty()) {
            error = "empty code";
        } else {
            try {
                // Both branches trim the code. Any exception from the server call becomes the
                // error text, which is null when the exception carries no message.
                reward = redeem ? CDKeyServer.getInstance().redeem(code.trim()) : CDKeyServer.getInstance().info(code.trim());
                result = "1";
            } catch (Exception e) {
                error = e.getMessage();
            }
        }
        EventBus.getDefault().post(new EventMessage(14, result, error, reward));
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

    /** The channel ad layer (its adapter is set at the ad SDK's start). */
    private ActivityLifecycleListener ads() {
        // The ad layer is the native-ad library's shared instance, looked up again on each call.
        return ActivityLifecycleListener.getInstance();
    }

    public boolean isAdReady(String adType) {
        return ads().isAdReady(adType);
    }

    public boolean isAdTypeExist(String adType) {
        return ads().isAdTypeExist(adType);
    }

    public boolean isAdBeOpenInLevel(String adType, int sceneId) {
        // The scene id is ignored; the result only says whether the placement type exists.
        return ads().isAdTypeExist(adType);
    }

    /** Loads and shows the placement's ad; an unknown placement fails at once. */
    public void openAd(String adType) {
        if (!ads().loadAd(adType, true)) {
            // A placement that loadAd rejects gets a JsonParams failure post at once; a true
            // return posts nothing here.
            EventBus.getDefault().post(new JsonParams(adType, "", 1, 3, 0, "", "", "", "", false));
        }
    }

    public void openAd(String adType, int positionId1, int positionId2, int positionId3, int positionId4) {
        // The position ids, like the sizes and callbacks of the show variants below, are ignored;
        // each of those variants ends in openAd.
        openAd(adType);
    }

    public void closeAd(String adType) {
        ads().closeAd(adType);
    }

    public void showMsgAD(String callback, String adType) {
        openAd(adType);
    }

    public void closeMSGAD(String adType) {
        closeAd(adType);
    }

    public void openYsAd(String adType, int positionId1, int positionId3, int positionId4) {
        openAd(adType);
    }

    public void openYsAdLimitSize(String adType, int positionId1, int positionId2, int positionId3, int positionId4, int limitSize) {
        openAd(adType);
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
        return ads().getNativeData(adType);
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
        // Queues the URL with the system download manager using default request settings; no
        // completion is reported back to the game.
        context.getSystemService(DownloadManager.class).enqueue(new DownloadManager.Request(Uri.parse(url)));
    }

    public int getButtonType(int index) {
        return 0;
    }


    // Analytics / tracking (TJ* = statistics)
    public void setTjParameter(String val) {
        this.tjParameter = val;
        // The value is kept and also handed to the analytics hub as its custom parameter.
        AnalyticsHub.getInstance().trackCustomParameter(val);
    }

    public void setALiYunUpData(String val) {
        this.aLiYunUpData = val;
        try {
            // The JSON object's top-level keys become a map for the analytics hub, with nested
            // values left as org.json objects. Bad JSON is only logged.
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
        // The event number becomes the event name, and the struct number becomes its value as
        // text.
        Analytics2.logEventWithName(eventNo, String.valueOf(structNum));
    }

    public void reportAbTestAction(String action) {
        Analytics2.logEvent(action);
    }

    public void reportBalance(int quota, int from) {
        // Logged as a bonus amount, with quota in the price position and from in the pay-type
        // position, as bonus(double, int) does.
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
        // The scene name is not sent; the game gets only a type 9 message with no arguments.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(9));
    }


    // Cash-out / withdraw / red packets (netCash*)
    // The server groups (cash-out, invites, PvP, points wall, surveys, notices) ask the game platform's
    // server at the address that the application's meta-data "game_server" names, with Unity's
    // arguments as fields; the answer (code 0 = success, else the HTTP code; the body) goes to Unity.
    private interface ServerAnswer {
        void onAnswer(int code, String info);
    }

    /**
     * answer may be null when no reply is wanted. The call name becomes the last path segment
     * after the game_server value; HTTP 200 maps to code 0, any other status is passed on as the
     * code, and the body becomes the info.
     */
    private void askServer(String call, final ServerAnswer answer, Object... fields) {
        NetClient.getInstance().request(BaseAdRequest.getMetaData(context, "game_server") + "/" + call, fields(fields),
                answer == null ? null : response -> answer.onAnswer(response.code == 200 ? 0 : response.code, response.body), TAG);
    }

    /**
     * Answers Unity in EventMessage type: 3 (success), 4 (info, code), 6, 13, 16 (code, info), others (code, call, info).
     */
    private void askServer(final int type, final String call, Object... fields) {
        // For example, a 500 response posts (body, 500) for type 4, and (500, call, body) for type
        // 7, the shape the cash, invite and PvP calls use.
        askServer(call, (code, info) -> {
            Object[] args;
            if (type == 3) {
                args = new Object[]{code == 0};
            } else if (type == 4) {
                args = new Object[]{info, code};
            } else if (type == 6 || type == 13 || type == 16) {
                args = new Object[]{String.valueOf(code), info};
            } else {
                args = new Object[]{code, call, info};
            }
            EventBus.getDefault().post(new EventMessage(type, args));
        }, fields);
    }

    private void askCashServer(final int cashType, String call, Object... fields) {
        // Cash answers always go out as type 5, with the requested cash type placed between the
        // code and the info.
        askServer(call, (code, info) -> EventBus.getDefault().post(new EventMessage(5, code, cashType, info)), fields);
    }

    private static HashMap<String, String> fields(Object... fields) {
        HashMap<String, String> map = new HashMap<>();
        // Pairs become string entries. A trailing key with no value is dropped, and String.valueOf
        // turns null into "null"; openIntegralActivity's single "" therefore yields an empty map.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            map.put(String.valueOf(fields[i]), String.valueOf(fields[i + 1]));
        }
        return map;
    }

    private void openServerPage(String page, Object... fields) {
        // Builds the page URL from the server address and the page name, then appends each field
        // as a query parameter in the HashMap's unspecified order.
        Uri.Builder url = Uri.parse(BaseAdRequest.getMetaData(context, "game_server") + "/" + page).buildUpon();
        for (Map.Entry<String, String> field : fields(fields).entrySet()) {
            url.appendQueryParameter(field.getKey(), field.getValue());
        }
        openWeb(url.toString(), page);
    }

    private void openWeb(String url, String title) {
        // Every in-app page opens through this one web-screen call, server pages included, and it
        // uses the held activity.
        sdk.ads.core.modules.web.AppContextHolder.adView().activity(activity, url, title, null);
    }

    public void netCashWXLogin(String apiKey, String name, String pwd, String code) {
        // Every netCash call answers as type 7 with (code, call name, body), so the game tells
        // these answers apart by the call name.
        askServer(7, "netCashWXLogin", "apiKey", apiKey, "name", name, "pwd", pwd, "code", code);
    }

    public void netCashGetUserInfo(String userId, String apiKey) {
        askServer(7, "netCashGetUserInfo", "userId", userId, "apiKey", apiKey);
    }

    public void netCashBindAL(String userId) {
        askServer(7, "netCashBindAL", "userId", userId);
    }

    public void netCashBindWX(String userId, String code, String apiKey, String apiSecret) {
        askServer(7, "netCashBindWX", "userId", userId, "code", code, "apiKey", apiKey, "apiSecret", apiSecret);
    }

    public void netCashLogin() {
        askServer(7, "netCashLogin");
    }

    public void netCashAwardCoins(int coins) {
        askServer(7, "netCashAwardCoins", "coins", coins);
    }

    public void netCashCustomWithDraw(String userId, float amount) {
        askServer(7, "netCashCustomWithDraw", "userId", userId, "amount", amount);
    }

    public void netCashEnterWallet() {
        askServer(7, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        askServer(7, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String userId, String apiKey, float amount) {
        askServer(7, "netCashGetNewWithDraw", "userId", userId, "apiKey", apiKey, "amount", amount);
    }

    public void netCashGetPiggly() {
        askServer(7, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        askServer(7, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String userId) {
        askServer(7, "netCashGetRecordRequire", "userId", userId);
    }

    public void netCashGetRequireWithDraw(String userId, String apiKey, float amount) {
        askServer(7, "netCashGetRequireWithDraw", "userId", userId, "apiKey", apiKey, "amount", amount);
    }

    public void netCashGetRequireWithDraw(String userId, String apiKey, int amount) {
        askServer(7, "netCashGetRequireWithDraw", "userId", userId, "apiKey", apiKey, "amount", amount);
    }

    public void netCashGetWithDrawConfig() {
        askServer(7, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String userId, int type, float amount) {
        askServer(7, "netCashLimitWithdraw", "userId", userId, "type", type, "amount", amount);
    }

    public void netCashQuickAward(int type, String userId, int coins) {
        askServer(7, "netCashQuickAward", "type", type, "userId", userId, "coins", coins);
    }

    public void netCashWithDrawCoins(String userId, int coins, float amount) {
        askServer(7, "netCashWithDrawCoins", "userId", userId, "coins", coins, "amount", amount);
    }

    public void netCashWithdraw(String userId, int type, float amount) {
        askServer(7, "netCashWithdraw", "userId", userId, "type", type, "amount", amount);
    }

    public void cashMoney(int type, String userId, String apiKey, float amount, int source) {
        // cashMoney answers through askCashServer as type 5, echoing the requested cash type.
        askCashServer(type, "cashMoney", "type", type, "userId", userId, "apiKey", apiKey, "amount", amount, "source", source);
    }

    public void getCashConfig() {
        askServer("getCashConfig", (code, info) -> {
            // The switch is "1" only after a 200 response; the answer itself goes out as type 5
            // with cash type 0.
            redPacketSwitch = code == 0 ? "1" : "0";
            EventBus.getDefault().post(new EventMessage(5, code, 0, info));
        });
    }

    public void getWeChatInfo(int type) {
        askCashServer(type, "getWeChatInfo", "type", type);
    }

    public void getHbGroupMsg(int appKey, String userId) {
        // Group-message answers use type 12, in the generic (code, call, info) shape.
        askServer(12, "getHbGroupMsg", "appKey", appKey, "userId", userId);
    }

    public String getRedPacketSwitch() {
        return redPacketSwitch;
    }


    // Invite (referral) programme
    public void inviteADReport(int type) {
        // Invite calls answer as type 8 in the (code, call, info) shape, except inviteShare, which
        // goes to the social agents instead.
        askServer(8, "inviteADReport", "type", type);
    }

    public void inviteBindWX(String userId, String code, String apiKey, String apiSecret) {
        askServer(8, "inviteBindWX", "userId", userId, "code", code, "apiKey", apiKey, "apiSecret", apiSecret);
    }

    public void inviteGetRankInfo() {
        askServer(8, "inviteGetRankInfo");
    }

    public void inviteLogin() {
        askServer(8, "inviteLogin");
    }

    public void invitePassReport(int level) {
        askServer(8, "invitePassReport", "level", level);
    }

    public void inviteShare() {
        // Unity gives no invite parameters: the manager finds no agent in them and stops there.
        SocialAgentManager.getInstance().invite(new HashMap<String, String>());
    }

    public void inviteVisit() {
        askServer(8, "inviteVisit");
    }

    public void inviteWithDraw(int type, float amount) {
        askServer(8, "inviteWithDraw", "type", type, "amount", amount);
    }

    public void getInviteDevoteList(int page, int size) {
        askServer(8, "getInviteDevoteList", "page", page, "size", size);
    }

    public void getInviteDrawList(int page, int size) {
        askServer(8, "getInviteDrawList", "page", page, "size", size);
    }

    public void getInviteInfo() {
        askServer(8, "getInviteInfo");
    }


    // PvP
    public void pvpAdReport(int type) {
        // PvP calls all answer as type 15, in the (code, call, info) shape.
        askServer(15, "pvpAdReport", "type", type);
    }

    public void pvpBindWX(String userId, String code, String apiKey) {
        askServer(15, "pvpBindWX", "userId", userId, "code", code, "apiKey", apiKey);
    }

    public void pvpGameStart(String roomId) {
        askServer(15, "pvpGameStart", "roomId", roomId);
    }

    public void pvpLogin(String userId, String nickname, String avatar) {
        askServer(15, "pvpLogin", "userId", userId, "nickname", nickname, "avatar", avatar);
    }

    public void pvpReceiveAward(String awardId) {
        askServer(15, "pvpReceiveAward", "awardId", awardId);
    }

    public void pvpTicketReport(int type, int count) {
        askServer(15, "pvpTicketReport", "type", type, "count", count);
    }

    public void pvpWithDraw(String amount) {
        askServer(15, "pvpWithDraw", "amount", amount);
    }

    public void pvpWithDrawList(int page, int size) {
        askServer(15, "pvpWithDrawList", "page", page, "size", size);
    }


    // Points (integral) wall
    public void reportIntegral(String url) {
        // Points-wall data answers as type 6, with the code as text followed by the body.
        askServer(6, "reportIntegral", "url", url);
    }

    public void openIntegralActivity() {
        // The lone "" argument forms no pair, so the page opens without a query.
        openServerPage("integral", "");
    }

    public void openNewIntegralActivity(String type) {
        openServerPage("integral", "type", type);
    }

    public void openNewIntegralActivityV3(String type) {
        openServerPage("integralV3", "type", type);
    }

    public void getIntegralData() {
        askServer(6, "getIntegralData");
    }


    // Web pages, notices, agreements, feedback, sharing, store
    public void openActivityPage() {
        openServerPage("activityPage");
    }

    public void openActivityWeb(String url, String title) {
        openWeb(url, title);
    }

    public void openDialogWeb(String url, String title) {
        openWeb(url, title);
    }

    public void openActivityNotice() {
        openServerPage("activityNotice");
    }

    public void openUrl(String url) {
        // Unlike openWeb, this uses the web module's bindView and passes only the URL.
        sdk.ads.core.modules.web.AppContextHolder.adView().bindView(activity, url);
    }

    public void openInnerUrl(String url) {
        openWeb(url, "");
    }

    public int openDeepLink(String url) {
        try {
            // Returns 1 when an activity accepted the view intent and 0 when nothing can handle
            // the scheme; store links from openMarket go through here.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return 1;
        } catch (ActivityNotFoundException e) {
            return 0;
        }
    }

    public String getAssetsFileData(String fileName) {
        return AdSource.readAsset(fileName, context);
    }

    public void openAppraise() {
        // Rating opens the store page of this app's own package.
        openMarket(getPkgName());
    }

    public void openFeedback() {
        openServerPage("feedback");
    }

    public void openFeedback(String text) {
        openServerPage("feedback", "text", text);
    }

    public void openFeedback(String text, String contact) {
        openServerPage("feedback", "text", text, "contact", contact);
    }

    public void openClientCenter(String data, String isFirstInto, boolean isAudit) {
        openServerPage("clientCenter", "data", data, "isFirstInto", isFirstInto, "isAudit", isAudit);
    }

    public void openWxCustomer(String corpId, String customerUrl, ResultCallback callback) {
        // The customer page opens first, then the server is told. The callback hears only the
        // server's answer, with a 200 response counted as success.
        openUrl(customerUrl);
        askServer("openWxCustomer", (code, info) -> callback.onResult(code == 0, info), "corpId", corpId, "url", customerUrl);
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
        openServerPage("rank");
    }

    public void sumbitRankData(String rankName, int score, int level, int stars, int extra) {
        // Rank data is sent without any answer to the game.
        askServer("sumbitRankData", null, "rankName", rankName, "score", score, "level", level, "stars", stars, "extra", extra);
    }

    public void share(HashMap<String, String> shareInfo) {
        SocialAgentManager.getInstance().share(shareInfo);
    }

    /** Mini programs are the WeChat agent's (type 1, the one that openWxCustomer asks). */
    public void openMiniProgram(String miniProgramId, String params) {
        SocialAgentManager.getInstance().launchMiniProgram(1, miniProgramId, params);
    }

    public void OpenWebGLGame(String url) {
        openWeb(url, "");
    }

    public void openMarket(String packageName) {
        // Store links use the market scheme; when no store can take them openDeepLink returns 0,
        // which this call drops.
        openDeepLink("market://details?id=" + packageName);
    }

    public void openMarketPlus(String params, String data) {
        // data is not used, and params is taken as the package name.
        openDeepLink("market://details?id=" + params);
    }

    public boolean isSupportSocialAgent(int packageType) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(packageType);
    }

    public void showToast(String msg) {
        // Uses the application context, so no activity needs to be held.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void notifyNotification(int index, String title, long icon, int tick, HashMap<String, String> describe) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O onward. The channel id is the package name and
            // its label is the app name, and creating an existing channel with the same values
            // does nothing.
            manager.createNotificationChannel(new NotificationChannel(getPkgName(), getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // index is the notification id, so reusing an index replaces the earlier notification.
        // icon and tick are not used, and the text is describe's values joined one per line.
        manager.notify(index, new NotificationCompat.Builder(context, getPkgName()).setSmallIcon(R.drawable.jht)
                .setContentTitle(title).setContentText(describe == null ? "" : TextUtils.join("\n", describe.values())).build());
    }

    public boolean openNotificationSettings() {
        try {
            // Opens this app's notification settings screen; the result is false when the system
            // has no such screen.
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPkgName()));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void openDB() {
        // openDB answers as type 3 with only whether the server returned 200.
        askServer(3, "openDB");
    }

    public void getChatList() {
        // Notice, chat, holiday and mail configs answer as type 4 with (body, code).
        askServer(4, "getChatList");
    }

    public void gameHolidays() {
        askServer(4, "gameHolidays");
    }

    public void getGameNoticeConfig() {
        askServer(4, "getGameNoticeConfig");
    }

    public void getLoginNoticeConfig() {
        askServer(4, "getLoginNoticeConfig");
    }

    public void getMailConfig(String type) {
        askServer(4, "getMailConfig", "type", type);
    }


    // Surveys / questionnaires
    public void getSurveyWinConfig() {
        // The survey window config answers as type 16 with (code text, body) but, unlike
        // getSurveyVerForNet, leaves surveyResState alone.
        askServer(16, "getSurveyWinConfig");
    }

    public void getQuestionWinConfig() {
        askServer("getQuestionWinConfig", (code, info) -> {
            // The result state becomes 1 only after a 200 response; the game reads it back through
            // getQuestionResState.
            questionResState = code == 0 ? 1 : 0;
            EventBus.getDefault().post(new EventMessage(13, String.valueOf(code), info));
        });
    }

    public void getSurveyVerForNet() {
        askServer("getSurveyVerForNet", (code, info) -> {
            // Same pattern as the questionnaire config, using type 16 and surveyResState.
            surveyResState = code == 0 ? 1 : 0;
            EventBus.getDefault().post(new EventMessage(16, String.valueOf(code), info));
        });
    }

    public int getSurveyResState() {
        return surveyResState;
    }

    public int getQuestionResState() {
        return questionResState;
    }

    public void openSurveyH5(String valName) {
        openServerPage("survey", "name", valName);
    }

    public void openQuestionH5(String valName) {
        openServerPage("question", "name", valName);
    }

    public void openQuestionnaire(String questionValue) {
        // Type 27 carries only whether the server accepted the questionnaire value.
        askServer("openQuestionnaire", (code, info) -> EventBus.getDefault().post(new EventMessage(27, code == 0)),
                "question", questionValue);
    }


    // Remote config, switches, version, word filter
    /** A value that remote config has handed over, else the native config library's. */
    public String getConfigValue(final String key) {
        // Remote config takes priority. Only a null from it falls through to the native library,
        // so an empty string from remote config is returned as it is.
        String value = ConfigStore.getInstance().onLevelResult(key);
        return value != null ? value : nativeConfig(new Callable<String>() {
            public String call() {
                return RemoteConfig.getConfigValue(key);
            }
        });
    }

    public String getConfigVigameValue(final String key) {
        // Asks the native library directly and skips remote config.
        return nativeConfig(new Callable<String>() {
            public String call() {
                return RemoteConfig.queryNative(key);
            }
        });
    }

    public String getCustomSwitch(String key) {
        // Custom switches are ordinary config values, looked up in remote config first.
        return getConfigValue(key);
    }

    public String nativeGetConfigString() {
        return nativeConfig(new Callable<String>() {
            public String call() {
                return RemoteConfig.queryDefault();
            }
        });
    }

    /** The native config library's answer; "" without the library (it is not in the project). */
    private static String nativeConfig(Callable<String> query) {
        try {
            // UnsatisfiedLinkError is caught too, because a missing native library shows up as
            // that error rather than as an exception.
            return query.call();
        } catch (Exception | UnsatisfiedLinkError e) {
            return "";
        }
    }

    public boolean getAuditSwitch() {
        return false;
    }

    /**
     * With no node info kept, asks Unity for it (EventMessage 18; Unity answers with setNodeInfo).
     */
    public String getAutoNodeInfo() {
        // The current value, empty or not, is returned at once. The type 18 request only helps
        // later calls, once Unity answers through setNodeInfo.
        if (nodeInfo.isEmpty()) {
            EventBus.getDefault().post(new EventMessage(18));
        }
        return nodeInfo;
    }

    public void setNodeInfo(String v) {
        // A non-empty value stops getAutoNodeInfo from asking Unity again.
        this.nodeInfo = v;
    }

    public void setGameName(String v) {
        this.gameName = v;
    }

    public void getBlackConfig(String param) {
    }

    /** No update server is joined: Unity gets the update info there is, none. */
    public void getVerForNet() {
        EventBus.getDefault().post(new EventMessage(17, getUpdateInfo()));
    }

    public String getUpdateInfo() {
        return "";
    }

    /** No word list is given to the shell, so the text passes unchanged. */
    public String wordFilter(String text) {
        return text;
    }

    public void wordFilterUpdate() {
    }


    // App and device info
    public String getAppid() {
        // Read from the application's meta-data under the given key, like dnid, buy_channel, prjid
        // and lsn below.
        return BaseAdRequest.getMetaData(context, "appid");
    }

    public String getAppKey() {
        return AppContextHolder.getAppKey(context);
    }

    public String getVerName() {
        return EmptyMarker.getSelfVersionName(context);
    }

    public String getDnid() {
        return BaseAdRequest.getMetaData(context, "dnid");
    }

    public String getBuyChannel() {
        return BaseAdRequest.getMetaData(context, "buy_channel");
    }

    public String getBuyUserId() {
        return BaseAdRequest.getMetaData(context, "buy_userid");
    }

    public String getPrjid() {
        return BaseAdRequest.getMetaData(context, "prjid");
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
        StringBuilder out = new StringBuilder();
        // Lists the class of each app task's top activity, comma separated. A task with no top
        // activity adds an empty slot, so a second task without one turns "x.Main" into "x.Main,".
        for (ActivityManager.AppTask task : context.getSystemService(ActivityManager.class).getAppTasks()) {
            ComponentName top = task.getTaskInfo().topActivity;
            out.append(out.length() > 0 ? "," : "").append(top == null ? "" : top.getClassName());
        }
        return out.toString();
    }

    public String getLaunchOption() {
        // The data URI of the held activity's current intent, which onNewIntent replaces; "" when
        // there is no activity or no data.
        String data = activity == null ? null : activity.getIntent().getDataString();
        return data == null ? "" : data;
    }

    /**
     * 0: no network, 1: Wi-Fi, 2: mobile or other.
     */
    public int getNetState() {
        // Uses the NetworkInfo API; no active network, or one that is not yet connected, gives 0.
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any other connected type reports 2, Ethernet and VPN included.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public int getCurBatteryLev() {
        // The battery level as the system's capacity percentage, 0 to 100.
        return context.getSystemService(BatteryManager.class).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public String getOpenGLVersion() {
        return context.getSystemService(ActivityManager.class).getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getSignature() {
        return SignatureUtil.getSignature(context);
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
        // The SSID text exactly as WifiManager reports it, quotes included.
        return context.getSystemService(WifiManager.class).getConnectionInfo().getSSID();
    }

    public String getCity() {
        return CityProvider.getInstance().getCityName();
    }

    public long getElapsedRealtime() {
        return ActivityLifecycleDispatcher.getInstance().container();
    }

    public int getMusicVolume() {
        // The current music stream volume in the device's own volume steps, not as a percentage.
        return context.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getIp() {
        InetAddress address = AdContainer.getLocalAddress();
        // The IP address as text, or "" when no local address is found.
        return address == null ? "" : address.getHostAddress();
    }

    public String getLsn() {
        return BaseAdRequest.getMetaData(context, "lsn");
    }

    public String getAndroidId() {
        return AdContainer.getAndroidId(context);
    }

    public int getMarketType() {
        String type = BaseAdRequest.getMetaData(context, "market_type");
        // isDigitsOnly is true for "", hence the extra empty check. For example, "3" gives 3, and
        // "3a" or "" gives 0.
        return TextUtils.isDigitsOnly(type) && !type.isEmpty() ? Integer.parseInt(type) : 0;
    }

    public int getIsHarmonyOs() {
        try {
            // Reads the OS brand by reflection on a vendor class; if the class is absent or any
            // reflective step fails, the result is 0.
            Object brand = Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    public void shockPhone() {
        // The default vibration lasts 300 milliseconds.
        shockPhoneTime(300);
    }

    public void shockPhoneTime(long time) {
        // time is in milliseconds and is passed to the one-shot vibrate call.
        context.getSystemService(Vibrator.class).vibrate(time);
    }


    // Permissions
    public boolean grantedPermission(String permission) {
        // Permission checks and requests go through the AppExecutors helper, and the request needs
        // the held activity.
        return AppExecutors.checkPermission(context, permission);
    }

    public void requestPermissions(String permission) {
        AppExecutors.requestPermissions(activity, permission);
    }
}
