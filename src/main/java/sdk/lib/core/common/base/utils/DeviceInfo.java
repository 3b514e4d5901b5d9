package sdk.lib.core.common.base.utils;

import app.common.util.core.tools.CommonUtils;

public final class DeviceInfo {

    /**
     * MD5 hex of the text
     */
    public static String start(String text) {
        return CommonUtils.md5(text);
    }
}
