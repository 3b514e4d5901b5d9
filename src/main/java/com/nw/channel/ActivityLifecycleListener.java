/*
 * Defines a base for a pluggable component that is driven by an activity's lifecycle and by SDK
 * callbacks. Lifecycle hooks such as onCreate, onResume, onPause and onDestroy default to doing
 * nothing, so subclasses override only the ones they need. Readiness checks, configuration, error
 * handling, permission results and parameter delivery are abstract and must be supplied. Many
 * methods take an SdkCallback to report results back through.
 */
package com.nw.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.analytics.sdk.ChannelConfig;
import app.analytics.sdk.SdkCallback;

public abstract class ActivityLifecycleListener {
    public void reset() {
    }

    public void onCreate(Activity activity) {
    }

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract boolean isReady();

    public void onRestart(Activity activity) {
    }

    /**
     * Reports FALSE unless a subclass overrides it.
     */
    public Boolean isEnabled() {
        return Boolean.FALSE;
    }

    public void onResume(Activity activity) {
    }

    public void applyParams(HashMap<String, String> hashMap, SdkCallback callback) {
    }

    public abstract void attach(SdkCallback callback);

    /**
     * The empty default never runs the given Runnable, so a subclass that needs work deferred
     * until ready has to override this.
     */
    public void runWhenReady(Context context, Runnable runnable) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onStatusChanged(int i, SdkCallback callback) {
    }

    public abstract void initialize();

    public abstract int getVersion();

    public abstract boolean isInteractive();

    public abstract boolean isSupported();

    public abstract void onError(SdkCallback callback);

    /**
     * Both this and getSettings return a ChannelConfig, and each must be implemented separately.
     */
    public abstract ChannelConfig getConfig();

    /**
     * Unlike applyParams, which has an empty default, every concrete subclass must implement this
     * parameter handler.
     */
    public abstract void onParamsReady(HashMap<String, String> hashMap, SdkCallback callback);

    public abstract void onPermissionsResult(int i, String[] strArr, String str, String str2, SdkCallback callback);

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onSaveParams(HashMap<String, String> hashMap) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onUserLeave(Activity activity) {
    }

    public abstract ChannelConfig getSettings();

    public abstract void handleError(SdkCallback callback, int i);

    public void logEvent(String str, String str2) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onReport(String event, String value, SdkCallback callback) {
    }
}
