/*
 * Base for the page event tasks. The constructor builds a PageBean from up to seven titles and the
 * items, and report wraps that page in an EventBean, stores it in ReportData.eb and passes it to
 * DataSDK.track.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One page event of the SDK's screens (its titles and items), reported on the data thread.
 */
abstract class PageTask implements Runnable {
    final PageBean page;

    PageTask(String title1, String title2, String title3, String title4, String title5, String title6, String title7, List<ItemBean> items) {
        // Copied into an ArrayList because the fixed-size list from Arrays.asList would throw on
        // remove.
        List<String> titles = new ArrayList<>(Arrays.asList(title1, title2, title3, title4, title5, title6, title7));
        // Only trailing nulls are dropped: ("a", "b" and five nulls) gives ["a", "b"], while ("a",
        // null, "c" and four nulls) keeps ["a", null, "c"].
        while (!titles.isEmpty() && titles.get(titles.size() - 1) == null) {
            titles.remove(titles.size() - 1);
        }
        page = new PageBean(titles, items);
    }

    void report(String type, PageBean fromPage) {
        ReportData.eb = new EventBean(type, page, fromPage);
        DataSDK.track(ReportData.eb);
    }
}
