/*
 * Keeps a clock corrected against network time. adInfo2() queues a background task that asks each
 * server in the INSTANCE array through AdInfo2. On the first success it stores the boot-clock
 * reading and the corrected wall time of that moment, then sets the adInfo2 flag. TAG() adds the
 * boot time elapsed since then to that stored time, and until a sync succeeds it returns the
 * device clock.
 */
package app.common.util.helper.support;

import android.os.SystemClock;

import app.common.util.helper.ntp.AdInfo2;
import app.common.util.helper.task.TaskRunner;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Date;

public class ActivityLifecycleDispatcher {
    public static String TAG = "DNTimeUtils";
    /**
     * Servers tried in order by adInfo2(), which reads them through localTimeOffset(dispatcher).
     */
    public String[] INSTANCE = {};
    /**
     * elapsedRealtime at the moment of a successful sync; 0 means not synced and makes TAG() fall
     * back to the device clock.
     */
    public long localTimeOffset;
    /**
     * Corrected wall-clock milliseconds captured at the same moment as localTimeOffset.
     */
    public long serverTimeOffset;
    // 是否同步过时间了
    public boolean adInfo2 = false;
    public static ActivityLifecycleDispatcher container = null;

    public static ActivityLifecycleDispatcher getInstance() {
        if (container == null) {
            container = new ActivityLifecycleDispatcher();
        }
        return container;
    }

    public static long serverTimeOffset(ActivityLifecycleDispatcher dispatcher, long value) {
        dispatcher.serverTimeOffset = value;
        return value;
    }

    public static long INSTANCE(ActivityLifecycleDispatcher dispatcher, long value) {
        dispatcher.localTimeOffset = value;
        return value;
    }

    public static String[] localTimeOffset(ActivityLifecycleDispatcher dispatcher) {
        return dispatcher.INSTANCE;
    }

    public long container() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * 获得授时中心同步到的服务器时间，如果没有同步到，就返回当前时间
     */
    public Date TAG() {

        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (localTimeOffset == 0) {
            return new Date(System.currentTimeMillis()
                    - SystemClock.elapsedRealtime()
                    + elapsedRealtime);
        }
        // Example: synced at boot time 10,000 ms with a corrected time of S; at boot time 15,000
        // ms this returns S + 5,000.
        return new Date((elapsedRealtime - localTimeOffset)
                + serverTimeOffset);
    }

    /**
     * 同步时间，异步执行，避免网络阻塞主线程
     */
    public void adInfo2() {
        TaskRunner.adView().adInfo2(new Runnable() {

            @Override
            public void run() {
                AdInfo2 adInfo = new AdInfo2();

                // 从预设的服务器列表中逐一尝试，获得有效的服务器时间数据
                for (String server : localTimeOffset(ActivityLifecycleDispatcher.this)) {
                    if (adInfo.requestTime(server, 30000)) {
                        // Seconds value used only for the log line: the adjusted server time
                        // carried forward by the boot time elapsed since the response was
                        // recorded.
                        long responseTime = (adInfo.getAdjustedTime()
                                + SystemClock.elapsedRealtime()
                                - adInfo.getElapsedRealtime()) / 1000;
                        Logger4.adInfo2(TAG,
                                Base64DecryptUtils.decrypt(new byte[]{},
                                        146)
                                        + responseTime);
                        // 记录同步那一刻的系统开机时间
                        INSTANCE(ActivityLifecycleDispatcher.this,
                                SystemClock.elapsedRealtime());
                        serverTimeOffset(ActivityLifecycleDispatcher.this,
                                System.currentTimeMillis()
                                        + adInfo.getOffset());
                        adInfo2 = true;
                        break;
                    }
                }
        }
    });
    }
}
