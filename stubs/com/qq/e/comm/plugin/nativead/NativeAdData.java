// Stand-in for the ad SDK's native ad data (outside code). Its app is itself an ad item.
package com.qq.e.comm.plugin.nativead;

import com.qq.e.comm.plugin.data.AdItem;

public class NativeAdData extends AdItem {
    public String contentId;
    public String extraInfo;
    public int type;
    public boolean valid;
    public com.qq.e.comm.plugin.model.AdItem appInfo;

    public String getContentId() {
        return contentId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getType() {
        return type;
    }

    public boolean isValid() {
        return valid;
    }

    public com.qq.e.comm.plugin.model.AdItem getAppInfo() {
        return appInfo;
    }
}
