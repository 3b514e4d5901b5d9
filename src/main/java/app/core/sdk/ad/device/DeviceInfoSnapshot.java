package app.core.sdk.ad.device;

import android.content.Context;

import sdk.ads.core.base.common.utils.device.EmptyMarker;

/**
 * The device as the banner sizes itself: the banner's width (dp, 360 x 54 banners) and the screen's
 * width (dp) that it may not pass.
 */
public class DeviceInfoSnapshot {

    public static final int BANNER_WIDTH_DP = 360;

    private final int screenWidthDp;

    public DeviceInfoSnapshot(int screenWidthDp) {
        this.screenWidthDp = screenWidthDp;
    }

    public static DeviceInfoSnapshot getSnapshot(Context context) {
        return new DeviceInfoSnapshot(EmptyMarker.pxToDp(context, EmptyMarker.getScreenWidth(context)));
    }

    public int getAdLimit() {
        return BANNER_WIDTH_DP;
    }

    public int getMaxAdLimit() {
        return screenWidthDp;
    }
}
