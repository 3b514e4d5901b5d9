package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

/**
 * Back from the current page: the page before it (from the page stack) is current again.
 */
public class BackDataTask extends PageTask {

    public BackDataTask(String title1, String title2, String title3, String title4, String title5, String title6, String title7, List<ItemBean> items) {
        super(title1, title2, title3, title4, title5, title6, title7, items);
    }

    @Override
    public void run() {
        report("back", ReportData.pb);
        ReportData.lastPb = ReportData.pb;
        // the newest page on the queue is the one before the current page
        PageBean previous = null;
        for (PageBean page : ReportData.plb) {
            previous = page;
        }
        ReportData.plb.remove(previous);
        ReportData.pb = previous;
    }
}
