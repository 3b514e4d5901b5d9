// Stand-in for the game platform's data SDK (datasdk): one event (view, click, back, anti-addiction)
// on a page, with the page it came from.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class EventBean {
    public final String type;
    public final PageBean page;
    public final PageBean fromPage;

    public EventBean(String type, PageBean page, PageBean fromPage) {
        this.type = type;
        this.page = page;
        this.fromPage = fromPage;
    }

    @Override
    public String toString() {
        return type + " " + page + (fromPage == null ? "" : " from " + fromPage);
    }
}
