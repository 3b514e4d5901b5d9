/*
 * Reads on/off switches from SDK config, and provides a report sender gated by another switch.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.tencent.ams.urlcache.AdUrlManager;

public class ConfigSwitch {
    /**
     * Each of these three switches defaults to 0, so an unset key reads as off and the method
     * returns true.
     */
    public static boolean isAdvertOff() {
        return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 211), 0) == 0;
    }

    public static boolean isDebugOff() {
        return SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 193), 0) == 0;
    }

    public static boolean isTraceOff() {
        return SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 1), 0) == 0;
    }

    public static void reportEvent(String url) {
        // Reporting defaults to on. It is skipped only when the switch is explicitly 0 or the URL
        // is null or empty.
        if (SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 108), 1) == 0 || TextUtils.isEmpty(url)) {
            return;
        }
        // The URL manager is started with a configured string before it builds the final URL,
        // which is then sent as a GET request.
        AdUrlManager.getInstance().start2(SdkContext.getInstance().getContext(), SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 79)));
        ReportSender.sendGetRequest(AdUrlManager.getInstance().buildUrl(url));
    }
}
