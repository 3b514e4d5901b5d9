package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/**
 * Gives the data SDK the header's current values (time, network, fuid, SDK type) before each event.
 */
public class HeaderProvider implements DataSDK.HeaderUpdater {

    @Override
    public void updateHeader() {
        ReportData.initHeader();
    }
}
