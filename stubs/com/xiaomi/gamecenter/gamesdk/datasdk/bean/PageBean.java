// Stand-in for the game platform's data SDK (datasdk): a page of the SDK's screens and its titles.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.Arrays;
import java.util.List;

public class PageBean {
    public final List<String> titles;
    public final List<ItemBean> items;

    public PageBean(List<String> titles, List<ItemBean> items) {
        this.titles = titles;
        this.items = items;
    }

    @Override
    public String toString() {
        return titles + (items == null ? "" : " " + items.size() + " items");
    }
}
