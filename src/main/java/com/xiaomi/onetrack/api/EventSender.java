/*
 * Interface the host implements to send diagnostic log content together with its level.
 */
package com.xiaomi.onetrack.api;

/**
 * 诊断日志的上报接口，由宿主实现
 */
public interface EventSender {
    void send(String content, String level);
}
