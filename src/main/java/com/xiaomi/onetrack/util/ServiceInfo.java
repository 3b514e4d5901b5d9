/*
 * Keeps the privacy state as an int in a volatile field, which is 0 until
 * setPrivacyPolicyAccepted(true) sets it to 1.
 */
package com.xiaomi.onetrack.util;

/**
 * 事件头中的服务状态：1 表示用户已同意隐私政策
 */
public class ServiceInfo {
    private volatile int serviceState = 0;

    public int getServiceState() {
        return serviceState;
    }

    public void setPrivacyPolicyAccepted(boolean accepted) {
        serviceState = accepted ? 1 : 0;
    }
}
