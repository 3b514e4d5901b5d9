/*
 * Pins an activity to the orientation its display shows right now, and later gives back the
 * orientation it had requested before. lockToDisplayRotation saves the old request in a weak map
 * keyed by activity; restoreOrientations reapplies each saved request and empties the map, so the
 * two are called as a pair. The two wrappers catch IllegalStateException from these calls and log
 * it instead.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {
    // Requested orientations that follow the sensor or the user and therefore get locked
    public static final Set<Integer> SUPPORTED_ORIENTATIONS;
    /**
     * Weak keys let a destroyed activity drop out without a restore; restoreOrientations logs when
     * more than one activity is held.
     */
    public Map<Activity, Integer> savedOrientations = new WeakHashMap<Activity, Integer>(1);

    private boolean supportsSensorRotation() {
        // Reverse orientations are only chosen above API 8; at or below it, locking falls back to
        // plain portrait or landscape.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    public void lockOrientationSafely(Activity activity) {
        try {
            lockToDisplayRotation(activity);
        } catch (IllegalStateException e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[0], 63), e);
        }
    }

    public void restoreOrientationSafely() {
        try {
            restoreOrientations();
        } catch (IllegalStateException e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[0], 68), e);
        }
    }

    // Locks the activity to its current display orientation and remembers the previous request
    public void lockToDisplayRotation(Activity activity) {
        int requestedOrientation = activity.getRequestedOrientation();
        // Only requests that let the sensor or user decide are locked; a fixed request such as
        // PORTRAIT is left alone and nothing is saved for it.
        if (SUPPORTED_ORIENTATIONS.contains(requestedOrientation)) {
            int activityOrientation = activity.getResources().getConfiguration().orientation;
            int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            StringBuilder message = new StringBuilder();
            message.append(HexDecryptUtils.decrypt(new byte[0], 137));
            message.append(activityOrientation == Configuration.ORIENTATION_LANDSCAPE ? HexDecryptUtils.decrypt(new byte[]{-62, -93, -51, -87, -38, -71, -40, -88, -51}, 174) :
                    Base64DecryptUtils.decrypt(new byte[]{112, 99, 83, 119, 119, 103, 61, 61, 10}, 213));
            message.append(HexDecryptUtils.decrypt(new byte[0], 31));
            message.append(displayRotation);
            Logger2.logFormat(message.toString(), new Object[0]);
            // Example: landscape with rotation 270 or 180 becomes REVERSE_LANDSCAPE, rotation 90
            // becomes LANDSCAPE; portrait with rotation 90 or 180 becomes REVERSE_PORTRAIT, 0 or
            // 270 becomes PORTRAIT.
            if (activityOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (supportsSensorRotation() && (displayRotation == Surface.ROTATION_180 || displayRotation == Surface.ROTATION_270)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (supportsSensorRotation() && (displayRotation == Surface.ROTATION_180 || displayRotation == Surface.ROTATION_90)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            // A second lock on the same activity finds a fixed request not in the set and returns
            // early, so the first saved value is kept.
            this.savedOrientations.put(activity, requestedOrientation);
        }
    }

    public void restoreOrientations() {
        if (this.savedOrientations == null) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[0], 213));
            return;
        }
        // Several entries only produce a log line; every one is still restored.
        if (this.savedOrientations.size() > 1) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[0], 12));
        }
        for (Activity activity : this.savedOrientations.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(this.savedOrientations.get(activity).intValue());
            }
        }
        // Cleared so a second restore without a new lock does nothing.
        this.savedOrientations.clear();
    }

    static {
        // FULL_USER joins the set only on API 18 and later, where that constant exists.
        SUPPORTED_ORIENTATIONS = Collections.unmodifiableSet(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                new HashSet<>(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_USER)) :
                new HashSet<>(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR)));
    }
}
