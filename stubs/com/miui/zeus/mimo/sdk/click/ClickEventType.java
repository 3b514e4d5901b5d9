// Stand-in for the ad SDK's click event types (com.miui.zeus.mimo.sdk.click.ClickEventType): not
// available. An ad names the type of each click area in clickEventTypes (area description -> type
// name); an area it does not name is DEFAULT.
package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    DEFAULT, CLICK_DISABLE, CLICK_NO_AUTO_DOWNLOAD, CLICK_AUTO_DOWNLOAD;

    public static ClickEventType typeOf(ClickAreaType area, BaseAdInfo adInfo) {
        String type = adInfo.clickEventTypes == null ? null : adInfo.clickEventTypes.get(area.getDescribe());
        return type == null ? DEFAULT : valueOf(type);
    }
}
