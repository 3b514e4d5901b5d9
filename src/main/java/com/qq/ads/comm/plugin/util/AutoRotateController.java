/*
 * Follows the device's physical tilt through an OrientationEventListener and, while the system
 * auto-rotate setting reads 1, requests portrait, landscape or reverse landscape on a weakly held
 * activity, telling an OrientationCallback first. toggleOrientation flips between portrait and
 * landscape by hand and sets manualOverride. While that flag is set, sensor events never rotate
 * the screen; they only clear the flag when a reading in a band matches the stored state or a
 * stored flag. The constructor builds the listener, but events only arrive after
 * setListening(true); stop() disables it and drops the activity.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public class AutoRotateController {

    /**
     * Held weakly so the controller does not keep the activity alive; stop() sets it to null, and
     * toggleOrientation then only logs and returns.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Built once by initListener in the constructor, so setListening can call it without a null
     * check.
     */
    public OrientationEventListener orientationListener;
    /**
     * 是否监听旋转
     */
    public boolean listening;
    /**
     * May be null; every call site checks before notifying.
     */
    public OrientationCallback callback;
    /**
     * 是否是手动点击横竖屏切换踢回的状态，为true时，在发现可旋转状态时不再进行横竖屏切换
     */
    public boolean manualOverride;
    /**
     * 当前方向状态 0 竖屏 1 横屏正向 2 反向横屏
     */
    public int orientationState;
    /**
     * 上一个稳定的状态 0 竖屏 1 横屏
     */
    public int lastState;
    /**
     * 上一次是否是全屏
     */
    public boolean wasLandscape;
    /**
     * 上一次是否是反向全屏
     */
    public boolean wasReversed;

    /**
     * The listener gets the application context, so the anonymous listener holds no reference to
     * the activity itself.
     */
    public AutoRotateController(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        initListener(activity.getApplicationContext());
    }

    /**
     * 停止监听旋转事件
     */
    public void stop() {
        if (orientationListener != null) {
            orientationListener.disable();
            activityRef = null;
        }
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
        if (listening) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    private void initListener(final Context context) {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Read on every sensor event with a default of 0, so a missing setting counts
                    // as off; flipping the system setting takes effect on the next reading.
                    boolean autoRotateOn = (Settings.System.getInt(context.getContentResolver(),
                            HexDecryptUtils.decrypt(new byte[0], 49), 0) == 1);
                    if (autoRotateOn) {
                        // Bands: 0–30 or 330 and above is portrait, 240–300 landscape, 61–119
                        // reverse landscape; gaps such as 45 or 200, and -1 when the device lies
                        // flat, fall to the final else and change nothing.
                        if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                            if (manualOverride) {
                                // In manual mode a portrait reading never rotates; it only ends
                                // the override when the stored state is already portrait or
                                // wasLandscape was set by an earlier manual-mode landscape
                                // reading.
                                if (orientationState <= 0 || wasLandscape) {
                                    wasReversed = true;
                                    manualOverride = false;
                                    orientationState = 0;
                                }
                                return;
                            } else {
                                // 如果已经是目标方向
                                if (orientationState <= 0) {
                                    return;
                                }
                                // lastState keeps the state being left: 1 when moving to portrait
                                // here, 0 when moving to either landscape below.
                                lastState = 1;
                                // The callback fires before the request and even if the activity
                                // is gone; orientationState only changes once the request is made,
                                // so the next reading tries again.
                                if (callback != null) {
                                    callback.onPortrait();
                                }
                                if (activityRef != null && activityRef.get() != null) {
                                    activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    orientationState = 0;
                                }
                            }
                        } else if (orientation >= 240 && orientation <= 300) {
                            if (manualOverride) {
                                // A landscape reading ends the override when the stored state is
                                // already landscape or wasReversed was set by an earlier
                                // manual-mode portrait reading.
                                if (orientationState == 1 || wasReversed) {
                                    wasLandscape = true;
                                    manualOverride = false;
                                    orientationState = 1;
                                }
                                return;
                            } else {
                                // 如果已经是横屏状态
                                if (orientationState == 1) {
                                    return;
                                } else {
                                    lastState = 0;
                                    if (callback != null) {
                                        callback.onLandscape();
                                    }
                                    if (activityRef != null && activityRef.get() != null) {
                                        activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        orientationState = 1;
                                    }
                                }
                            }
                        } else if (orientation > 60 && orientation < 120) {
                            if (manualOverride) {
                                if (orientationState == 2 || wasReversed) {
                                    wasLandscape = true;
                                    manualOverride = false;
                                    orientationState = 2;
                                }
                                return;
                            } else {
                                // 如果已经是反向横屏状态
                                if (orientationState == 2) {
                                    return;
                                } else {
                                    lastState = 0;
                                    if (callback != null) {
                                        callback.onReverseLandscape();
                                    }
                                    if (activityRef != null && activityRef.get() != null) {
                                        activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                        orientationState = 2;
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                        manualOverride = false;
                    }
                }
            };
        }
    }

    /**
     * State 0 goes to landscape (1); states 1 and 2 both go to portrait (0), so reverse landscape
     * toggles to portrait and this method never picks reverse landscape. Example: state 2 becomes
     * 0 with wasReversed cleared.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[0], 172));
            return;
        }
        // Set before the activity check, so sensor rotation pauses even if the activity was
        // already collected.
        manualOverride = true;
        if (orientationState == 0) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                this.orientationState = 1;
                wasLandscape = false;
            }
        } else {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (callback != null) {
                    callback.onPortrait();
                }
                this.orientationState = 0;
                wasReversed = false;
            }
        }
    }

    /**
     * Called from both the sensor path and toggleOrientation, always before the activity's
     * requested orientation changes.
     */
    public interface OrientationCallback {
        /**
         * 方向切换到竖屏
         */
        void onPortrait();

        /**
         * 方向切换到横屏
         */
        void onLandscape();

        /**
         * 方向切换到反向横屏
         */
        void onReverseLandscape();
    }
}
