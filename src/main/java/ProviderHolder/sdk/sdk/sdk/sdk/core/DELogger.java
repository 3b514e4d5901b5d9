/*
 * Wraps the given listener in a CompletionListener registered on AdInfo2.initialized(), which
 * passes on each finished flag unchanged; one instance is shared.
 */
package ProviderHolder.sdk.sdk.sdk.sdk.core;

import app.sdk.common.core.module.lifecycle.AdInfo2;
import app.sdk.common.core.module.lifecycle.CompletionListener;

/**
 * 把页面结束的通知转给弹窗
 */
public class DELogger {
    public static final DELogger instance = new DELogger();

    public static DELogger getInstance() {
        return instance;
    }

    public void attachTo(final AppContextHolder listener) {
        AdInfo2.initialized().register(new CompletionListener() {
            @Override
            public void onCompleted(boolean finished) {
                listener.onResult(finished);
            }
        });
    }
}
