/*
 * Holds one process-wide run mode and joins it to the SDK version, e.g. version 2.1 with mode
 * "test" gives "2.1-test", and "2.1-" before setMode is called.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.event3.AppContext;

/**
 * 事件头中的 SDK 信息：版本及运行模式
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private volatile String mode = "";

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSdkInfo() {
        return AppContext.getSdkVersion() + "-" + mode;
    }
}
