/*
 * Keeps, for each task id, the latest lifecycle state of every activity not yet finally destroyed,
 * fed by the Application lifecycle callbacks and stored as integers: 1 created, 2 started, 3
 * resumed, 4 paused, 5 stopped, and 6 for a destroy during a configuration change. A normal
 * destroy removes the activity's entry instead. When an activity is created, the entry added last
 * to its task decides the outcome: a state-6 entry is dropped, and a state-5 entry makes the new
 * activity the current one. A shared instance comes from getInstance.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Double-checked locking in getInstance reads this field; volatile makes the fully built
     * instance visible to other threads.
     */
    public static volatile ActivityStateTracker instance;
    // taskId -> (activity hash -> state)
    public SparseArray<LinkedHashMap<Integer, Integer>> activityStates = new SparseArray<LinkedHashMap<Integer, Integer>>();

    // hash of an activity created while the last recorded one of its task was stopped
    public int currentActivityHash;

    /**
     * Creates and stores an empty map the first time a task id is seen, so callers never get null.
     * Keys are activity hash codes, so one activity keeps one entry through all its states.
     */
    private LinkedHashMap<Integer, Integer> getStateMap(Activity activity) {
        LinkedHashMap<Integer, Integer> stateMap = activityStates.get(activity.getTaskId());
        if (stateMap == null) {
            stateMap = new LinkedHashMap<Integer, Integer>();
            activityStates.put(activity.getTaskId(), stateMap);
        }
        return stateMap;
    }

    private void recordState(Activity activity, int state) {
        getStateMap(activity).put(activity.hashCode(), state);
    }

    private void recordEvent(Activity activity, String event) {
    }

    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the whole map and returns the most recently inserted entry, or null for an empty task.
     * Updating an existing key does not move it in a LinkedHashMap. So after A and then B are
     * created, a later resume of A still leaves B as the last entry.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map.Entry<Integer, Integer> state = null;
        Iterator<Map.Entry<Integer, Integer>> itr
                = getStateMap(activity).entrySet().iterator();
        while (itr.hasNext()) {
            state = itr.next();
        }
        return state;
    }

    public int getCurrentActivityHash() {
        return currentActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> state = getLastState(activity);
        if (state != null) {
            if (state.getValue() == 6) {
                getStateMap(activity).remove(state.getKey());
            } else if (state.getValue() == 5) {
                currentActivityHash = activity.hashCode();
            }
        }
        recordEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 30));
        recordState(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 31));
        recordState(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 250));
        recordState(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 147));
        recordState(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 12));
        recordState(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getStateMap(activity).remove(activity.hashCode());
        }
        // Clears the marker so the hash of a destroyed activity is no longer reported by
        // getCurrentActivityHash.
        if (activity.hashCode() == currentActivityHash) {
            currentActivityHash = 0;
        }
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 202));
    }
}
