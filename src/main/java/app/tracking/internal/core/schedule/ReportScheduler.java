/*
 * Runs periodic reporting through one lazily created shared instance, whose java.util.Timer fires
 * a task that logs and then calls EventReporter.getReporter().sendReport(). bindView cancels and
 * drops the timer, and a later start builds a fresh one.
 */
package app.tracking.internal.core.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Timer;
import java.util.TimerTask;

import app.sdk.core.util.common.Logger4;

public class ReportScheduler {

    public Timer adView;
    public static ReportScheduler activity;

    public ReportScheduler() {
        if (adView == null) {
            adView = new Timer();
        }
    }

    public static ReportScheduler getInstance() {
        if (activity == null) {
            activity = new ReportScheduler();
        }
        return activity;
    }

    /**
     * A cancelled Timer rejects new tasks, so the field is nulled here to let start create a new
     * one.
     */
    public void bindView() {
        if (adView != null) {
            adView.cancel();
            adView = null;
        }
    }

    public void start() {
        if (adView == null) {
            adView = new Timer();
        }
        // Delay and period both come from getDelaySeconds() times 1000 ms: with 30, the first send
        // runs after 30000 ms and then every 30000 ms. Each call adds one more task.
        adView.schedule(new TimerTask() {
            @Override
            public void run() {
                //定时上报
                Logger4.isCustomRom(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 181));
                app.tracking.internal.core.event.EventReporter.getReporter().sendReport();
            }
        }, app.tracking.internal.core.config.ReportConfig.getConfig().getDelaySeconds() * 1000, app.tracking.internal.core.config.ReportConfig.getConfig().getDelaySeconds()  * 1000);
    }
}
