/*
 * Unity activity that acts as the Java end of a game SDK bridge. Unity calls its public methods,
 * and most of them forward to the GameSdkFacade singleton, either directly or inside a Runnable
 * handed to MainThreadRunner.runOnMainThread. Results travel the other way: SDK callbacks post
 * EventMessage, JsonParams or String objects to the default EventBus, the @Subscribe handlers here
 * receive them on the main thread, and each *CallUnity method builds one string for
 * UnityPlayer.UnitySendMessage. Lifecycle callbacks are mirrored by hand into
 * ActivityLifecycleTracker, whose Lifecycle is what getLifecycle exposes, and onCreate must run
 * first because it registers with EventBus and fills gameManager.
 */
package com.mivonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils.ActivityUtils;
import app.common.util.helper.base.SdkBridge;
import app.sdk.bridge.ActivityLifecycleTracker;
import app.sdk.bridge.EventMessage;
import app.sdk.bridge.GameSdkFacade;
import app.sdk.bridge.JsonParams;
import app.sdk.bridge.debug.DebugHelper;
import app.sdk.core.config.remote.ConfigStore;
import app.sdk.core.config.startup.CDKeyDialog;
import app.sdk.core.util.common.Logger4;
import app.sdk.core.util.common.MainThreadRunner;

/**
 * Implements LifecycleOwner by delegating to gameLifecycle instead of a framework lifecycle, so
 * any observer added through getLifecycle, including GameSdkFacade in init(), only sees what the
 * on* overrides below forward to the tracker by hand.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Set in init() to the same object GameSdkFacade.getInstance() returns; it is null before
     * onCreate has run, and onKeyUp, onKeyDown, onResume, onPause and isExistModule use it without
     * a null check.
     */
    public GameSdkFacade gameManager;

    /**
     * Built during construction with this activity; each lifecycle override forwards to it after
     * the superclass call, except onBackPressed, which calls it instead of the superclass.
     */
    public ActivityLifecycleTracker gameLifecycle = new ActivityLifecycleTracker(this);

    /**
     * Log tag used by most log calls in this class; a few calls pass their own decrypted tag
     * instead.
     */
    private String TAG = HexDecryptUtils.decrypt(new byte[] {}, 123);

    /**
     * These three lists are filled together, in PayResultCallUnity's first type branch, and each
     * is trimmed one entry at a time by its Clear method; payList holds amounts, tradeList order
     * plus amount, tradeInfoList order, amount and ord, all in memory on this instance.
     */
    public ArrayList<Integer> payList = new ArrayList<Integer>(); //每次打开游戏成功支付的订单列表
    /**
     * Entries have the form order, separator, money, which is why ClearTradeIdList matches them by
     * substring rather than by equality.
     */
    public ArrayList<String> tradeList = new ArrayList<String>(); //每次打开游戏成功支付的订单列表
    /**
     * Entries join order, money and ord with separators; GetLostTradeInfoList hands them back in
     * insertion order.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<String>(); //每次打开游戏成功支付的订单列表


    /**
     * Setup runs in a fixed order: orientation, then the superclass creates the Unity player, then
     * EventBus registration and init(), so that the subscriber methods and gameManager are ready
     * before gameLifecycle.onCreate and the SDK configuration calls that follow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Orientation is requested before super.onCreate so the window starts in the configured
        // orientation; any exception from CDKeyDialog is swallowed and the default orientation
        // stays in place.
        try {
            setRequestedOrientation(CDKeyDialog.getInstance().getOrientation());
        } catch (Exception e) {
        }

        // Resets the corner tap counters used by test(), so a recreated activity starts counting a
        // burst from zero.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without this registration none of the @Subscribe
        // handlers below would receive the EventMessage, JsonParams or String posts that carry SDK
        // results back to Unity.
        EventBus.getDefault().register(this);
        // init() runs before gameLifecycle.onCreate, so GameSdkFacade is already an observer of
        // the tracker's Lifecycle when the tracker is told about creation.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);

        // Both configuration checks are optional: an exception from CDKeyDialog skips hiding the
        // update window and setting the force-update flag without stopping startup.
        try {
            if (CDKeyDialog.getInstance().shouldHideUpdateWin()) {
                hideUpdateWin();
            }
            boolean isForceUpdate = CDKeyDialog.getInstance().isForceUpdate();
            // Only a true value is pushed to the facade, so a false reading here leaves any
            // force-update state already on the facade unchanged.
            if (isForceUpdate) {
                GameSdkFacade.getInstance().setForceUpdate(isForceUpdate);
            }
        } catch (Exception e) {
        }

        // The exit callback logs and destroys the inherited mUnityPlayer; it does not call
        // finish() on this activity itself.
        GameSdkFacade.getInstance().setExitCallBack(new GameSdkFacade.ExitCallback() {

            @Override
            public void onExit() {
                Logger4.isProductionBuild(TAG, HexDecryptUtils.decrypt(new byte[] {}, 158));
                mUnityPlayer.destroy();
            }
        });

    }

    /**
     * Attaches the debug helper to this activity, caches the facade singleton in gameManager,
     * gives it this activity as context and adds it as an observer of getLifecycle(); called once
     * from onCreate.
     */
    public void init() {
        DebugHelper.getInstance().attach(this);
        gameManager = GameSdkFacade.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    /**
     * Returns the tracker's Lifecycle instead of a framework one, so lifecycle state seen by
     * observers comes only from the forwarding calls in this class.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    /**
     * Turns a permission result into one of the result codes listed on requestPermissionsCallUnity
     * and reports it to Unity. For request code 1 on API 23 and above, all granted gives 0;
     * otherwise permissions[0] alone decides between 1, no rationale to show, and 2. Example:
     * permissions {A, B} with grants {0, -1} where A may still show a rationale gives flag true
     * and result code 2.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Any other request code is reported as 3 and returns early, so
        // super.onRequestPermissionsResult is not called for it.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // With request code 1 below API 23 nothing is sent to Unity; only the superclass is
        // informed.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = false;
            // A -1 in any position, the value of PackageManager.PERMISSION_DENIED, counts as a
            // denial. grantResults is indexed up to permissions.length, so both arrays must be the
            // same size; an empty permissions array leaves flag false and reports 0.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == -1) {
                    flag = true;
                }
            }
            if (!flag) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {

                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {

                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults);
    }

    // resultCode: 0 全部授权, 1 拒绝且不再提示说明, 2 拒绝但可再次说明, 3 其它请求码
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int resultCode) {
        // Builds one JSON object per permission by parsing text assembled around the permission
        // name and its grant value, then wraps request code, result code and that array in a
        // top-level object sent to Unity as a string. Any exception, such as a JSONException from
        // a permission name that does not fit the assembled text, is only printed and Unity gets
        // no message for that result.
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonarry = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                JSONObject chind = new JSONObject(HexDecryptUtils.decrypt(new byte[] {}, 16) + permissions[i] + HexDecryptUtils.decrypt(new byte[] {}, 235) + grantResults[i] + Base64DecryptUtils.decrypt(new byte[] {}, 234));
                jsonarry.put(chind);
            }

            json.put(Base64DecryptUtils.decrypt(new byte[] {}, 166), requestCode);
            json.put(HexDecryptUtils.decrypt(new byte[] {}, 203), resultCode);
            json.put(HexDecryptUtils.decrypt(new byte[] {}, 128), jsonarry);

            Logger4.isProductionBuild(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 128) + json.toString());
            // UnitySendMessage takes the target GameObject name, the method name on it and one
            // string argument, so the whole result has to travel as a single JSON string.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 182), HexDecryptUtils.decrypt(new byte[] {}, 15), json.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPayWxFirst() {
        GameSdkFacade.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        GameSdkFacade.getInstance().setPayZfbFirst();
    }

    public void initGameConfig(int payType) {
        GameSdkFacade.getInstance().initGameConfig(payType);
    }

    public void setTjParameter(String val) {
        GameSdkFacade.getInstance().setTjParameter(val);
    }

    public void setALiYunUpData(String val) {
        GameSdkFacade.getInstance().setALiYunUpData(val);
    }

    //设置广告配置参数
    public void setCommonParameter(String val) {
        GameSdkFacade.getInstance().setCommonParameter(val);
    }

    public void setHideAdFlag(int val) {
        GameSdkFacade.getInstance().setHideAdFlag(val);
    }

    /**
     * Unity-facing toggle that always passes 0 as the second argument; onResume later passes
     * gameManager.isKey() with 600 and onPause false with 0, so a value set here can be replaced
     * on the next resume or pause.
     */
    public void setKeyEnable(boolean key) {
        GameSdkFacade.getInstance().setKeyEnable(key, 0);
    }

    public String getConfigValue(String key) {
        return GameSdkFacade.getInstance().getConfigValue(key);
    }

    public String getAppid() {
        return GameSdkFacade.getInstance().getAppid();
    }

    //返回游戏KEY
    public String getAppKey() {
        return GameSdkFacade.getInstance().getAppKey();
    }

    //返回游戏版本名
    public String getVerName() {
        return GameSdkFacade.getInstance().getVerName();
    }

    /// 第三方账号注册接口
    public void gameSystemRegister(String nickname, String domainName, String type, int sex, int spend, int level, int star, HashMap<String, String> param, String pfId, String extendId, String desc) {
        // Registration goes through gameSystemLogin with operation code 1001 and an empty id, the
        // same code and id the HashMap login overload sends; the operation code, not the method
        // name, is what reaches the facade.
        GameSdkFacade.getInstance().gameSystemLogin(1001, "", nickname, domainName, type, sex, spend, level, star, param, pfId, extendId, desc);
    }

    /// 第三方账号登录接口
    public void gameSystemLogin(String nickname, String domainName, String type, int sex, int spend, int level, int star, HashMap<String, String> param, String pfId, String extendId, String desc) {
        // Login without an id: the id is sent as an empty string alongside operation code 1001.
        GameSdkFacade.getInstance().gameSystemLogin(1001, "", nickname, domainName, type, sex, spend, level, star, param, pfId, extendId, desc);
    }

    /// 第三方账号登录接口
    public void gameSystemLogin(String id, String nickname, String domainName, String type, int sex, int spend, int level, int star, HashMap<String, String> param, String pfId, String extendId, String desc) {
        // Same as the overload above but with an explicit id, which is passed through as the
        // second argument.
        GameSdkFacade.getInstance().gameSystemLogin(1001, id, nickname, domainName, type, sex, spend, level, star, param, pfId, extendId, desc);
    }

    /// 第三方账号登录接口
    public void gameSystemLogin(String nickname, String domainName, String type, int sex, int spend, int level, int star, String param, String pfId, String extendId, String desc) {
        // Same as the HashMap login overload except param is a string, which selects a different
        // gameSystemLogin overload on the facade.
        GameSdkFacade.getInstance().gameSystemLogin(1001, "", nickname, domainName, type, sex, spend, level, star, param, pfId, extendId, desc);
    }

    /// 第三方账号查询接口
    public void gameSystemQuery(String id) {
        // Query by id alone: operation code 1002 with empty strings for every text field and 0 for
        // every number field.
        GameSdkFacade.getInstance().gameSystemLogin(1002, id, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    /// 第三方账号查询接口
    public void gameSystemQuery(String id, String nickname, String domainName, String type, int sex, int spend, int level, int star, HashMap<String, String> param, String pfId, String extendId, String desc) {
        // Full query forms use operation code 1002 and differ only in whether param is a map or a
        // string.
        GameSdkFacade.getInstance().gameSystemLogin(1002, id, nickname, domainName, type, sex, spend, level, star, param, pfId, extendId, desc);
    }

    /// 第三方账号查询接口
    public void gameSystemQuery(String id, String nickname, String domainName, String type, int sex, int spend, int level, int star, String param, String pfId, String extendId, String desc) {
        GameSdkFacade.getInstance().gameSystemLogin(1002, id, nickname, domainName, type, sex, spend, level, star, param, pfId, extendId, desc);
    }

    public void gameSystemBind(String id, String nickname, String domainName, String type, String extendId, int sex) {
        GameSdkFacade.getInstance().gameSystemBind(id, nickname, domainName, type, extendId, sex);
    }

    //游戏第三方账号上报
    public void gameSystemReport(String id, int spend, int level, int star, HashMap<String, String> param, String pfId, String extendId) {
        // Reports use operation code 2001 through gameSystemReport; the two overloads differ only
        // in whether param is a map or a string.
        GameSdkFacade.getInstance().gameSystemReport(2001, id, spend, level, star, param, pfId, extendId);
    }

    //游戏第三方账号上报
    public void gameSystemReport(String id, int spend, int level, int star, String param, String pfId, String extendId) {
        GameSdkFacade.getInstance().gameSystemReport(2001, id, spend, level, star, param, pfId, extendId);
    }

    public void setGameSystemUrl(String key) {
        // The single-argument form supplies a decrypted default url to the two-argument facade
        // call.
        GameSdkFacade.getInstance().setGameSystemUrl(key, HexDecryptUtils.decrypt(new byte[] {}, 116));
    }

    public void setGameSystemUrl(String key, String url) {
        GameSdkFacade.getInstance().setGameSystemUrl(key, url);
    }

    public void setDomainType(int v) {
        GameSdkFacade.getInstance().setDomainType(v);
    }

    //设置是否输出日志
    public void setLogFlag(boolean v) {
        GameSdkFacade.getInstance().setLogFlag(v);
    }

    public void setAccountId(String id) {
        GameSdkFacade.getInstance().setAccountId(id);
    }

    /// 设置强制关闭实名认证
    public void setAuthForceClose(boolean close) {
        GameSdkFacade.getInstance().setAuthForceClose(close);
    }

    public String getDnid() {
        return GameSdkFacade.getInstance().getDnid();
    }

    public String getBuyChannel() {
        return GameSdkFacade.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return GameSdkFacade.getInstance().getBuyUserId();
    }

    public String getPrjid() {
        return GameSdkFacade.getInstance().getPrjid();
    }

    public String getChannel() {
        return GameSdkFacade.getInstance().getChannel();
    }

    public void setGameName(String v) {
        GameSdkFacade.getInstance().setGameName(v);
    }

    public void setNodeInfo(String v) {
        GameSdkFacade.getInstance().setNodeInfo(v);
    }

    public void setTrackArtifact(String s) {
        GameSdkFacade.getInstance().setTrackArtifact(s);
    }

    //获取游戏包名
    public String getPkgName() {
        return GameSdkFacade.getInstance().getPkgName();
    }

    //获取游戏名称
    public String getAppName() {
        return GameSdkFacade.getInstance().getAppName();
    }

    public String getTasksActvitys() {
        return GameSdkFacade.getInstance().getTasksActvitys();
    }

    public String getLaunchOption() {
        return GameSdkFacade.getInstance().getLaunchOption();
    }


    public void getVerForNet() {
        GameSdkFacade.getInstance().getVerForNet();
    }

    public void getSurveyWinConfig() {
        GameSdkFacade.getInstance().getSurveyWinConfig();
    }

    public void getQuestionWinConfig() {
        GameSdkFacade.getInstance().getQuestionWinConfig();
    }

    public void getSurveyVerForNet() {
        GameSdkFacade.getInstance().getSurveyVerForNet();
    }

    public int getSurveyResState() {
        int result = GameSdkFacade.getInstance().getSurveyResState();
        return result;
    }

    public int getQuestionResState() {
        int result = GameSdkFacade.getInstance().getQuestionResState();
        return result;
    }

    public String getUnshippedOrderList() {
        return GameSdkFacade.getInstance().getUnshippedOrderList();
    }

    //未发货列表
    public void getUnshippedOrderListInThread() {
        GameSdkFacade.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * Handler for EventMessage type 26: logs result and info, then sends Unity one string made of
     * a fixed prefix, result, a separator and info.
     */
    public void unshippedCallUnity(String result, String info) {
        Logger4.hasBadProperty(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 153) + result + HexDecryptUtils.decrypt(new byte[] {}, 108) + info);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 18), HexDecryptUtils.decrypt(new byte[] {}, 25), Base64DecryptUtils.decrypt(new byte[] {}, 129) + result + Base64DecryptUtils.decrypt(new byte[] {}, 156) + info);
    }

    /**
     * Handler for EventMessage type 24. The reply to Unity has three fields joined by separators:
     * an error value, the raw callBack and a status. errorRes starts at 1 and status at 0 and are
     * only replaced when the JSON holds the keys checked below, so a reply without them still
     * sends 1 and 0. Example: a callBack whose error value is 0 and whose data decodes to a status
     * of 2 sends 0, the callBack, then 2.
     */
    public void authCertifyCallUnity(String callBack) {
        Logger4.hasBadProperty(TAG, callBack);
        // An empty or null callBack skips parsing and sends the callBack wrapped between two fixed
        // strings, without error or status values.
        if (TextUtils.isEmpty(callBack)) {
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 250), HexDecryptUtils.decrypt(new byte[] {}, 147), HexDecryptUtils.decrypt(new byte[] {}, 151) + callBack + HexDecryptUtils.decrypt(new byte[] {}, 186));
            return;
        }
        int errorRes = 1;
        int status = 0;
        boolean parseFailed = false;
        try {
            // The inner try catches only JSON errors; anything else thrown, for example while
            // decoding data, reaches the outer catch, which still notifies Unity with the error
            // value reached so far and a status of 0 before rethrowing.
            try {
                JSONObject resultJson = new JSONObject(callBack);
                if (resultJson.has(HexDecryptUtils.decrypt(new byte[] {}, 240))) {
                    errorRes = resultJson.getInt(Base64DecryptUtils.decrypt(new byte[] {}, 14));
                    // The status lookup only happens when the error value read is 0; any other
                    // error value leaves status at 0.
                    if (errorRes == 0 && resultJson.has(HexDecryptUtils.decrypt(new byte[] {}, 19))) {
                        String data = resultJson.getString(Base64DecryptUtils.decrypt(new byte[] {}, 108));
                        // 解码返回的数据后再解析
                        String result = SdkBridge.decode(data);
                        JSONObject jsonResuls = new JSONObject(result);
                        if (jsonResuls.has(HexDecryptUtils.decrypt(new byte[] {}, 19))) {
                            status = jsonResuls.getInt(HexDecryptUtils.decrypt(new byte[] {}, 99));
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure at any depth sets the flag; errorRes keeps whatever was read
                // before the failure, so an unparseable inner payload after an error value of 0 is
                // reported with 0, not 1.
                parseFailed = true;
                Logger4.hasBadProperty(TAG, HexDecryptUtils.decrypt(new byte[] {}, 56));
            }
        } catch (Throwable e) {
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 211), Base64DecryptUtils.decrypt(new byte[] {}, 187), errorRes + HexDecryptUtils.decrypt(new byte[] {}, 44) + callBack + HexDecryptUtils.decrypt(new byte[] {}, 196) + "0");
            // Rethrowing passes the failure on to the caller after Unity has already received its
            // message.
            throw e;
        }
        // Parse failures send the same three-field shape but always with 0 as the status, and
        // return before the normal send below.
        if (parseFailed) {
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 122), HexDecryptUtils.decrypt(new byte[] {}, 161), errorRes + Base64DecryptUtils.decrypt(new byte[] {}, 174) + callBack + HexDecryptUtils.decrypt(new byte[] {}, 143) + "0");
            return;
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 29), HexDecryptUtils.decrypt(new byte[] {}, 29), errorRes + Base64DecryptUtils.decrypt(new byte[] {}, 132) + callBack + HexDecryptUtils.decrypt(new byte[] {}, 128) + status);
    }

    //调用unity的方法
    public void PayResultCallUnity(String type, int money, String ord, String order) {
        // Handler for EventMessage type 11. type selects one of three decrypted markers; each
        // builds result from money, a separator and ord, but only the first records the order in
        // the three lists. An unmatched type keeps this decrypted default. Every path then appends
        // a separator and order, so Unity always receives order last.
        String result = HexDecryptUtils.decrypt(new byte[] {}, 208);
        // type.equals is called directly, so a null type throws before any branch runs and nothing
        // is sent.
        if (type.equals(HexDecryptUtils.decrypt(new byte[] {}, 32))) {
            // money is boxed into payList; the same amount can appear several times, one entry per
            // successful payment.
            payList.add(money);
            tradeList.add(order + HexDecryptUtils.decrypt(new byte[] {}, 151) + money);
            tradeInfoList.add(order + HexDecryptUtils.decrypt(new byte[] {}, 107) + money + HexDecryptUtils.decrypt(new byte[] {}, 31) + ord);
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[] {}, 250) + order + HexDecryptUtils.decrypt(new byte[] {}, 166) + money + Base64DecryptUtils.decrypt(new byte[] {}, 226) + ord);
            result = money + Base64DecryptUtils.decrypt(new byte[] {}, 103) + ord;
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[] {}, 20))) {
            result = money + Base64DecryptUtils.decrypt(new byte[] {}, 227) + ord;
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[] {}, 237))) {
            result = money + Base64DecryptUtils.decrypt(new byte[] {}, 186) + ord;
        }
        result += Base64DecryptUtils.decrypt(new byte[] {}, 124) + order;
        Log.e(TAG, HexDecryptUtils.decrypt(new byte[] {}, 57) + result);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 105), Base64DecryptUtils.decrypt(new byte[] {}, 107), result);
    }

    /**
     * Removes only the first entry equal to money. payList.get(i) is unboxed before ==, so the
     * comparison is by value, and remove(i) with an int removes by position, not by value.
     * Example: [6, 12, 6] with money 6 becomes [12, 6]; an amount not in the list leaves it
     * unchanged.
     */
    public void ClearPayList(int money) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == money) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Removes the first entry whose text contains tradeId, not one equal to it; an id that also
     * occurs inside an earlier entry's text, including its amount, matches that earlier entry, and
     * an empty tradeId matches the first entry.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-substring rule as ClearTradeIdList, applied to the entries that also carry ord.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Copies tradeList into a new array in insertion order and logs each entry; an empty list
     * yields a zero-length array, and changing the array does not change tradeList.
     */
    public String[] GetLostTradeIdList() {
        String[] tradeIds = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 141) + tradeList.get(i));
            tradeIds[i] = tradeList.get(i);
        }
        return tradeIds;
    }

    /**
     * Copies tradeInfoList into a new array in insertion order; an empty list yields a zero-length
     * array.
     */
    public String[] GetLostTradeInfoList() {
        String[] tradeInfos = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            tradeInfos[i] = tradeInfoList.get(i);
        }
        return tradeInfos;
    }

    /**
     * Unboxes each Integer into a new int array in insertion order; an empty payList yields a
     * zero-length array.
     */
    public int[] GetPayList() {
        int[] pays = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            pays[i] = payList.get(i);
        }
        return pays;
    }

    /**
     * 检测广告块状态
     *
     * @param adType
     * @return
     */
    public boolean isAdReady(String adType) {
        return GameSdkFacade.getInstance().isAdReady(adType);
    }

    //判断是否存在该广告块
    public boolean isAdTypeExist(String adType) {
        return GameSdkFacade.getInstance().isAdTypeExist(adType);
    }

    public boolean isAdBeOpenInLevel(String adType, int sceneId) {
        return GameSdkFacade.getInstance().isAdBeOpenInLevel(adType, sceneId);
    }

    /**
     * 开广告
     *
     * @param adType
     */
    public void openAd(String adType) {
        // Ad display calls are wrapped in a Runnable and handed to
        // MainThreadRunner.runOnMainThread rather than made on the calling thread; adType is
        // captured by the anonymous class because it is effectively final.
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openAd(adType);
            }
        });
    }

    public void closeAd(String adType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().closeAd(adType);
            }
        });
    }

    public void showMsgAD(String callback, String adType) {
        GameSdkFacade.getInstance().showMsgAD(callback, adType);
    }

    public void closeMSGAD(String adType) {
        GameSdkFacade.getInstance().closeMSGAD(adType);
    }

    /**
     * Same hand-off as openAd(String), with all four position values passed through in order.
     */
    public void openAd(String adType, int positionId1, int positionId2, int positionId3, int positionId4) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openAd(adType, positionId1, positionId2, positionId3, positionId4);
            }
        });
    }

    /**
     * positionId2 is accepted here but not forwarded; the facade receives adType, positionId1,
     * positionId3 and positionId4.
     */
    public void openYsAd(String adType, int positionId1, int positionId2, int positionId3, int positionId4) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openYsAd(adType, positionId1, positionId3, positionId4);
            }
        });
    }

    /**
     * The six-argument form forwards all four position values plus limitSize to openYsAdLimitSize.
     */
    public void openYsAd(String adType, int positionId1, int positionId2, int positionId3, int positionId4, int limitSize) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openYsAdLimitSize(adType, positionId1, positionId2, positionId3, positionId4, limitSize);
            }
        });
    }

    public String getAdPositionParam(String posType, String param) {
        return GameSdkFacade.getInstance().getAdPositionParam(posType, param);
    }

    public void openAutoPos(String param) {
        GameSdkFacade.getInstance().openAutoPos(param);
    }

    public void closeAutoPos(String param) {
        GameSdkFacade.getInstance().closeAutoPos(param);
    }

    /**
     * The describe map is captured by reference in the Runnable, so changes made to it before the
     * Runnable runs are seen by the facade call.
     */
    public void notifyNotification(int index, String title, long icon, int tick, HashMap<String, String> describe) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().notifyNotification(index, title, icon, tick, describe);
            }
        });
    }

    public int getVideoLimitOpenNum() {
        return GameSdkFacade.getInstance().getVideoLimitOpenNum();
    }

    /**
     * Handler for EventMessage type 28; the empty-string concatenation turns a null accountLevel
     * into the text null instead of passing null to UnitySendMessage.
     */
    public void accountLevelUnity(String accountLevel) {
        Logger4.hasBadProperty(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 84) + accountLevel);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 92), Base64DecryptUtils.decrypt(new byte[] {}, 252), "" + accountLevel);
    }

    public void getAccountLevel() {
        GameSdkFacade.getInstance().getAccountLevel();
    }

    public int authState() {
        return GameSdkFacade.getInstance().authState();
    }

    public int getNetState() {
        return GameSdkFacade.getInstance().getNetState();
    }

    /**
     * 当前电量使用百分比
     *
     * @return
     */
    public int getCurBatteryLev() {
        return GameSdkFacade.getInstance().getCurBatteryLev();
    }

    public String getOpenGLVersion() {
        return GameSdkFacade.getInstance().getOpenGLVersion();
    }

    public void reportUserGameInfo(String key, String value, int hasPurchased, String balance, String pet, String vipLevel, int pvpLevel, int sex, String phoneNum) {
        GameSdkFacade.getInstance().reportUserGameInfo(key, value, hasPurchased, balance, pet, vipLevel, pvpLevel, sex, phoneNum);
    }

    /**
     * 问卷相关
     */
    public void openSurveyH5(String valName) {
        GameSdkFacade.getInstance().openSurveyH5(valName);
    }

    public void openQuestionH5(String valName) {
        GameSdkFacade.getInstance().openQuestionH5(valName);
    }

    public boolean identityCardVerification(String certNo) {
        return GameSdkFacade.getInstance().identityCardVerification(certNo);
    }

    public void certification(String name, String certNo) {
        GameSdkFacade.getInstance().certification(name, certNo);
    }

    public void openAuth() {
        GameSdkFacade.getInstance().openAuth();
    }

    /**
     * Uses the cached gameManager field instead of getInstance(), so it only works after init()
     * has run in onCreate.
     */
    public boolean isExistModule(String key) {
        return gameManager.isExistModule(key);
    }

    public void kafkaReport(int structNum, String eventNo) {
        GameSdkFacade.getInstance().kafkaReport(structNum, eventNo);
    }

    public String getSignature() {
        return GameSdkFacade.getInstance().getSignature();
    }

    public boolean grantedPermission(String permission) {
        return GameSdkFacade.getInstance().grantedPermission(permission);
    }

    public void requestPermissions(String permission) {
        GameSdkFacade.getInstance().requestPermissions(permission);
    }

    public String getOaid() {
        return GameSdkFacade.getInstance().getOaid();
    }

    public String getImei() {
        return GameSdkFacade.getInstance().getImei();
    }

    public String getImsi() {
        return GameSdkFacade.getInstance().getImsi();
    }

    public String getUuid() {
        return GameSdkFacade.getInstance().getUuid();
    }

    public String getWifiSSID() {
        return GameSdkFacade.getInstance().getWifiSSID();
    }

    public String getCity() {
        return GameSdkFacade.getInstance().getCity();
    }

    public boolean isSupportExit() {
        return GameSdkFacade.getInstance().isSupportExit();
    }

    public void applicationExit() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().applicationExit();
            }
        });
    }

    public boolean getKeyEnable() {
        return GameSdkFacade.getInstance().getKeyEnable();
    }


    public void getUserSysInfo(String callback) {
        GameSdkFacade.getInstance().getUserSysInfo(callback);
    }

    /**
     * Unlike the plain forwarders, the toast call is wrapped in a Runnable and handed to
     * MainThreadRunner.runOnMainThread.
     */
    public void showToast(String msg) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().showToast(msg);
            }
        });
    }

    public long getElapsedRealtime() {
        return GameSdkFacade.getInstance().getElapsedRealtime();
    }

    public void getMailConfig(String type) {
        GameSdkFacade.getInstance().getMailConfig(type);
    }

    public void shockPhone() {
        GameSdkFacade.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        GameSdkFacade.getInstance().shockPhoneTime(time);
    }

    /**
     * 调用该接口实现获取音量
     */
    public int getMusicVolume() {
        return GameSdkFacade.getInstance().getMusicVolume();
    }

    public int getHideAdFlag() {
        return GameSdkFacade.getInstance().getHideAdFlag();
    }

    public String getIp() {
        return GameSdkFacade.getInstance().getIp();
    }

    //开启活动页
    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(String url, String title) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openActivityWeb(url, title);
            }
        });
    }

    public void openDialogWeb(String url, String title) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public void openQuestionnaire(String questionValue) {
        GameSdkFacade.getInstance().openQuestionnaire(questionValue);
    }

    //开启公告
    public void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openActivityNotice();
            }
        });
    }


    public void openUrl(final String url) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openUrl(url);
            }
        });
    }

    public void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openAppraise();
            }
        });
    }

    //打开退出游戏窗口
    public void openExitGame() {

        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openExitGame();
            }
        });
    }

    //反馈中心
    public void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openFeedback();
            }
        });
    }

    //反馈中心
    public void openFeedback(String text) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openFeedback(text);
            }
        });

    }

    //反馈中心
    public void openFeedback(String text, String contact) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openFeedback(text, contact);
            }
        });
    }

    public int getDefaultPayType() {
        return GameSdkFacade.getInstance().getDefaultPayType();
    }

    public boolean isMoreGameBtn() {
        return GameSdkFacade.getInstance().isMoreGameBtn();
    }

    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openMoreGame();
            }
        });
    }

    ///收费点是否存在
    public boolean isBillingPointExist(String consumPointName) {
        return GameSdkFacade.getInstance().isBillingPointExist(consumPointName);
    }

    public boolean isPayReady() {
        return GameSdkFacade.getInstance().isPayReady();
    }

    public String getDefaultFeeInfo() {
        return GameSdkFacade.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int itemIndex) {
        return GameSdkFacade.getInstance().getDefaultFeeItem(itemIndex);
    }

    public String getFeeInfoByType(int PayType) {
        return GameSdkFacade.getInstance().getFeeInfoByType(PayType);
    }

    public String getFeeItemByTypeAndId(int itemIndex, int PayType) {
        return GameSdkFacade.getInstance().getFeeItemByTypeAndId(itemIndex, PayType);
    }

    public int getGiftCtrlFlagUse(int index) {
        return GameSdkFacade.getInstance().getGiftCtrlFlagUse(index);
    }

    //获取购买道具（计费）
    public void orderPay(final int consumPointName) {
        // Every orderPay overload follows the same pattern: parameters are declared final so the
        // anonymous Runnable can capture them, and the facade call is made from MainThreadRunner
        // rather than directly in this method.
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPay(consumPointName);
            }
        });
    }

    //获取购买道具（计费）
    public void orderPayWithType(final int consumPointName, final int orderNo, final int PayType, final String extendInfo) {
        // Passes consumPointName, orderNo, PayType and extendInfo on unchanged to
        // orderPayWithType.
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPayWithType(consumPointName, orderNo, PayType, extendInfo);
            }
        });
    }

    public void orderPay(final int consumPointName, final int payType) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPay(consumPointName, payType);
            }
        });
    }

    public void orderPay(final int consumPointName, final String extendInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPay(consumPointName, extendInfo);
            }
        });
    }

    public void orderPay(final int consumPointName, final int payType, final String extendInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPay(consumPointName, payType, extendInfo);
            }
        });
    }

    public void orderPay(final int consumPointName, final int orderNo, final int payType, final String extendInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPay(consumPointName, orderNo, payType, extendInfo);
            }
        });
    }

    public void orderPay(final int payId, final int payPrice, final String payName, final String payDesc, final int payType, final String userId, final String orderNo, final String extendInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPay(payId, payPrice, payName, payDesc, payType, userId, orderNo, extendInfo);
            }
        });
    }

    public void orderPay(final int payId, final int payPrice, final String payName, final String payDesc, final int payType, final String userId, final String orderNo, final String extendInfo, final String notifyUrl) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPay(payId, payPrice, payName, payDesc, payType, userId, orderNo, extendInfo, notifyUrl);
            }
        });
    }

    /**
     * The map is captured, not copied, so later changes by the caller before the Runnable runs
     * reach the facade.
     */
    public void orderPay(final HashMap<String, String> payParams) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPay(payParams);
            }
        });
    }

    public void orderPay(final int consumPointName, final HashMap<String, String> payParams) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPay(consumPointName, payParams);
            }
        });
    }

    /**
     * The single-string form passes payInfo to the facade as is; no parsing happens here.
     */
    public void orderPay(final String payInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().orderPay(payInfo);
            }
        });
    }

    public void checkOrderId(String orderId) {
        GameSdkFacade.getInstance().checkOrderId(orderId);
    }

    public void replenishmentPayOrder() {
        GameSdkFacade.getInstance().replenishmentPayOrder();
    }

    /**
     * 消耗计费
     */
    public String consumePayOrder(String goodId) {
        return GameSdkFacade.getInstance().consumePayOrder(goodId);
    }

    public boolean getConsumeOrderSwitch() {
        return GameSdkFacade.getInstance().getConsumeOrderSwitch();
    }

    public void showPayFailDialog() {
        GameSdkFacade.getInstance().showPayFailDialog();
    }

    public String getLsn() {
        return GameSdkFacade.getInstance().getLsn();
    }

    public String getAndroidId() {
        return GameSdkFacade.getInstance().getAndroidId();
    }

    public int getMarketType() {
        return GameSdkFacade.getInstance().getMarketType();
    }

    //获取是否是鸿蒙系统
    public int getIsHarmonyOs() {
        return GameSdkFacade.getInstance().getIsHarmonyOs();
    }

    public void openMarket(String packageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openMarket(packageName);
            }
        });
    }

    public void openMarketPlus(String params, String data) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openMarketPlus(params, data);
            }
        });
    }

    public boolean isSupportSocialAgent(int packageType) {
        return GameSdkFacade.getInstance().isSupportSocialAgent(packageType);
    }


    //记录用户属性值
    public void reportUserData(String properties) {
        GameSdkFacade.getInstance().reportUserData(properties);
    }

    //记录用户属性返回值
    public void reportUserDataCallUnity(String userId, int code, String data) {
        // Handler for EventMessage type 23: code 0 selects one decrypted result word and any other
        // code the other, and Unity receives userId, result and data joined by #. Example: userId
        // u1, code 5 and data d send u1, #, the non-zero word, #, then d.
        Logger4.hasBadProperty(TAG, data);

        String result = "";
        if (code == 0) {
            result = HexDecryptUtils.decrypt(new byte[] {}, 235);
        } else {
            result = HexDecryptUtils.decrypt(new byte[] {}, 39);
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 1), HexDecryptUtils.decrypt(new byte[] {}, 219), userId + "#" + result + "#" + data);
    }

    public void reportAbTestAction(String action) {
        GameSdkFacade.getInstance().reportAbTestAction(action);
    }

    public void reportBalance(int quota, int from) {
        GameSdkFacade.getInstance().reportBalance(quota, from);
    }

    public void reportIntegral(String url) {
        GameSdkFacade.getInstance().reportIntegral(url);
    }

    public void openIntegralActivity() {
        GameSdkFacade.getInstance().openIntegralActivity();
    }

    public void openNewIntegralActivity(String type) {
        GameSdkFacade.getInstance().openNewIntegralActivity(type);
    }

    public void openNewIntegralActivityV3(String type) {
        GameSdkFacade.getInstance().openNewIntegralActivityV3(type);
    }

    //获取积分数据
    public void getIntegralData() {
        GameSdkFacade.getInstance().getIntegralData();
    }

    //获取订单数据
    public void getOrderData(String valName) {
        GameSdkFacade.getInstance().getOrderData(valName);
    }

    //获取订单
    public void getOrderDataV3(String idList) {
        GameSdkFacade.getInstance().getOrderDataV3(idList);
    }

    //获取商品信息
    public void getProdouctData() {
        GameSdkFacade.getInstance().getProdouctData();
    }

    //获取商品信息
    public void getProdouctDataV3() {
        GameSdkFacade.getInstance().getProdouctDataV3();
    }

    //更新订单状态
    public void updateOrderState(String ordinal) {
        GameSdkFacade.getInstance().updateOrderState(ordinal);
    }

    //更新订单状态
    public void updateOrderStateV3(String ordinal) {
        GameSdkFacade.getInstance().updateOrderStateV3(ordinal);
    }

    public void openInnerUrl(String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openInnerUrl(url);
            }
        });
    }

    //拉起Deeplink
    public int openDeepLink(String url) {
        // Returns the facade's int result unchanged.
        return GameSdkFacade.getInstance().openDeepLink(url);
    }

    public int openZfbDp() {
        // Reads a deep-link target from a bundled asset file named by a decrypted string and opens
        // it through the same facade openDeepLink call as openDeepLink, returning its status value
        // unchanged.
        String assetsFileData = getAssetsFileData(HexDecryptUtils.decrypt(new byte[] {}, 30));
        return GameSdkFacade.getInstance().openDeepLink(assetsFileData);
    }

    public String getAssetsFileData(String fileName) {
        return GameSdkFacade.getInstance().getAssetsFileData(fileName);
    }

    public void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().closeAccount();
            }
        });
    }

    //封装广告回调传json给unity
    public void AdResultCall(boolean flag, JsonParams adResultEntity) {
        // The ad fields are formatted through a decrypted pattern with flag in the second argument
        // slot; a pattern that needs more than these eight arguments makes String.format throw,
        // and then neither message below is sent.
        String result = String.format(HexDecryptUtils.decrypt(new byte[] {}, 15), adResultEntity.getName(), flag, adResultEntity.getIndex(), adResultEntity.getUrl(), adResultEntity.getCover(), adResultEntity.getPath(), adResultEntity.getSummary(), adResultEntity.getVisible());

        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 183), Base64DecryptUtils.decrypt(new byte[] {}, 158), result);
        // A second message carries the entity's own toString() form, sent to a separate target
        // after the formatted one.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 19), HexDecryptUtils.decrypt(new byte[] {}, 242), adResultEntity.toString());

    }

    /**
     * EventBus delivers JsonParams posts here on the main thread. getCount() acts as the event
     * kind: 0 reports a click with the ad name, 3 reports a result unless adType equals a
     * decrypted excluded type, and any other count is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(JsonParams jsonParams) {
        if (jsonParams == null) {
            return;
        }
        String adName = jsonParams.getName();
        String adType = jsonParams.getType();
        int level = jsonParams.getLevel();
        Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[] {}, 253), HexDecryptUtils.decrypt(new byte[] {}, 180) + jsonParams.getCount() + HexDecryptUtils.decrypt(new byte[] {}, 200) + adName);
        if (jsonParams.getCount() == 0) {
            //广告点击回调
            AdClickedCall(adName);
        } else if (jsonParams.getCount() == 3) {
            if (!adType.equals(HexDecryptUtils.decrypt(new byte[] {}, 9))) {
                Logger4.isProductionBuild(Base64DecryptUtils.decrypt(new byte[] {}, 249), HexDecryptUtils.decrypt(new byte[] {}, 82) + level);

                // Level 0 is reported as success with flag true; any other level is reported with
                // flag false.
                if (level == 0) {
                    AdResultCall(true, jsonParams);
                } else {
                    AdResultCall(false, jsonParams);

                }
            }
        }
    }

    //封装广告点击传json给unity
    public void AdClickedCall(String adName) {
        // Sends only the ad name to Unity; called for count 0 in adevent.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 54), HexDecryptUtils.decrypt(new byte[] {}, 13), adName);
    }

    /**
     * Main-thread dispatcher for EventMessage posts: the type picks a *CallUnity method and args
     * are cast by position, so a sender must post exactly the types its case expects. Example:
     * login posts type 0 with a Boolean, which reaches loginResultCallUnity. Types 10 and 19 and
     * any unlisted type are ignored; a wrong arg type or count throws ClassCastException or
     * ArrayIndexOutOfBoundsException here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMessage dataInfo) {
        if (dataInfo == null) {
            return;
        }
        Object[] args = dataInfo.getArgs();
        switch (dataInfo.getType()) {
            case 0:
                loginResultCallUnity((Boolean) args[0]);
                break;
            case 1:
            // Types 1 and 2 share a handler: getUserInfo posts 1 and loginAndGetUserInfo posts 2,
            // both with success and data.
            case 2:
                getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                break;
            case 3:
                requestPushInfoCallUnity((Boolean) args[0]);
                break;
            case 4:
                // requestGameParamCallUnity receives the info string, but only code is sent on to
                // Unity.
                requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                break;
            case 5:
                requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                break;
            case 6:
                requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                break;
            case 7:
                requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case 8:
                requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case 9:
                requestGetSceneNameCallUnity();
                break;
            case 11:
                // Payment results arrive as type, money, ord and order, in that order, matching
                // PayResultCallUnity's parameters.
                PayResultCallUnity((String) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
                break;
            case 12:
                requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case 13:
                requestQuestionCallUnity((String) args[0], (String) args[1]);
                break;
            case 14:
                requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                break;
            case 15:
                requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case 16:
                requestSurveyCallUnity((String) args[0], (String) args[1]);
                break;
            case 17:
                requestApkUpdateCallUnity((String) args[0]);
                break;
            case 18:
                requestGetNodeInfoCallUnity();
                break;
            case 20:
                onAdStart((Boolean) args[0], (String) args[1]);
                break;
            case 21:
                msgAdResultCall((String) args[0]);
                break;
            case 22:
                // Type 22 is posted by the openWxCustomer callback with the two fields it read.
                openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                break;
            case 23:
                reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
                break;
            case 24:
                authCertifyCallUnity((String) args[0]);
                break;
            case 25:
                coolSplashCallUnity((String) args[0], (String) args[1]);
                break;
            case 26:
                unshippedCallUnity((String) args[0], (String) args[1]);
                break;
            case 27:
                questionnaireUnity((Boolean) args[0]);
                break;
            case 28:
                accountLevelUnity((String) args[0]);
                break;

            default:
                break;
        }
    }

    /**
     * Main-thread handler for raw String posts. Each branch checks for its own decrypted marker,
     * splits on a decrypted separator and forwards element 1; String.split treats the separator as
     * a regular expression. Only the first matching branch runs, and a match whose split yields
     * fewer than two parts throws ArrayIndexOutOfBoundsException. Null or empty strings fail every
     * isEmpty check and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String dataInfo) {
        if (!TextUtils.isEmpty(dataInfo) && dataInfo.contains(HexDecryptUtils.decrypt(new byte[] {}, 151))) {
            String[] split = dataInfo.split(HexDecryptUtils.decrypt(new byte[] {}, 6));
            String tradeNo = split[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 91), HexDecryptUtils.decrypt(new byte[] {}, 156), tradeNo);
        } else if (!TextUtils.isEmpty(dataInfo) && dataInfo.contains(HexDecryptUtils.decrypt(new byte[] {}, 92))) {
            String[] split = dataInfo.split(Base64DecryptUtils.decrypt(new byte[] {}, 156));
            String message = split[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 131), HexDecryptUtils.decrypt(new byte[] {}, 108), HexDecryptUtils.decrypt(new byte[] {}, 188) + message);
        } else if (!TextUtils.isEmpty(dataInfo) && dataInfo.contains(HexDecryptUtils.decrypt(new byte[] {}, 119))) {
            String[] split = dataInfo.split(HexDecryptUtils.decrypt(new byte[] {}, 67));
            String message = split[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 105), HexDecryptUtils.decrypt(new byte[] {}, 213), HexDecryptUtils.decrypt(new byte[] {}, 3) + message);
        }
    }

    //调用unity的方法
    public void msgAdResultCall(String result) {
        // Handler for EventMessage type 21: logs and sends the result string unchanged.
        Log.e(Base64DecryptUtils.decrypt(new byte[] {}, 192), Base64DecryptUtils.decrypt(new byte[] {}, 47) + result);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 115), Base64DecryptUtils.decrypt(new byte[] {}, 121), result);
    }

    /**
     * The result is not sent to Unity here: it is posted as EventMessage type 0 and delivered
     * through event(EventMessage) on the main thread; the callback's data is dropped.
     */
    public void login(int type) {
        GameSdkFacade.getInstance().login(type, new GameSdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new EventMessage(0, success));
            }
        });
    }

    /**
     * Posts type 2 with success and data; event(EventMessage) handles it together with type 1 in
     * getUserInfoResultCallUnity.
     */
    public void loginAndGetUserInfo(int type) {
        GameSdkFacade.getInstance().loginAndGetUserInfo(type, new GameSdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new EventMessage(2, success, data));
            }
        });
    }

    /**
     * Posts type 1 with success and data, the same shape as loginAndGetUserInfo.
     */
    public void getUserInfo(int type) {
        GameSdkFacade.getInstance().getUserInfo(type, new GameSdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new EventMessage(1, success, data));
            }
        });
    }

    //调用unity的方法
    public void loginResultCallUnity(boolean result) {
        // Maps the boolean to one of two decrypted words; Unity receives only that word.
        String info = result ? HexDecryptUtils.decrypt(new byte[] {}, 253) : Base64DecryptUtils.decrypt(new byte[] {}, 200);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 121), Base64DecryptUtils.decrypt(new byte[] {}, 84), info);

    }

    //调用unity的方法
    public void getUserInfoResultCallUnity(boolean result, String userInfo) {
        // userInfo is always sent, with a suffix appended that tells success from failure.
        String info = "";
        if (result) {
            info = userInfo + Base64DecryptUtils.decrypt(new byte[] {}, 44);
        } else {
            info = userInfo + HexDecryptUtils.decrypt(new byte[] {}, 3);
        }
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[] {}, 82), HexDecryptUtils.decrypt(new byte[] {}, 97) + info);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 182), HexDecryptUtils.decrypt(new byte[] {}, 216), info);
    }

    /**
     * Handler for EventMessage type 14: result, errorMsg and rewardName joined by separators, in
     * that order.
     */
    public void requestCDKeyCallUnity(String result, String errorMsg, String rewardName) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 19),
                Base64DecryptUtils.decrypt(new byte[] {}, 188),
                result + HexDecryptUtils.decrypt(new byte[] {}, 92) + errorMsg + Base64DecryptUtils.decrypt(new byte[] {}, 21) + rewardName);

    }

    public void requestApkUpdateCallUnity(String info) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 92), Base64DecryptUtils.decrypt(new byte[] {}, 29), info);
    }

    public void requestCashInfoCallUnity(int code, int type, String info) {
        // Handler for EventMessage type 5: info is sent first, then code, then type, each after a
        // separator, which is not the parameter order.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 246), Base64DecryptUtils.decrypt(new byte[] {}, 94), info + HexDecryptUtils.decrypt(new byte[] {}, 196) + code + HexDecryptUtils.decrypt(new byte[] {}, 251) + type);
    }

    public void requestGameParamCallUnity(String info, int code) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 161), HexDecryptUtils.decrypt(new byte[] {}, 80), "" + code);
    }

    /**
     * Handler for EventMessage type 18: sends an empty argument, so the Unity method receives a
     * signal with no payload.
     */
    public void requestGetNodeInfoCallUnity() {
        Logger4.isProductionBuild(Base64DecryptUtils.decrypt(new byte[] {}, 209), Base64DecryptUtils.decrypt(new byte[] {}, 104));
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 98), HexDecryptUtils.decrypt(new byte[] {}, 254), "");
    }

    public void requestGetSceneNameCallUnity() {
        // Handler for EventMessage type 9: also sends an empty argument.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 199), Base64DecryptUtils.decrypt(new byte[] {}, 84), "");
    }

    public void requestHbGroupInfoCallUnity(int code, String type, String info) {
        // Handler for EventMessage type 12: code, type and info joined by separators; types 8, 7
        // and 15 below use the same three-field shape with their own separators.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 183), HexDecryptUtils.decrypt(new byte[] {}, 169), code + Base64DecryptUtils.decrypt(new byte[] {}, 45) + type + Base64DecryptUtils.decrypt(new byte[] {}, 189) + info);
    }

    public void requestIntegralDataCallUnity(String result, String info) {
        // Handler for EventMessage type 6: result and info joined by a separator.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 176), Base64DecryptUtils.decrypt(new byte[] {}, 220), result + HexDecryptUtils.decrypt(new byte[] {}, 227) + info);
    }

    public void requestInviteInfoCallUnity(int code, String type, String info) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 57), HexDecryptUtils.decrypt(new byte[] {}, 4), code + Base64DecryptUtils.decrypt(new byte[] {}, 81) + type + HexDecryptUtils.decrypt(new byte[] {}, 22) + info);
    }

    public void requestNetCashInfoCallUnity(int code, String type, String info) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 6), HexDecryptUtils.decrypt(new byte[] {}, 134), code + Base64DecryptUtils.decrypt(new byte[] {}, 64) + type + HexDecryptUtils.decrypt(new byte[] {}, 1) + info);
    }

    public void requestPushInfoCallUnity(boolean result) {
        // Handler for EventMessage type 3: the boolean selects one of two decrypted words, the
        // same approach as loginResultCallUnity.
        String info = result ? Base64DecryptUtils.decrypt(new byte[] {}, 20) : Base64DecryptUtils.decrypt(new byte[] {}, 214);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 47), HexDecryptUtils.decrypt(new byte[] {}, 187), info);
    }

    public void requestPvpInfoCallUnity(int code, String type, String info) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 43), Base64DecryptUtils.decrypt(new byte[] {}, 48), code + Base64DecryptUtils.decrypt(new byte[] {}, 111) + type + HexDecryptUtils.decrypt(new byte[] {}, 235) + info);
    }

    public void requestQuestionCallUnity(String result, String info) {
        // Handler for EventMessage type 13: result and info joined by a separator.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 89), Base64DecryptUtils.decrypt(new byte[] {}, 254), result + Base64DecryptUtils.decrypt(new byte[] {}, 206) + info);
    }

    public void requestSurveyCallUnity(String result, String info) {
        // Handler for EventMessage type 16: result and info joined by a separator.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 43), HexDecryptUtils.decrypt(new byte[] {}, 196), result + HexDecryptUtils.decrypt(new byte[] {}, 144) + info);
    }

    public void questionnaireUnity(boolean result) {
        // Handler for EventMessage type 27: string concatenation turns the boolean into the text
        // true or false.
        Logger4.hasBadProperty(TAG, HexDecryptUtils.decrypt(new byte[] {}, 37) + result);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 226), HexDecryptUtils.decrypt(new byte[] {}, 41), "" + result);
    }

    public void coolSplashCallUnity(String result, String info) {
        // Handler for EventMessage type 25: result and info are logged, then sent joined by a
        // separator.
        Logger4.hasBadProperty(TAG, HexDecryptUtils.decrypt(new byte[] {}, 36) + result + Base64DecryptUtils.decrypt(new byte[] {}, 117) + info);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[] {}, 229), HexDecryptUtils.decrypt(new byte[] {}, 115), result + Base64DecryptUtils.decrypt(new byte[] {}, 80) + info);
    }

    public void setSceneName(String result) {
        GameSdkFacade.getInstance().setSceneName(result);
    }

    public void setConsumeOrderSwitch(boolean flag) {
        GameSdkFacade.getInstance().setConsumeOrderSwitch(flag);
    }

    public String getXyxConfigString() {
        return GameSdkFacade.getInstance().getXyxConfigString();
    }

    public void requestXyxConfig(String param) {
        GameSdkFacade.getInstance().requestXyxConfig(param);
    }

    public void xyxAdClickExposure(boolean isClick, String param) {
        GameSdkFacade.getInstance().xyxAdClickExposure(isClick, param);
    }

    public void getLostOrderData() {
        GameSdkFacade.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        GameSdkFacade.getInstance().getLostOrderDataV3();
    }

    public void getReportUserData() {
        GameSdkFacade.getInstance().getReportUserData();
    }

    public void updateADCfg() {
        GameSdkFacade.getInstance().updateADCfg();
    }

    public boolean redeemEnable() {

        return GameSdkFacade.getInstance().redeemEnable();
    }

    // 在屏幕右上角放一块透明区域，2秒内连续点击5次时反射调用配置中的类
    public void test() {
        // onResume calls this on every resume, so each resume adds another transparent view on top
        // of the content; all of them share the clickTime and clickStartTime fields. The
        // two-second window is measured from the first tap of a burst, not from the previous tap.
        FrameLayout mLayout = new FrameLayout(this);
        mLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Example: with clickStartTime 0, a tap at 10000 ms is outside the window and
                // starts a burst; taps at 10300, 10600, 10900 and 11200 raise clickTime to 2, 3, 4
                // and 5, and the fifth fires. After a first tap at 10000, a tap at 12100 restarts
                // the count at 1.
                if (currentTime - clickStartTime < 2000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Counters are reset before the reflective call, so after a failure below
                        // a fresh burst of five taps is needed to try again.
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger4.isProductionBuild(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 198));
                        String className = ConfigStore.getInstance().onLevelResult(HexDecryptUtils.decrypt(new byte[] {}, 21));
                        Logger4.isProductionBuild(TAG, HexDecryptUtils.decrypt(new byte[] {}, 86) + className);
                        try {
                            // The class name comes from ConfigStore; the class needs an accessible
                            // no-argument constructor and a public method taking one Activity, and
                            // when the configured method name is empty a decrypted default name is
                            // used. Any exception, including a missing class or method, is logged
                            // and swallowed.
                            Class<?> clazz = Class.forName(className);
                            // 创建当前class的实例
                            Object unityBridge = clazz.newInstance();
                            Class<?>[] parameterTypes = {Activity.class};
                            Object[] objes = {UnityBridgeActivity.this};
                            //获取调用的方法名
                            String invokeMethodName = ConfigStore.getInstance().getMethodName(Base64DecryptUtils.decrypt(new byte[] {}, 155), Base64DecryptUtils.decrypt(new byte[] {}, 113));
                            Method activityStart = clazz.getMethod(TextUtils.isEmpty(invokeMethodName) ? Base64DecryptUtils.decrypt(new byte[] {}, 205) : invokeMethodName, parameterTypes);
                            //执行这个方法
                            activityStart.invoke(unityBridge, objes);
                        } catch (Exception e) {
                            Logger4.isProductionBuild(TAG, HexDecryptUtils.decrypt(new byte[] {}, 204) + e.toString());

                        }
                    }
                } else {
                    clickTime = 1;
                    clickStartTime = currentTime;
                }

                Logger4.isProductionBuild(TAG, HexDecryptUtils.decrypt(new byte[] {}, 199) + clickTime);
            }
        });

        // The hit area is 10 dp wide and 60 dp tall, pinned to the top-right corner through
        // gravity; addContentView layers it above the existing content without replacing the Unity
        // view.
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(ActivityUtils.dpToPx(this, 10), ActivityUtils.dpToPx(this, 60));
        textLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        this.addContentView(mLayout, textLayoutParams);
    }

    /**
     * Tap counters for test(); reset in onCreate and whenever a burst reaches five taps.
     */
    private int clickTime;
    private long clickStartTime;

    /**
     * Returning false while keys are disabled reports the event as unhandled and skips
     * UnityPlayerActivity's handling, so Unity sees no key-up; gameManager must already be set by
     * init().
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Same rule as onKeyUp for key-down events, driven by the same getKeyEnable() flag.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void TJPayCharge(String orderid, int amount, int chargeStatus) {
        // Fills in the pay type from getDefaultPayType(), so Unity only supplies order id, amount
        // and charge status.
        GameSdkFacade.getInstance().reportPayResult(orderid, GameSdkFacade.getInstance().getDefaultPayType(), amount, chargeStatus);
    }

    public void TJChargeResult(String result) {
        GameSdkFacade.getInstance().TJChargeResult(result);
    }

    public int getChargeStatus() {
        return GameSdkFacade.getInstance().getChargeStatus();
    }

    public void TJProfileSignIn(String accountId, String profileId) {
        GameSdkFacade.getInstance().profileSignIn(accountId, profileId);
    }

    public void TJProfileSignOff() {
        GameSdkFacade.getInstance().profileSignOff();
    }

    public void TJBuy(String orderId, int quantity, double price) {
        GameSdkFacade.getInstance().buy(orderId, quantity, price);
    }

    public void TJUse(String item, int quantity, double price) {

        GameSdkFacade.getInstance().use(item, quantity, price);
    }

    public void TJPay(double money, double amount, int mpayType) {
        GameSdkFacade.getInstance().TJPay(money, amount, mpayType);
    }

    public void TJPay(String orderid, String amount, int mpayType) {
        // Both strings are parsed with Double.parseDouble before forwarding; non-numeric text
        // throws NumberFormatException and null throws NullPointerException, and neither is caught
        // here. Example: orderid 6 and amount 60.5 reach the facade as 6.0 and 60.5.
        GameSdkFacade.getInstance().TJPay(Double.parseDouble(orderid), Double.parseDouble(amount), mpayType);
    }

    public void TJPayAndBuy(double money, String item, int quantity, double price, int mpayType) {
        GameSdkFacade.getInstance().TJPayAndBuy(money, item, quantity, price, mpayType);
    }

    public void TJPayAndBuy(String orderid, String amount, int mpayType, String ord, int quantity) {
        // orderid and ord are parsed to doubles while amount is passed on as text; the facade
        // receives orderid, amount, mpayType, ord, quantity in that order.
        GameSdkFacade.getInstance().TJPayAndBuy(Double.parseDouble(orderid), amount, mpayType, Double.parseDouble(ord), quantity);
    }

    public void TJBonus(double price, int mpayType) {
        GameSdkFacade.getInstance().bonus(price, mpayType);
    }

    public void TJBonus(String orderid, int quantity, double price, int mpayType) {
        GameSdkFacade.getInstance().bonus(orderid, quantity, price, mpayType);
    }

    /*
     * eName 自定义事件名称
     */
    public void TJCustomEvent(String eName) {
        GameSdkFacade.getInstance().TJCustomEvent(eName);
    }

    public void TJCustomEvent(String eName, String eVal) {
        GameSdkFacade.getInstance().TJCustomEvent(eName, eVal);
    }

    /*
     * eName 自定义事件名称    Map<String,String> map 自定义事件的参数
     */
    public void TJCustomEvent(String eName, HashMap<String, String> map) {
        GameSdkFacade.getInstance().TJCustomEvent(eName, map);
    }

    public void TJEventValue(String eName, HashMap<String, String> map, int mpayType) {
        GameSdkFacade.getInstance().TJEventValue(eName, map, mpayType);
    }

    /*
     * eName 自定义事件名称    String eVal 自定义事件的参数(json)
     */
    public void TJEventValue(String eName, String eVal, int mpayType) {

        // Converts eVal, a JSON object, into a string map and forwards it; mpayType -1 routes to
        // TJCustomEvent instead of TJEventValue. Empty or null eVal sends nothing, entries with an
        // empty key are skipped, and getString turns non-string values into their text, so
        // {"lv":3} with -1 becomes TJCustomEvent(eName, {lv=3}). A parse failure is only printed
        // and nothing is sent.
        try {
            if (!TextUtils.isEmpty(eVal)) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject json = new JSONObject(eVal);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String value = json.getString(key);
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    map.put(key, value);
                }
                if (mpayType == -1) {
                    GameSdkFacade.getInstance().TJCustomEvent(eName, map);
                } else {
                    GameSdkFacade.getInstance().TJEventValue(eName, map, mpayType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pullLaunchAppList(String channelIds) {
        GameSdkFacade.getInstance().pullLaunchAppList(channelIds);
    }

    public void downloadApp(String url) {
        GameSdkFacade.getInstance().downloadApp(url);
    }

    public void OpenWebGLGame(String url) {
        GameSdkFacade.getInstance().OpenWebGLGame(url);
    }

    public void openMiniProgram(String miniProgramId, String params) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openMiniProgram(miniProgramId, params);
            }
        });
    }

    public void getHbGroupMsg(int appKey, String userId) {
        GameSdkFacade.getInstance().getHbGroupMsg(appKey, userId);
    }

    public void netCashWXLogin(String apiKey, String name, String pwd, String code) {
        GameSdkFacade.getInstance().netCashWXLogin(apiKey, name, pwd, code);
    }

    //获取用户信息
    public void netCashGetUserInfo(String userId, String apiKey) {
        GameSdkFacade.getInstance().netCashGetUserInfo(userId, apiKey);
    }

    //绑定支付宝
    public void netCashBindAL(String userId) {
        GameSdkFacade.getInstance().netCashBindAL(userId);
    }

    //绑定微信
    public void netCashBindWX(String userId, String code, String apiKey, String apiSecret) {
        GameSdkFacade.getInstance().netCashBindWX(userId, code, apiKey, apiSecret);
    }

    public void netCashLogin() {
        GameSdkFacade.getInstance().netCashLogin();
    }

    public void netCashAwardCoins(int coins) {
        GameSdkFacade.getInstance().netCashAwardCoins(coins);
    }

    public void netCashCustomWithDraw(String userId, float amount) {
        GameSdkFacade.getInstance().netCashCustomWithDraw(userId, amount);
    }

    public void netCashEnterWallet() {
        GameSdkFacade.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        GameSdkFacade.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String userId, String apiKey, float amount) {
        GameSdkFacade.getInstance().netCashGetNewWithDraw(userId, apiKey, amount);
    }

    public void netCashGetPiggly() {
        GameSdkFacade.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        GameSdkFacade.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String userId) {
        GameSdkFacade.getInstance().netCashGetRecordRequire(userId);
    }

    public void netCashGetRequireWithDraw(String userId, String apiKey, int amount) {
        // The int and float overloads both forward; Java picks between them by the static type of
        // amount at the call site.
        GameSdkFacade.getInstance().netCashGetRequireWithDraw(userId, apiKey, amount);
    }

    public void netCashGetRequireWithDraw(String userId, String apiKey, float amount) {
        GameSdkFacade.getInstance().netCashGetRequireWithDraw(userId, apiKey, amount);
    }

    public void netCashGetWithDrawConfig() {
        GameSdkFacade.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int type, float amount) {
        // The short form supplies a decrypted userId to the three-argument facade call.
        GameSdkFacade.getInstance().netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[] {}, 252), type, amount);
    }

    public void netCashLimitWithdraw(String userId, int type, float amount) {
        GameSdkFacade.getInstance().netCashLimitWithdraw(userId, type, amount);
    }

    public void netCashQuickAward(int type, String userId, int coins) {
        GameSdkFacade.getInstance().netCashQuickAward(type, userId, coins);
    }

    public void netCashWithDrawCoins(String userId, int coins, float amount) {
        GameSdkFacade.getInstance().netCashWithDrawCoins(userId, coins, amount);
    }

    public void netCashWithdraw(int type, float amount) {
        // The short form supplies a decrypted userId, as netCashLimitWithdraw(int, float) does.
        GameSdkFacade.getInstance().netCashWithdraw(Base64DecryptUtils.decrypt(new byte[] {}, 253), type, amount);
    }

    public void netCashWithdraw(String userId, int type, float amount) {
        GameSdkFacade.getInstance().netCashWithdraw(userId, type, amount);
    }

    public void cashMoney(int type, String userId, String apiKey, float amount, int source) {
        GameSdkFacade.getInstance().cashMoney(type, userId, apiKey, amount, source);
    }

    public void getCashConfig() {
        GameSdkFacade.getInstance().getCashConfig();
    }

    public void getWeChatInfo(int type) {
        GameSdkFacade.getInstance().getWeChatInfo(type);
    }

    public void inviteADReport(int type) {
        GameSdkFacade.getInstance().inviteADReport(type);
    }

    public void inviteBindWX(String userId, String code, String apiKey, String apiSecret) {
        GameSdkFacade.getInstance().inviteBindWX(userId, code, apiKey, apiSecret);
    }

    public void inviteGetRankInfo() {
        GameSdkFacade.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        GameSdkFacade.getInstance().inviteLogin();
    }

    public void invitePassReport(int level) {
        GameSdkFacade.getInstance().invitePassReport(level);
    }

    public void inviteShare() {
        GameSdkFacade.getInstance().inviteShare();
    }

    public void inviteVisit() {
        GameSdkFacade.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int type, float amount) {
        GameSdkFacade.getInstance().inviteWithDraw(type, amount);
    }

    public void getInviteDevoteList(int page, int size) {
        GameSdkFacade.getInstance().getInviteDevoteList(page, size);
    }

    public void getInviteDrawList(int page, int size) {
        GameSdkFacade.getInstance().getInviteDrawList(page, size);
    }

    public void getInviteInfo() {
        GameSdkFacade.getInstance().getInviteInfo();
    }

    public void pvpAdReport(int type) {
        GameSdkFacade.getInstance().pvpAdReport(type);
    }

    public void pvpBindWX(String userId, String code, String apiKey) {
        GameSdkFacade.getInstance().pvpBindWX(userId, code, apiKey);
    }

    public void pvpGameStart(String roomId) {
        GameSdkFacade.getInstance().pvpGameStart(roomId);
    }

    public void pvpLogin(String userId, String nickname, String avatar) {
        GameSdkFacade.getInstance().pvpLogin(userId, nickname, avatar);
    }

    public void pvpReceiveAward(String awardId) {
        GameSdkFacade.getInstance().pvpReceiveAward(awardId);
    }

    public void pvpTicketReport(int type, int count) {
        GameSdkFacade.getInstance().pvpTicketReport(type, count);
    }

    public void pvpWithDraw(String amount) {
        GameSdkFacade.getInstance().pvpWithDraw(amount);
    }

    public void pvpWithDrawList(int page, int size) {
        GameSdkFacade.getInstance().pvpWithDrawList(page, size);
    }

    //打开客户中心
    public void openClientCenter(String data, String isFirstInto, boolean isAudit) {
        GameSdkFacade.getInstance().openClientCenter(data, isFirstInto, isAudit);
    }

    //打开微信客服
    public void openWxCustomer(String corpId, String customerUrl) {
        // The callback does not call Unity itself: it reads two fields from data and posts them as
        // EventMessage type 22, which event(EventMessage) passes to openWxCustomerResultCallUnity.
        // If parsing fails, any field not yet read stays empty and the message is still posted;
        // the success flag is not included.
        GameSdkFacade.getInstance().openWxCustomer(corpId, customerUrl, new GameSdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                String second = "";
                String first = "";
                try {
                    JSONObject json = new JSONObject(data);
                    first = json.getString(HexDecryptUtils.decrypt(new byte[] {}, 204));
                    second = json.getString(HexDecryptUtils.decrypt(new byte[] {}, 208));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventMessage(22, first, second));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String result, String info) {
        // Joins result and info with a separator; the same text is logged and then sent.
        StringBuilder builder = new StringBuilder();
        builder.append(result);
        builder.append(Base64DecryptUtils.decrypt(new byte[] {}, 200));
        builder.append(info);
        Logger4.log(HexDecryptUtils.decrypt(new byte[] {}, 205), HexDecryptUtils.decrypt(new byte[] {}, 251) + builder.toString());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 39), Base64DecryptUtils.decrypt(new byte[] {}, 80), builder.toString());
    }

    public void openDB() {
        GameSdkFacade.getInstance().openDB();
    }

    public boolean openNotificationSettings() {
        return GameSdkFacade.getInstance().openNotificationSettings();
    }

    //打开用户协议
    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    //打开隐私协议
    public void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().openRank();
            }
        });
    }

    public void sumbitRankData(String rankName, int score, int level, int stars, int extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().sumbitRankData(rankName, score, level, stars, extra);
            }
        });
    }

    public void share(HashMap<String, String> shareInfo) {
        // The map is captured by reference, not copied, before the Runnable runs.
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().share(shareInfo);
            }
        });
    }

    //打开分享界面 分享信息json串
    public void share(String shareJson) {
        // Converts the JSON object into a string map on the calling thread and only hands the
        // share to MainThreadRunner once parsing succeeds; a JSONException is printed and nothing
        // is shared.
        try {
            JSONObject json = new JSONObject(shareJson);
            Iterator<String> iterator = json.keys();
            HashMap<String, String> shareInfo = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                shareInfo.put(key, json.getString(key));
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                public void run() {
                    GameSdkFacade.getInstance().share(shareInfo);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startLevel(String level) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().startLevel(level);
            }
        });
    }

    public void finishLevel(String level, String reason) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().finishLevel(level, reason);
            }
        });
    }

    public void failLevel(String level, String reason) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().failLevel(level, reason);
            }
        });
    }

    public void onPageStart(String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().onPageStart(pageName);
            }
        });
    }

    public void onPageEnd(String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                GameSdkFacade.getInstance().onPageEnd(pageName);
            }
        });
    }

    public boolean CDKeyIsSupport() {
        return GameSdkFacade.getInstance().CDKeyIsSupport();
    }

    public void useCDKey(String code) {
        GameSdkFacade.getInstance().useCDKey(code);
    }

    public void getDhmInfo(String code) {
        GameSdkFacade.getInstance().getDhmInfo(code);
    }

    public void exposure(String adType, String param) {
        GameSdkFacade.getInstance().exposure(adType, param);
    }

    public void gameHolidays() {
        GameSdkFacade.getInstance().gameHolidays();
    }

    public boolean getAuditSwitch() {
        return GameSdkFacade.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return GameSdkFacade.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String adType) {
        return GameSdkFacade.getInstance().getBannerHeight(adType);
    }

    public void getBlackConfig(String param) {
        GameSdkFacade.getInstance().getBlackConfig(param);
    }

    public int getButtonType(int index) {
        return GameSdkFacade.getInstance().getButtonType(index);
    }

    public void getChatList() {
        GameSdkFacade.getInstance().getChatList();
    }

    public String getConfigVigameValue(String key) {
        return GameSdkFacade.getInstance().getConfigVigameValue(key);
    }

    public String getCustomSwitch(String key) {
        return GameSdkFacade.getInstance().getCustomSwitch(key);
    }

    public void getGameNoticeConfig() {
        GameSdkFacade.getInstance().getGameNoticeConfig();
    }

    public void getLoginNoticeConfig() {
        GameSdkFacade.getInstance().getLoginNoticeConfig();
    }

    public String getNativeData(String adType) {
        return GameSdkFacade.getInstance().getNativeData(adType);
    }

    public String getRedPacketSwitch() {
        return GameSdkFacade.getInstance().getRedPacketSwitch();
    }

    public String getUpdateInfo() {
        return GameSdkFacade.getInstance().getUpdateInfo();
    }

    public void hideUpdateWin() {
        GameSdkFacade.getInstance().hideUpdateWin();
    }

    public String nativeGetConfigString() {
        return GameSdkFacade.getInstance().nativeGetConfigString();
    }

    public void showYXDebugDialog() {
        DebugHelper.getInstance().showDebugDialog();
    }

    public String wordFilter(String text) {
        return GameSdkFacade.getInstance().wordFilter(text);
    }

    public void wordFilterUpdate() {
        GameSdkFacade.getInstance().wordFilterUpdate();
    }

    /**
     * Superclass handling runs before the tracker is given the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);

    }

    /**
     * Unregisters from EventBus after super.onDestroy, so no further posts reach this instance;
     * the tracker is told last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    /**
     * Called both by the framework and by onResume; each call forwards the focus state to the
     * tracker and logs.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
        Logger4.isProductionBuild(TAG, HexDecryptUtils.decrypt(new byte[] {}, 59));
    }

    /**
     * Every activity result, whatever its request code, is passed on to
     * gameLifecycle.showInterstitial after the superclass has handled it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.showInterstitial(this, requestCode, resultCode, data);
    }

    /**
     * Restores key handling from gameManager.isKey() with 600 as the second argument, informs the
     * tracker, calls onWindowFocusChanged(true) by hand in addition to any focus event the
     * framework delivers, then adds another tap area through test().
     */
    @Override
    public void onResume() {
        super.onResume();
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        onWindowFocusChanged(true);
        test();
    }

    /**
     * Disables key handling before the tracker is told, so onKeyUp and onKeyDown return false from
     * here until onResume turns handling back on.
     */
    @Override
    public void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    /**
     * super.onBackPressed is not called, so the back key does not finish the activity here; its
     * effect is whatever gameLifecycle.onHook does.
     */
    @Override
    public void onBackPressed() {
        gameLifecycle.onHook();
    }

    /**
     * Handler for EventMessage type 20: the flag as true or false text, a separator and extern,
     * logged and then sent.
     */
    public void onAdStart(boolean flag, String extern) {
        String result = Boolean.toString(flag) + HexDecryptUtils.decrypt(new byte[] {}, 239) + extern;
        Log.e(HexDecryptUtils.decrypt(new byte[] {}, 24), HexDecryptUtils.decrypt(new byte[] {}, 130) + result);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[] {}, 128), HexDecryptUtils.decrypt(new byte[] {}, 222), result);
    }
}
