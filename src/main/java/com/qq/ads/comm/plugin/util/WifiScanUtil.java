/*
 * Builds a list of nearby WiFi access points, strongest first and capped at top entries. Each
 * entry is a normalised BSSID, a decrypted separator and the signal level. scanWifiList reads
 * WifiManager's existing scan results, reports how long the read took through reportScanDuration,
 * sorts with ScanResultComparator and stores the list in wifiList for later calls.
 * getWifiInfoNative instead passes the context to gdtadv.getobjresult.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yaq.gdtadv;

/**
 * wifi列表的扫描工具类
 *
 */
public class WifiScanUtil {

    public static String getWifiInfoNative(Context context) {
        return (String) gdtadv.getobjresult(250, 1, context);
    }

    public static volatile List<String> wifiList = null;

    /**
     * 获取Wifi扫描数据
     *
     * @param context
     *            Context
     * @param top
     *            获取top信号强度wifi
     * @return List<String> Wifi扫描数据
     */
    public static List<String> scanWifiList(Context context, int top) {
        // With no connection this returns null before the cache is checked, so even a stored list
        // is not returned.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return null;
        }
        // Double-checked locking on the volatile field means only one thread builds the list;
        // threads that were waiting on the lock return the list it stored.
        if (wifiList == null) {
            synchronized (WifiScanUtil.class) {
                if (wifiList != null) {
                    return wifiList;
                }

                List<String> scannedList = new ArrayList<String>();
                try {
                    long start = System.currentTimeMillis();
                    WifiManager wifiManager = (WifiManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 87));
                    List<ScanResult> scanWifiList = wifiManager.getScanResults();
                    // 上报本地计算 WiFi 扫描的时间
                    reportScanDuration((int) (System.currentTimeMillis() - start));
                    // A null or empty result returns null without caching, so the next call reads
                    // the results again. An exception, by contrast, caches whatever was collected
                    // before it, which may be an empty list.
                    if (scanWifiList == null || scanWifiList.size() == 0) {
                        return null;
                    } else {
                        Collections.sort(scanWifiList, new ScanResultComparator());
                        for (int i = 0; i < scanWifiList.size(); i++) {
                            ScanResult scanResult = scanWifiList.get(i);
                            Logger2.log(scanResult.SSID + Base64DecryptUtils.decrypt(new byte[]{}, 158) + scanResult.BSSID + Base64DecryptUtils.decrypt(new byte[]{}, 129) + scanResult.level, new Object[0]);

                            // Each entry has a decrypted substring removed from the BSSID, is
                            // upper-cased, and ends with the signal level.
                            scannedList.add(
                                    scanResult.BSSID.replace(Base64DecryptUtils.decrypt(new byte[]{}, 18), "").toUpperCase()
                                    + HexDecryptUtils.decrypt(new byte[]{}, 247)
                                    + scanResult.level);
                            // top counts entries, so top=3 keeps indices 0 to 2; a top of 0 or
                            // less never matches, and every result is kept.
                            if (i + 1 == top) {
                                break;
                            }
                        }
                    }

                } catch (Exception e) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 179) + e.getMessage(), new Object[0]);
                }
                // The list is cached whatever top was, so later calls with a different top get the
                // same list.
                wifiList = new ArrayList<String>(scannedList);

            }
        }
        return wifiList;
    }

    public static void reportScanDuration(int duration) {
        // 需大于 100ms 才上报；1000 ms 以内按百毫秒计，否则按秒计并加 10
        if (duration > 100) {
            ReportManager.reportWithValue(
                9120001,
                null,
                Integer.valueOf(duration > 100 && duration <= 1000 ? duration / 100 : duration / 1000 + 10));
        }
    }

    public static class ScanResultComparator implements Comparator<ScanResult> {

        @Override
        public int compare(ScanResult o1, ScanResult o2) {
            // Example: levels -40 and -70 give -70 - (-40) = -30, so the -40 network sorts first.
            return o2.level - o1.level; // 由强到弱
        }

    }

}
