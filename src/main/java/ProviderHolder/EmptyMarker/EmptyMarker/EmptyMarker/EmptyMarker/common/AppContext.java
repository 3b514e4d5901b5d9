/*
 * start reads the base library's context on each call; nothing is stored here.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common;

import android.content.Context;

/**
 * 广告SDK的应用上下文
 */
public class AppContext {
    public static Context start() {
        return sdk.lib.core.common.base.utils.AppContext.getContext();
    }
}
