/*
 * Resolves the hosting Activity from a Context or a View, and offers a few Activity and system
 * helpers. getActivityFromView first asks the root view's Context, unwrapping ContextWrapper
 * layers through getActivity. Only if that fails does it descend into child views via
 * getActivityFromGroup. bringAppToFront and isGlobalSettingEnabled take the app Context and
 * settings from the shared SdkContext singleton. isActivityAlive checks whichever lifecycle flags
 * exist on the running API level.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.sdk.SdkContext;

import java.util.List;

public class ActivityUtil {
    /**
     * Unwraps ContextWrapper layers recursively through getBaseContext until an Activity appears;
     * a Context that is not a wrapper, including null, ends the search with null.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static Activity getActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        // Moves to the root so the search starts at the top of the hierarchy rather than at the
        // given view.
        view = view.getRootView();
        if (view == null) {
            return null;
        }
        Activity activity = getActivity(view.getContext());
        if (activity != null) {
            return activity;
        }
        // Falls back to the children only when the root's own Context wraps no Activity.
        if (view instanceof ViewGroup) {
            return getActivityFromGroup((ViewGroup) view);
        }
        return activity;
    }

    /**
     * Scans children in index order and returns the first Activity found on a child's Context. The
     * first child ViewGroup reached ends the scan with whatever its subtree yields, including
     * null, so siblings after it are not examined.
     */
    public static Activity getActivityFromGroup(ViewGroup viewGroup) {
        Activity activity;
        if (viewGroup == null) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt != null) {
                activity = getActivity(childAt.getContext());
                if (activity != null) {
                    return activity;
                }
                if (childAt instanceof ViewGroup) {
                    return getActivityFromGroup((ViewGroup) childAt);
                }
            }
        }
        return null;
    }

    @SuppressLint({"MissingPermission"})
    public static void bringAppToFront() {
        // The feature runs unless the setting under this key is explicitly 0; the default of 1
        // keeps it on when the setting is absent.
        if (SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 20), 1) != 0) {
            try {
                Context context = SdkContext.getInstance().getContext();
                // Below API 23 permissions are granted at install time, so the runtime check is
                // made only on M and later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 124)) == PackageManager.PERMISSION_GRANTED) {
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 199));
                    // Looks through at most 20 running tasks, then moves the first task whose top
                    // activity belongs to this package to the front, together with the home
                    // screen.
                    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
                    if (runningTasks != null) {
                        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                            if (context.getPackageName().equals(runningTaskInfo.topActivity.getPackageName())) {
                                activityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 160), e);
            }
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        boolean alive = false;
        if (activity != null) {
            // isDestroyed only exists from API 17, so before that isFinishing alone decides; from
            // 17 on, both flags must be false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isFinishing()) {
                    alive = true;
                }
                return alive;
            } else if (!(activity.isFinishing() || activity.isDestroyed())) {
                alive = true;
            }
        }
        return alive;
    }

    public static boolean isGlobalSettingEnabled() {
        Context context = SdkContext.getInstance().getContext();
        // Gives false below API 17, where Settings.Global is unavailable. Otherwise it is true
        // only when the global setting under this key equals 1, and a missing value reads as 0.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && 1 == Settings.Global.getInt(context.getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 44), 0);
    }
}
