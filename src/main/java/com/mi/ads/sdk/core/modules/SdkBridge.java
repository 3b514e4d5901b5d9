/*
 * Builds a fixed list of module classes, creates each one through its no-argument constructor and
 * runs its adView with the application. Whether isImmediate is true decides if that call goes to
 * MainThreadRunner or to AppExecutors.backgroundExecutor. The class list is cached in a static
 * field on first use, so later calls reuse the same list and order. Modules are created in list
 * order, but the relative timing of the two groups depends on MainThreadRunner and the executor.
 */
package com.mi.ads.sdk.core.modules;

import android.app.Application;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.common.util.helper.support.MainThreadRunner;
import app.sdk.core.util.common.Logger4;
import sdk.lib.core.common.base.utils.AppExecutors;

public class SdkBridge {
    /**
     * Null until adView() fills it on its first call.
     */
    public static List<Class<? extends EmptyMarker>> adView = null;

    public static void initNow(final EmptyMarker emptyMarker, final Application application) {
        MainThreadRunner.adView(new Runnable() {
            @Override
            public void run() {
                EmptyMarker marker = emptyMarker;
                // A null marker is skipped inside the task rather than before scheduling.
                if (marker != null) {
                    marker.adView(application);
                }
            }
        });
    }

    public static void initAsync(final EmptyMarker emptyMarker, final Application application) {
        AppExecutors.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                EmptyMarker marker = emptyMarker;
                if (marker != null) {
                    marker.adView(application);
                }
            }
        });
    }

    public static List<Class<? extends EmptyMarker>> adView() {
        if (adView == null) {
            adView = new ArrayList<>();
            adView.add(ActivityLifecycleDispatcher.class);
            adView.add(ActivityUtilsHolder.class);
            adView.add(DecodingException.class);
            adView.add(DebugReceiverHolder.class);
            adView.add(BaseAdRequest.class);
            adView.add(AppContextHolder.class);
            adView.add(AdInfo2.class);
        }
        return adView;
    }

    public static void initModules(Application application) {
        EmptyMarker emptyMarker;
        for (Class<? extends EmptyMarker> cls : adView()) {
            if (cls != null) {
                try {
                    // newInstance needs an accessible no-argument constructor; any failure is
                    // logged with the exception message, that class is skipped and the loop
                    // continues.
                    emptyMarker = (EmptyMarker) cls.newInstance();
                } catch (Exception e) {
                    Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 65), e.getMessage());
                    emptyMarker = null;
                }
                if (emptyMarker != null) {
                    if (emptyMarker.isImmediate()) {
                        initNow(emptyMarker, application);
                    } else {
                        initAsync(emptyMarker, application);
                    }
                }
            }
        }
    }
}
