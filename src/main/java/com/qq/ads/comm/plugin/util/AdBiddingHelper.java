/*
 * Caches encoded win values per position and sends bid-result and bid-loss notices, each built
 * from an ad's notice URL or a fixed error URL. tokenMap holds at most one encoded value per posId
 * until takeToken removes it. onBidResult and onBidLoss share failedBidKeys. When the bidding
 * config flag is 1, a second result or loss call for the same posId and bidding object skips its
 * notices. When the flag is off, every call sends its notices again.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdBiddingHelper {

    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 26);

    /**
     * Maps posId to the value from encodeIntValue. cacheEncodedToken writes it and takeToken
     * removes it, so each cached value is handed out once; the plain HashMap has no locking of its
     * own.
     */
    public static final Map<String, String> tokenMap = new HashMap<String, String>();

    // Keys (posId + bidding hash) of bids whose result has already been reported
    public static final Set<String> failedBidKeys = new HashSet<String>();

    /**
     * A null or empty posId is ignored. If encoding fails, the error is logged and any earlier
     * value for that posId stays in place; otherwise a new value replaces it.
     */
    public static void cacheEncodedToken(String posId, int win) {
        if (!TextUtils.isEmpty(posId)) {
            try {
                String encodeWin = encodeIntValue(win);
                Logger2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 138), new Object[]{encodeWin});
                tokenMap.put(posId, encodeWin);
            } catch (CryptoUtils.CipherDataException e) {
                Logger2.logException(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 42) + e.getMessage(), e);
            }
        }
    }

    /**
     * Returns null when nothing is cached for posId, and also on a second call after a value was
     * taken.
     */
    public static String takeToken(String posId) {
        return tokenMap.remove(posId);
    }

    /**
     * Plain concatenation with the decimal hash code, so posId "1001" with hash 42 gives "100142",
     * and a null posId gives "null42".
     */
    public static String buildBidKey(String posId, IBidding bidding) {
        return posId + bidding.hashCode();
    }

    /**
     * Event 1408005 is reported first with lossAttr on every call, so duplicate calls are still
     * counted even when their notices are skipped.
     */
    public static void onBidResult(int win, int lossAttr, String lossToken, String posId, AdItem ad, ReportContext reportContext, IBidding bidding) {
        ReportManager.reportEventWithValue(1408005, reportContext, lossAttr);
        if (isBiddingEnabled() && isBidRecorded(posId, bidding)) {
            Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 172));
        } else {
            Logger2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 136), new Object[]{win, lossAttr, lossToken, posId});
            // With lossAttr 1, the ad's result notice URL is filled with the token and encoded win
            // price. With 2 or 3/4/10001 and no ad, error 5051 or 5052 is sent. Any other value
            // sends nothing but is still recorded below.
            switch (lossAttr) {
                case 1:
                    if (ad != null) {
                        reportUrlWithParams(ad.getResultNoticeUrl(), lossToken, win);
                    }
                    break;
                case 2:
                    if (ad == null) {
                        reportBidError(posId, 5051);
                    }
                    break;
                case 3:
                case 4:
                case 10001:
                    if (ad == null) {
                        reportBidError(posId, 5052);
                    }
                    break;
                default:
                    break;
            }
            // Recorded for every branch, including default, so a later onBidResult or onBidLoss
            // for the same posId and bidding is skipped while the flag is on.
            failedBidKeys.add(buildBidKey(posId, bidding));
        }
    }

    /**
     * Event 1408004 is always reported. Without an ad, no URL is sent, but the key is still
     * recorded.
     */
    public static void onBidLoss(int winPrice, AdItem ad, String posId, ReportContext reportContext, IBidding bidding) {
        ReportManager.reportEvent(1408004, reportContext);
        if (isBiddingEnabled() && isBidRecorded(posId, bidding)) {
            Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 217));
        } else {
            if (ad != null) {
                reportSimpleUrl(ad.getLossNoticeUrl(), winPrice);
            }
            failedBidKeys.add(buildBidKey(posId, bidding));
        }
    }

    public static boolean isBiddingEnabled() {
        // A missing config entry defaults to 0, which counts as disabled.
        return SdkContext.getInstance().getSdkConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 19), 0) == 1;
    }

    public static boolean isBidRecorded(String posId, IBidding bidding) {
        return failedBidKeys.contains(buildBidKey(posId, bidding));
    }

    /**
     * The int is turned into its decimal string and run through encodeReport, so 250 is encoded as
     * the text "250". CipherDataException reaches the caller.
     */
    public static String encodeIntValue(int value) throws CryptoUtils.CipherDataException {
        return ReportDataBuilder.encodeReport(String.valueOf(value));
    }

    public static void reportBidError(String posID, int error) {
        // Appends posId and then the error code as query parameters to a fixed base URL, and sends
        // a GET request.
        String url = StringUtil.appendParam(HexDecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 199), posID);
        url = StringUtil.appendParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 138), String.valueOf(error));
        Logger2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 201), new Object[]{url});
        ReportSender.sendGetRequest(url, true);
    }

    public static void reportSimpleUrl(String url, int winPrice) {
        // An empty URL sends nothing. An encoding failure is logged and nothing is sent.
        if (!TextUtils.isEmpty(url)) {
            try {
                String encodedWinPrice = encodeIntValue(winPrice);
                Logger2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 157), new Object[]{winPrice, encodedWinPrice});
                // String.replace swaps every occurrence of the placeholder, not only the first.
                url = url.replace(HexDecryptUtils.decrypt(new byte[]{}, 108), encodedWinPrice);
                ReportSender.sendGetRequest(url, true);
            } catch (CryptoUtils.CipherDataException e) {
                Logger2.logException(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 164) + e.getMessage(), e);
            }
        }
    }

    public static void reportUrlWithParams(String url, String token, int winPrice) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String encodedWinPrice = encodeIntValue(winPrice);
                Logger2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 145), new Object[]{winPrice, encodedWinPrice, token});
                // Three literal replacements run in order: win price, token, then a fixed pair. A
                // null token makes String.replace throw NullPointerException, which the catch
                // below does not handle.
                url = url.replace(HexDecryptUtils.decrypt(new byte[]{}, 69), encodedWinPrice).replace(Base64DecryptUtils.decrypt(new byte[]{}, 45), token).replace(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 227));
                ReportSender.sendGetRequest(url, true);
            } catch (CryptoUtils.CipherDataException e) {
                Logger2.logException(TAG, HexDecryptUtils.decrypt(new byte[]{}, 114) + e.getMessage(), e);
            }
        }
    }
}
