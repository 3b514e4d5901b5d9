/*
 * Reports a click event for this task's page, passing ReportData.pb as the page it came from. It
 * changes no shared page state.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/**
 * A click on the current page.
 */
public class ClickDataTask extends PageTask {

    public ClickDataTask(String title1, String title2, String title3, String title4, String title5, String title6, String title7, List<ItemBean> items) {
        super(title1, title2, title3, title4, title5, title6, title7, items);
    }

    @Override
    public void run() {
        report("click", ReportData.pb);
    }
}
