/*
 * Looks up first-install times for packages named in the SDK config and reports each one as an
 * event. collectInstallTimes fills the shared installTimes map, keyed by the config's keys. It
 * also pushes package/time pairs onto a stack, which scheduleInstallReports drains one per second
 * on its own thread through reportInstallEvent. reportInstallTime looks up and reports a single
 * package directly.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.base.ReportCallback;
import com.qq.e.comm.plugin.stat.EventReporter;
import com.qq.e.comm.plugin.device.DeviceInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallTimeReporter {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 134);
    /**
     * Holds the last collected time for each config key, with 0 for packages not found.
     */
    public static final Map<String, Long> installTimes = new ConcurrentHashMap();

    public static long getInstallTime(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException unused) {
            // A missing package reads as 0, which reportInstallEvent reports with a different
            // status value than a positive time.
            return 0;
        }
    }

    public static JSONObject getInstallTimesJson() {
        return new JSONObject(installTimes);
    }

    public static void collectInstallTimes(Context context) {
        // The config value is a JSON object that maps keys to package names, with a stored default
        // when it is unset. A value that fails to parse is only logged.
        String config = SdkContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 118));
        try {
            JSONObject packages = new JSONObject(config);
            Iterator<String> keys = packages.keys();
            Stack stack = new Stack();
            while (keys.hasNext()) {
                String next = keys.next();
                String packageName = packages.optString(next);
                long installTime = getInstallTime(context, packageName);
                Logger2.logTagged(TAG, HexDecryptUtils.decrypt(new byte[]{}, 7), new Object[]{next, packageName, Long.valueOf(installTime)});
                installTimes.put(next, Long.valueOf(installTime));
                // A stack is used, so reports come out in the reverse of the key iteration order.
                stack.push(new Pair(packageName, Long.valueOf(installTime)));
            }
            scheduleInstallReports(context, stack);
        } catch (JSONException e) {
            Logger2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 240), e);
        }
    }

    // Reports one queued install time per second until the stack is empty.
    public static void scheduleInstallReports(Context context, Stack<Pair<String, Long>> stack) {
        if (stack != null && !stack.empty()) {
            // Each call with a non-empty stack creates its own executor. With three pairs, the
            // reports go out at 0, 1 and 2 s, and the run at 3 s finds the stack empty and shuts
            // the executor down.
            final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            executor.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    if (stack.empty()) {
                        executor.shutdown();
                        return;
                    }
                    Pair pair = (Pair) stack.pop();
                    InstallTimeReporter.reportInstallEvent(context, (String) pair.first, ((Long) pair.second).longValue(), null, null);
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }

    public static void reportInstallEvent(Context context, String packageName, long installTime, ReportCallback reportCallback, String extra) {
        // A null context or an empty package name sends nothing and never invokes reportCallback.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            JSONObject event = new JSONObject();
            try {
                event.put(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 152));
                event.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), DeviceInfo.IMEI.getValue(context));
                event.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), packageName);
                event.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), System.currentTimeMillis() + "");
                event.put(HexDecryptUtils.decrypt(new byte[]{}, 101), installTime + "");
                byte[] bArr = new byte[1];
                // A one-byte array and key, both chosen by whether installTime is positive,
                // produce this field's value, so found and missing packages are reported
                // differently.
                bArr[0] = installTime > 0 ? (byte) 49 : (byte) -94;
                event.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), installTime > 0 ? HexDecryptUtils.decrypt(bArr, 0) : HexDecryptUtils.decrypt(bArr, 146));
                // Event type 1006 carries the DeviceInfo.IMEI value, the package, the current time
                // in ms and the install time, the last two as strings.
                EventReporter.report(1006, event, reportCallback, extra);
            } catch (JSONException e) {
                Logger2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 104), e);
            }
        }
    }

    public static void reportInstallTime(Context context, String packageName, ReportCallback reportCallback, String extra) {
        reportInstallEvent(context, packageName, getInstallTime(context, packageName), reportCallback, extra);
    }
}
