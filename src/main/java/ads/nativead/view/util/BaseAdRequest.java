/*
 * Counts ad shows, clicks and events and emits tracking events when those counts reach milestones,
 * limits or bursts. Shows and events pass the isAllowed keyword filter, then write into a shared
 * 16-slot ring buffer (adView), guarded by its own monitor, where 1 marks a show and 2 an event.
 * In that buffer adInfo counts writes and adInfo2 is a tally adjusted from the slot ahead; when
 * the tally reaches six, reportFailure fires and the buffer resets. reportClick caps clicks per
 * 60-second window, and reportEvent also watches burst timing and count milestones; every event
 * ends in trackEventWithMap.
 */
package ads.nativead.view.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;
import com.talmetec.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ads.nativead.util.view.report.ReportHelper;

public class BaseAdRequest extends ads.nativead.util.view.base.BaseReporter {
    /**
     * Burst window in milliseconds: reportEvent fires its burst event when a tenth call comes
     * within 180 ms of the oldest of the nine stored timestamps.
     */
    private static final long MILLIS_BETWEEN_SHOW_REPORTS_LIMIT = 180L;
    public int bannerView;
    public int container; // 事件总数
    public long bindView; // 点击计数窗口起始时间
    public int activity; // 窗口内点击次数
    public int adInfo;
    public int adInfo2;
    /**
     * Ring buffer indexed by adInfo % 16; 0 is empty, 1 a show, 2 an event.
     */
    public final int[] adView = new int[16];

    public static final BaseAdRequest getViewBinder =
            new BaseAdRequest();
    /**
     * Timestamps of recent reportEvent calls; reportEvent never lets it grow past nine entries.
     */
    public ArrayList<Long> dispatchShowReport = new ArrayList<>();

    public static BaseAdRequest getInstance() {
        return getViewBinder;
    }

    /**
     * 事件计数达到指定值时上报
     */
    public void sendPendingReports() {
        // Each case fires only when the counter equals the value exactly, so the 20th reportEvent
        // call reports and the 21st does not.
        switch (container) {
            case 20:
                trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 144));
                break;
            case 30:
                trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 253));
                break;
            case 40:
                trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 148));
                break;
            case 50:
                trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 183));
                break;
            default:
                break;
        }
        switch (bannerView) {
            case 10:
                trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 40));
                break;
            case 20:
                trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 251));
                break;
            case 30:
                trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 119));
                break;
            default:
                break;
        }
    }

    /**
     * 按关键字过滤广告位
     * @return true 允许上报 false 不上报
     */
    public final boolean isAllowed(String adUnitId) {
        // Null or empty ids are rejected before lowercasing, so toLowerCase never sees null.
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        adUnitId = adUnitId.toLowerCase();
        // The id is rejected if its lowercased form contains any of the three keywords.
        return !adUnitId.contains(Base64DecryptUtils.decrypt(new byte[]{}, 187)) &&
                !adUnitId.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0)) &&
                !adUnitId.contains(Base64DecryptUtils.decrypt(new byte[]{}, 32));
    }

    /**
     * 上报异常
     */
    public final void reportFailure() {
        trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 176));
        ReportHelper.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 211));
    }


    /**
     * 上报曝光广告位
     */
    public void reportShow(String adUnitId) {
        if (!isAllowed(adUnitId)) {
            return;
        }
        synchronized (adView) {
            String format;
            try {
                // A decrypt failure is rethrown before any buffer or counter change, so the ring
                // buffer stays consistent.
                format = HexDecryptUtils.decrypt(new byte[]{}, 157);
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
            ReportHelper.
                    hasBadProperty(format, HexDecryptUtils.decrypt(
                            new byte[]{-63, -82, -64, -87, -35, -78, -64, -109, -5, -108,
                                    -29, -61, -29, -61, -96,
                                    -52, -91, -58, -83, -20, -126, -26, -75, -35, -78,
                                    -59, -122, -23, -100, -14,
                                    -122, -11, -43, -24, -56}, 172) + adInfo +
                            HexDecryptUtils.decrypt(new byte[]{}, 243) +
                            adInfo2);
            int i = adInfo;
            // The inspected slot is 0 until 16 writes have happened, then the slot after the write
            // position; at adInfo 20 it inspects slot 5 and writes slot 4.
            int aH = i >= 16 ? (i + 1) % 16 : 0;
            // A show lowers the event tally when the inspected slot holds an event mark.
            if (adView[aH] == 2) {
                adInfo2--;
            }
            adView[i % 16] = 1;
            adInfo = i + 1;
        }
    }

    /**
     * 上报广告点击
     */
    public void reportClick(String adUnitId) {
        if (!isAllowed(adUnitId)) {
            return;
        }
        String format = HexDecryptUtils.decrypt(new byte[]{}, 13) +
                activity + Base64DecryptUtils.decrypt(new byte[]{}, 14) + bindView;
        ReportHelper.
                hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 91), format);
        long currentTimeMillis = DeviceInfo.currentTime();
        // Starts a new window when over 60 seconds have passed or the clock reads earlier than the
        // window start.
        if (currentTimeMillis - bindView > 60000L || currentTimeMillis - bindView < 0L) {
            bindView = DeviceInfo.currentTime();
            activity = 0;
        }
        activity++;
        // The 101st click inside one window starts a new window and reports a click failure.
        if (activity > 100) {
            // 窗口内点击次数大于100次
            bindView = DeviceInfo.currentTime();
            activity = 0;
            reportBindFailure();
        }
    }


    /**
     * 上报广告位事件
     */
    public void reportEvent(String adUnitId) {
        container += 1;
        // adUnitId must be non-null here, because equals is called on it before the isAllowed
        // check.
        if (adUnitId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 102))) {
            bannerView += 1;
        }
        // Under nine stored timestamps the call is just recorded; at nine, the oldest decides
        // burst or slide (drop oldest, append now).
        if (dispatchShowReport.size() >= 9) {
            if (dispatchShowReport.size() == 9) {
                if (DeviceInfo.currentTime() - dispatchShowReport.get(0) <= MILLIS_BETWEEN_SHOW_REPORTS_LIMIT) {
                    dispatchShowReport.clear();
                    trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 131));
                } else {
                    dispatchShowReport.remove(0);
                    dispatchShowReport.add(Long.valueOf(DeviceInfo.currentTime()));
                }
            }
        } else {
            dispatchShowReport.add(Long.valueOf(DeviceInfo.currentTime()));
        }
        // Milestones are checked on every call, including ids that isAllowed later filters out.
        sendPendingReports();
        if (!isAllowed(adUnitId)) {
            return;
        }
        synchronized (adView) {
            String format;
            try {
                format = Base64DecryptUtils.decrypt(new byte[]{}, 65);
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
            ReportHelper.hasBadProperty(format, HexDecryptUtils.
                    decrypt(new byte[]{}, 219) + adInfo + Base64DecryptUtils.decrypt(new byte[]{}, 185) + adInfo2);

            int i = adInfo;
            int highestOneBit = i >= 16 ? (i + 1) % 16 : 0;
            // Unlike reportShow, the tally rises unless the inspected slot already holds an event;
            // from an empty buffer the first event makes it 1, and the second finds slot 0 marked
            // and leaves it at 1.
            if (adView[highestOneBit] != 2) {
                adInfo2 += 1;
            }
            adView[i % 16] = 2;
            adInfo = i + 1;
            String tag;
            try {
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 87);
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
            ReportHelper.hasBadProperty(tag,
                    Base64DecryptUtils.decrypt(new byte[]{}, 247) +
                            adInfo + HexDecryptUtils.decrypt(new byte[]{}, 186) + adInfo2);
            // Reaching six reports a failure and zeroes counters and all 16 slots, so counting
            // restarts from an empty buffer.
            if (adInfo2 >= 6) {
                reportFailure();
                adInfo = 0;
                adInfo2 = 0;
                // 数组清0
                System.arraycopy(new int[16], 0, adView, 0, 16);
            }
        }
    }

    /**
     * 上报点击异常
     */
    public final void reportBindFailure() {
        trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 187));
        ReportHelper.
                trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 190));
    }

    public void reportWithParams(Map<String, String> map) {
        // Sends the caller's map under one event, then a fixed two-argument event through
        // ReportHelper.
        String format = HexDecryptUtils.decrypt(new byte[]{}, 23);
        trackEventWithMap(format, map);
        ReportHelper.
                trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 206));
    }

    /**
     * 事件统计埋点
     * @param event 事件ID
     * @param extra 额外的参数
     */
    public void trackEventWithMap(String event, Map<String, String> extra) {
        // Null extra goes to the no-parameter StatsReporter call instead of passing null on.
        if (extra != null) {
            ads.nativead.util.util.view.StatsReporter.reportStatic(event, extra);
        } else {
            ads.nativead.util.util.view.StatsReporter.reportStaticNoParams(event);
        }
        try {
            // Copies into a Map<String, Object>, the type EventReporter takes; a Map<String,
            // String> cannot be passed there directly.
            Map<String, Object> hashMap = new HashMap<>();
            if (extra != null) {
                hashMap.putAll(extra);
            }
            // Any exception here is swallowed, so a failing EventReporter never undoes or blocks
            // the StatsReporter report above.
            EventReporter.trackEvent(event, hashMap);
        } catch (Exception e) {
        }
    }

    public void trackEvent(String event) {
        // Shorthand for an event with no parameters, which takes the null-extra path.
        trackEventWithMap(event, null);
    }

}
