package com.xiaomi.gamecenter.sdk.utils;

/**
 * An anti-addiction notice for the player (fuid) on a page, with where it came from.
 */
public class AntiDataTask extends PageTask {

    public AntiDataTask(long fuid, String title, String from) {
        super(title, from, String.valueOf(fuid), null, null, null, null, null);
    }

    @Override
    public void run() {
        report("anti", ReportData.pb);
    }
}
