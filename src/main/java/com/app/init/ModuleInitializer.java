/*
 * Hooks into the module lifecycle: when the base context is attached and when the app is created,
 * it passes moduleName and a different decoded message to Logger4.isCustomRom, and it reports a
 * priority of 0.
 */
package com.app.init;

import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.app.lifecycle.ModuleLifecycle;

import app.sdk.core.util.common.Logger4;

public class ModuleInitializer extends ModuleLifecycle {

    /**
     * Decoded once per instance and shared by both lifecycle callbacks.
     */
    public String moduleName = Base64DecryptUtils.decrypt(new byte[]{}, 217);

    @Override
    public void onAppCreate(Application application) {
        Logger4.isCustomRom(moduleName,
                Base64DecryptUtils.decrypt(new byte[]{}, 147));
    }

    @Override
    public void onBaseContextAttached(Application application, Context base) {
        Logger4.isCustomRom(moduleName,
                Base64DecryptUtils.decrypt(new byte[]{}, 124));
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
