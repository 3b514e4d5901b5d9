/*
 * Sends analytics events and payments to Umeng's MobclickAgent and UMGameAgent. initialize logs
 * and passes the context to EmptyMarker.init, and the lifecycle and simple event callbacks do
 * nothing. trackEvent maps the category id to a name, copies the caller's properties and converts
 * some values to Integers, adds device details, merges the result through EmptyMarker.mergeParams,
 * and reports one or two events. The payment methods pass their arguments straight to
 * UMGameAgent.pay.
 */
package com.zaltalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.device.DeviceInfo;

import java.util.HashMap;
import java.util.Iterator;

import app.sdk.core.util.common.Logger4;
import app.tracking.internal.report.EmptyMarker;
import app.core.provider.CDKeyDialog;

public class AnalyticsTracker extends CDKeyDialog {
    private static final String TAG = null;

    @Override
    public boolean initialize(Context context) {
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 133));
        // Always returns true afterwards, so a caller cannot detect an init problem from the
        // result.
        EmptyMarker.init(context);
        return true;
    }

    /**
     * The lifecycle callbacks from here through onActivityResult are empty and send nothing.
     */
    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The plain event hooks send nothing; only trackEvent reaches MobclickAgent.
     */
    @Override
    public void onEvent(Context context, String eventId) {
    }

    @Override
    public void onEventWithLabel(Context context, String eventId, String eventTag) {
    }

    @Override
    public void trackEvent(Context context, String categoryId, HashMap<String, String> properties) {
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 188) + categoryId);
        // Values are held as Object so that numeric strings can be stored as Integers.
        HashMap<String, Object> props = new HashMap();

        String categoryName;
        // categoryId must not be null, since equals is called on it. The first of six fixed ids
        // that matches picks the name; any other id leaves the name empty, which selects the
        // plain-event branch at the end.
        if (categoryId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 23))) {
            categoryName = Base64DecryptUtils.decrypt(new byte[]{}, 156);
        } else if (categoryId.equals(HexDecryptUtils.decrypt(new byte[]{}, 90))) {
            categoryName = Base64DecryptUtils.decrypt(new byte[]{}, 55);
        } else if (categoryId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
            categoryName = Base64DecryptUtils.decrypt(new byte[]{}, 44);
        } else if (categoryId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 43))) {
            categoryName = HexDecryptUtils.decrypt(new byte[]{}, 119);
        } else if (categoryId.equals(HexDecryptUtils.decrypt(new byte[]{}, 92))) {
            categoryName = HexDecryptUtils.decrypt(new byte[]{}, 12);
        } else if (categoryId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 132))) {
            categoryName = HexDecryptUtils.decrypt(new byte[]{}, 108);
        } else {
            categoryName = "";
        }

        // properties must not be null. Every entry is copied except the one under a single fixed
        // key.
        Iterator iterator = properties.keySet().iterator();


        while(iterator.hasNext()) {
            String propertyKey = (String)iterator.next();
            if (HexDecryptUtils.decrypt(new byte[]{}, 12).equals(propertyKey)) {
                continue;
            }

            String propertyValue = properties.get(propertyKey);
            // If a key contains a fixed substring and its value is non-empty, the value is parsed
            // as an integer. For example, "42" becomes Integer 42, while "4.2" fails to parse and
            // is kept as the string.
            if (propertyKey.contains(HexDecryptUtils.decrypt(new byte[]{}, 161)) && !TextUtils.isEmpty(propertyValue)) {
                try {
                    props.put(propertyKey, Integer.valueOf(propertyValue));
                } catch (Exception e) {
                    props.put(propertyKey, propertyValue);
                }
            } else {
                props.put(propertyKey, propertyValue);
            }
        }

        // Device id, version name and channel name are always added, and they replace any caller
        // value stored under the same key.
        props.put(HexDecryptUtils.decrypt(new byte[]{}, 174), DeviceInfo.getDeviceId());
        props.put(HexDecryptUtils.decrypt(new byte[]{}, 157), DeviceInfo.getVersionName());
        props.put(HexDecryptUtils.decrypt(new byte[]{}, 112), DeviceInfo.getChannelName());
        // The account and advertising ids are added only when non-empty, so blank values are left
        // out instead of being sent.
        if (!TextUtils.isEmpty(DeviceInfo.getAccountId())) {
            props.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), DeviceInfo.getAccountId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getAdvertisingId())) {
            props.put(HexDecryptUtils.decrypt(new byte[]{}, 65), DeviceInfo.getAdvertisingId());
        }

        Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 241) + categoryId + HexDecryptUtils.decrypt(new byte[]{}, 185) + categoryName + Base64DecryptUtils.decrypt(new byte[]{}, 203) + props.toString());
        // The merged map returned here is what gets sent; props itself is only logged.
        HashMap prop = EmptyMarker.mergeParams(props);
        if (categoryName.length() > 0) {
            // For three particular ids, an extra event is sent whose name joins one caller
            // property to the category name. If that property is absent, the concatenation inserts
            // "null".
            if (categoryId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226)) || categoryId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 44)) || categoryId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7))) {
                MobclickAgent.onEventObject(context, HexDecryptUtils.decrypt(new byte[]{}, 202) + properties.get(HexDecryptUtils.decrypt(new byte[]{}, 32)) + Base64DecryptUtils.decrypt(new byte[]{}, 30) + categoryName, prop);
            }

            Object source = properties.get(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            Object conentTarget = source;
            // The target defaults to a caller property, but a fixed string replaces it when the
            // category name contains a fixed substring.
            if (categoryName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
                conentTarget = HexDecryptUtils.decrypt(new byte[]{}, 58);
            }

            MobclickAgent.onEventObject(context, Base64DecryptUtils.decrypt(new byte[]{}, 14) + properties.get(Base64DecryptUtils.decrypt(new byte[]{}, 87)) + Base64DecryptUtils.decrypt(new byte[]{}, 215) + conentTarget + HexDecryptUtils.decrypt(new byte[]{}, 234) + categoryName, prop);
        } else {
            // An unknown category is reported under its raw id.
            MobclickAgent.onEventObject(context, categoryId, prop);
        }

    }

    @Override
    public void reportPayment(double money, double coins, int source) {
        // Arguments are forwarded unchanged, with no validation.
        UMGameAgent.pay(money, coins, source);
    }

    @Override
    public void reportPaymentDetailed(double cash, String currencyType, int coinsAmount, double buyingPrice, int storeId) {
        // This detailed overload forwards cash, currency, coin count, price and store id
        // unchanged.
        UMGameAgent.pay(cash, currencyType, coinsAmount, buyingPrice, storeId);
    }
}
