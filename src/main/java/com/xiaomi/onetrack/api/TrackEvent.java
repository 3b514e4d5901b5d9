/*
 * Read-only view of an event supplied by the host: what it is, which app and version sent it, and
 * when.
 */
package com.xiaomi.onetrack.api;

/**
 * 由宿主传入的事件
 */
public interface TrackEvent {
    String getEventName();

    String getPackageName();

    String getVersionName();

    long getTimestamp();

    String getAppId();

    String getChannel();
}
