/*
 * start ignores its context and returns the empty string on every call.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common;

import android.content.Context;

/**
 * 安装回传的服务地址: 树中没有内置的地址, 为空时回传请求在自身的错误分支结束
 */
public class ActivityLifecycleListener {
    public static String start(Context context) {
        return "";
    }
}
