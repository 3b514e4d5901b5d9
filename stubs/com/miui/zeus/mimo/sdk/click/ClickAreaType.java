// Stand-in for the ad SDK's click areas (com.miui.zeus.mimo.sdk.click.ClickAreaType): not available.
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_PICTURE, TYPE_SUMMARY, TYPE_BUTTON, TYPE_OTHER, TYPE_ADMARK, TYPE_FORWARD, TYPE_VIDEO,
    TYPE_COUNTDOWN, TYPE_BRAND, TYPE_ICON;

    public String getTag() {
        return name();
    }

    public String getDescribe() {
        return name().substring(5).toLowerCase();
    }

    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.getTag().equals(tag)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }
}
