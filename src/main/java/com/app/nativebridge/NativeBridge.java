/*
 * Static helpers that expose the application context, DeviceInfo's pid, key lookups and library
 * loading. The context-based methods fetch AppContextHolder's context on each call rather than
 * caching it.
 */
package com.app.nativebridge;

import android.content.Context;

import com.device.DeviceInfo;

import sdk.core.impl.common.util.ResourceIds;
import sdk.core.common.internal.app.AppContextHolder;

public class NativeBridge {

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }
    public static String getPid() {
        return DeviceInfo.getPid();
    }
    // Resolves the given key against the application context
    public static String getData(String ini) {
        return ResourceIds.decrypt(AppContextHolder.getInstance().getContext(), ini);
    }
    /**
     * Native methods in this library fail until this has run.
     */
    public static void init(String libname) {
        System.loadLibrary(libname);
    }
}
