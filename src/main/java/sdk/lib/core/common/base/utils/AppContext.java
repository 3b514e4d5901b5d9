/*
 * Holds process-wide SDK state: the context kept by init, a random id, debug and log flags, a
 * main-thread Handler and a lazily started background Handler. init must run before getContext,
 * getApplication or getWorkHandler, because each calls ensureContext, which throws
 * IllegalStateException while context is null. setDebugOn also passes the flag on to Logger5,
 * LogConfig and LandingPageSDK.
 */
package sdk.lib.core.common.base.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import java.util.UUID;

import sdk.lib.core.common.base.lifecycle.AppLifecycle;
import sdk.lib.core.common.base.utils.log.LogConfig;
import sdk.ads.core.base.common.utils.device.EmptyMarker;

public final class AppContext {

    public static boolean enabled=true;
    public static boolean debugOn;
    public static boolean logEnabled;
    public static Context context;
    public static String uuid;
    public static Handler workHandler;

    public static Handler getWorkHandler(){
        ensureContext();
        // The outer check skips the lock once the handler exists; the inner check stops two racing
        // threads from each starting a HandlerThread.
        if(workHandler==null) {
            synchronized (AppContext.class) {
                if (workHandler == null) {
                    HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 21) + context.getPackageName());
                    // getLooper below waits for a started thread to prepare its looper, so the
                    // thread must be started first.
                    if (!thread.isAlive()) {
                        thread.start();
                    }
                    workHandler = new Handler(thread.getLooper());
                }
            }
        }
        return workHandler;
    }
    /**
     * Created when the class loads and bound to the main looper, so anything posted to it runs on
     * the UI thread.
     */
    public static Handler mainHandler=new Handler(Looper.getMainLooper());
    public static void init(Context ctx){
        // Only the first context is kept, and later init calls do not replace it; a
        // non-Application context goes through EmptyMarker.getSafeContext instead.
        if(context==null){
            context = ctx instanceof Application?ctx: EmptyMarker.getSafeContext(ctx);
        }
        // Repeat init calls keep the existing id, so it stays fixed for the process unless the
        // field is assigned elsewhere.
        if(TextUtils.isEmpty(uuid)){
            uuid= UUID.randomUUID().toString();
        }
        // Runs on every init call, not just the first, so repeat calls register again.
        if(context instanceof Application) {
            AppLifecycle.register((Application) context);
        }
    }

    public static Context getContext(){
        ensureContext();
        return context;
    }

    public static void setEnabled(boolean val){
        enabled=val;
    }

    public static boolean isEnabled(){return enabled;}

    public static void setDebugOn(boolean val){
        debugOn=val;
        Logger5.setDebugOn(debugOn);
        LogConfig.setDebugOn(val);
        LandingPageSDK.setDebugOn(val);
    }

    public static boolean isDebugOn(){
        return debugOn;
    }

    public static void setLogEnabled(boolean val){
        logEnabled=val;
        LogConfig.setLogEnabled(logEnabled);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static String getUuid() {
        return uuid;
    }

    public static boolean isLogEnabled(){
        return logEnabled;
    }

    public static Application getApplication(){
        ensureContext();
        return (Application) (context instanceof  Application?context:context.getApplicationContext());
    }

    public static void ensureContext(){
        if(context==null){
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 75));
        }
    }

}
