package com.mi.ads.sdk.core.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import sdk.lib.core.common.base.lifecycle.AppLifecycle;
import sdk.lib.core.common.base.utils.AppContext;

/**
 * The ad SDK's view of the application's activities.
 */
public class ActivityUtils {

    private static final ActivityUtils INSTANCE = new ActivityUtils();

    public static ActivityUtils getInstance() {
        return INSTANCE;
    }

    public void init() {
        AppLifecycle.register(AppContext.getApplication());
    }

    public Activity getActivity() {
        return AppLifecycle.getCurrentActivity();
    }

    /** Puts an ad's view over the top activity's content, tagged. */
    public void addView(View view, String tag) {
        Activity activity = getActivity();
        if (activity != null) {
            view.setTag(tag);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        }
    }
}
