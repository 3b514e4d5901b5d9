/*
 * Sends floating ball page views through the shared data collector, always on the page "mifloat".
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/** Page views of the floating ball. */
public class MiFloatDataReport {
    private static final String PAGE = "mifloat";

    public static void reportShow() {
        report("float_show");
    }

    public static void reportMenuShown() {
        report("float_menu_show");
    }

    /**
     * The event string serves as both event name and event id, so "float_show" is reported with
     * name and id "float_show".
     */
    private static void report(String event) {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(PAGE).curpageEventName(event).curpageEventId(event).build());
    }
}
