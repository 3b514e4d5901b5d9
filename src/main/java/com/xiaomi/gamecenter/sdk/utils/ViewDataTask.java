package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/**
 * A page is shown: it becomes the current page, the one before goes on the page stack.
 */
public class ViewDataTask extends PageTask {

    public ViewDataTask(String title1, String title2, String title3, String title4, String title5, String title6, String title7, List<ItemBean> items) {
        super(title1, title2, title3, title4, title5, title6, title7, items);
    }

    @Override
    public void run() {
        if (ReportData.pb != null) {
            ReportData.plb.add(ReportData.pb);
        }
        ReportData.lastPb = ReportData.pb;
        ReportData.pb = page;
        report("view", ReportData.lastPb);
    }
}
