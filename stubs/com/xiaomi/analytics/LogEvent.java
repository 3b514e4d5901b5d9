// Stand-in for Xiaomi Analytics' log event: the id types that a tracked action names.
package com.xiaomi.analytics;

public class LogEvent {

    public enum IdType {
        TYPE_DEFAULT, TYPE_GUID
    }
}
