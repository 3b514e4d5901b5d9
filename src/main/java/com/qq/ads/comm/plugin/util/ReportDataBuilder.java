/*
 * Builds JSON report payloads and turns them into URL-safe text with encodeReport, which
 * decodeReport reverses. buildReport describes one position: an install check, SDK info, flags,
 * app version and a map of supported ad types. buildReportWithParams adds thread info, a device id
 * and a trace count, plus the Android ID when a config flag is 1. Both catch every exception and
 * return "" instead of a payload.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.adcheck.AdTypeUtil;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.config.AdSdkConfig;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.encoding.Charsets;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressHelper;
import com.qq.e.comm.plugin.intersitial2.InterstitialHelper;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataBuilder {

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 160);

    public static String buildReport(String posId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The boolean from the install check is stored as the first field.
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), ApkInstallChecker.isInstalled(SdkContext.getInstance().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 23)));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), AdSdkConfig.getInfo());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), AdFlagUtil.buildFlagsWithSetting(posId));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), AppVersionUtils.getAppVersion());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 215), buildSupportedAds(posId));
            String postData = jsonObject.toString();
            String encodePostData = encodeReport(postData);
            Logger2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 165), new Object[]{postData, encodePostData});
            return encodePostData;
        } catch (Exception e) {
            Logger2.logError(TAG, e.getMessage());
            return "";
        }
    }

    public static String buildReportWithParams(Map<String, Object> traceContext) {
        // Reported before the try, so the event is counted even when building the payload fails.
        ReportManager.reportEvent(1408000, null);
        try {
            int offset = 0;
            if (traceContext != null) {
                // A missing map, missing entry or non-String value leaves offset at 0.
                Object trace = traceContext.get(Base64DecryptUtils.decrypt(new byte[]{}, 87));
                if (trace instanceof String) {
                    offset = ConfigManager.getInstance().getIndex((String) trace);
                }
            }
            // The count is the manager's size plus the trace's index; for example, size 5 and
            // index 2 give 7.
            int traceCount = ConfigManager.getInstance().size() + offset;
            JSONObject jsonObject = new JSONObject();
            // A missing config entry reads as 0, which leaves out the second thread value and the
            // Android ID.
            boolean enableEventReport = SdkContext.getInstance().getSdkConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 20), 0) == 1;
            Pair<?, ?> threadPair = ThreadMonitor.getInfoPair();
            if (threadPair != null) {
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 55), threadPair.first);
                if (enableEventReport) {
                    jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), threadPair.second);
                }
            }
            if (enableEventReport) {
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 72), DeviceInfo.ANDROIDID.getValue(SdkContext.getInstance().getAppContext()));
            }
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 131), com.qq.ads.comm.plugin.util.DeviceInfo.getDeviceId());
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 198), traceCount);
            String postData = jsonObject.toString();
            String encodePostData = encodeReport(postData);
            Logger2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 23), new Object[]{postData, encodePostData});
            return encodePostData;
        } catch (Exception e) {
            Logger2.logError(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * Keys are product-type ids as strings, and every value is 2. Splash is always included. The
     * other types depend on checks for this posId, and the last two types need both an enabled
     * check and a frequency check.
     */
    public static JSONObject buildSupportedAds(String posId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(String.valueOf(AdProductType.SPLASH.id), 2);
        if (InterstitialHelper.isSupported(posId)) {
            jsonObject.put(String.valueOf(AdProductType.UNIFIED_INTERSTITIAL.id), 2);
        }
        if (NativeExpressHelper.isSupported(posId)) {
            jsonObject.put(String.valueOf(AdProductType.NATIVEEXPRESSAD.id), 2);
        }
        Context context = SdkContext.getInstance().getAppContext();
        if (AdTypeUtil.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 118), context, posId) && AdFrequencyUtil.isCounted(HexDecryptUtils.decrypt(new byte[]{}, 2), posId)) {
            jsonObject.put(String.valueOf(AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN.id), 2);
        }
        if (AdTypeUtil.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 135), context, posId) && AdFrequencyUtil.isCounted(HexDecryptUtils.decrypt(new byte[]{}, 194), posId)) {
            jsonObject.put(String.valueOf(AdProductType.REWARDVIDEOAD.id), 2);
        }
        return jsonObject;
    }

    /**
     * An empty input logs an error and returns "". Otherwise, the charset bytes pass through
     * CryptoUtils.decryptData and then Base64 with URL_SAFE and NO_WRAP, which uses '-' and '_'
     * and adds no line breaks.
     */
    public static String encodeReport(String postData) throws CryptoUtils.CipherDataException {
        String encodePostData = "";
        if (TextUtils.isEmpty(postData)) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 220));
        } else {
            byte[] encodeData = postData.getBytes(Charsets.CHARSET);
            encodeData = CryptoUtils.decryptData(encodeData);
            // replaceAll treats its first argument as a regular expression, and every match is
            // removed.
            String base64Encode = Base64.encodeToString(encodeData, Base64.URL_SAFE | Base64.NO_WRAP).replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 77), "");
            Logger2.logDefault(Base64DecryptUtils.decrypt(new byte[]{}, 234) + postData + Base64DecryptUtils.decrypt(new byte[]{}, 179) + base64Encode, new Object[0]);
            return base64Encode;
        }
        return encodePostData;
    }

    public static String decodeReport(String postData) throws CryptoUtils.CipherDataException {
        String decodePostData = "";
        if (!TextUtils.isEmpty(postData)) {
            // Steps run in the reverse order of encodeReport: Base64 first, then
            // CryptoUtils.encryptData. A null result leaves "". Invalid Base64 makes Base64.decode
            // throw IllegalArgumentException.
            byte[] encodeData = Base64.decode(postData, Base64.URL_SAFE | Base64.NO_WRAP);
            encodeData = CryptoUtils.encryptData(encodeData);
            if (encodeData != null) {
                decodePostData = new String(encodeData, Charsets.CHARSET);
            }
        }
        return decodePostData;
    }
}
