// Stand-in for Umeng analytics (com.umeng.analytics), which no registry serves: sends nothing; each
// call is printed and kept in CALLS (Umeng game and configure calls too), so that a run shows it.
package com.umeng.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    public enum PageMode {
        LEGACY_MANUAL
    }

    public static void record(String call) {
        System.out.println("Umeng " + call);
        CALLS.add(call);
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("setPageCollectionMode " + mode);
    }

    public static void onResume(Activity activity) {
        record("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        record("onPause " + activity.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
        record("setFirstLaunchEvent " + eventIds);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("onEventObject " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        record("onEventValue " + eventId + " " + map + " " + du);
    }

    public static void onProfileSignIn(String puid) {
        record("onProfileSignIn " + puid);
    }

    public static void onProfileSignIn(String provider, String puid) {
        record("onProfileSignIn " + provider + " " + puid);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }
}
