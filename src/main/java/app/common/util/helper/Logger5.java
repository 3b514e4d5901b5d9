/*
 * A singleton that records launch times through PreferenceStore. init stores the first-launch time
 * once and stores the current time under another key. It also keeps that current time in activity.
 * getActiveSeconds measures from the last init, and getElapsedMillis measures from the first
 * launch. Before init both fields are 0, so the getters measure from the epoch.
 */
package app.common.util.helper;

import app.common.util.helper.base.SingletonFactory;
import app.common.util.helper.support.PreferenceStore;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class Logger5 extends SingletonFactory
{

    public static Logger5 getInstance()
    {
        return (Logger5) SingletonFactory.getInstance(Logger5.class);
    }

    public void init()
    {
        long now = System.currentTimeMillis();
        firstLaunch = PreferenceStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 34), 0L);
        // 0 means nothing is stored yet, so only the first init ever writes this key and later
        // calls keep the original time.
        if (0L == firstLaunch)
        {
            PreferenceStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 34), now);
            firstLaunch = now;
        }
        long previousValue = PreferenceStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 73), 0L);
        byte sign;
        long launchTime;
        if (0L < previousValue)
        {
            sign = -1;
        } else
        if (0L == previousValue)
        {
            sign = 0;
        } else
        {
            sign = 1;
        }
        PreferenceStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 8), now);
        launchTime = now;
        activity = launchTime;
    }

    public int getActiveSeconds()
    {
        long now = System.currentTimeMillis();
        if (now > activity)
        {
            // Integer division truncates, e.g. 2999 ms gives 2; a clock set backwards gives 0.
            return (int)((now - activity) / 1000L);
        } else
        {
            return 0;
        }
    }

    public long getElapsedMillis()
    {
        long now = System.currentTimeMillis();
        // Same guard as above, so the result is never negative.
        if (now > firstLaunch)
        {
            return now - firstLaunch;
        } else
        {
            return 0L;
        }
    }

    /**
     * Wall-clock milliseconds of the first launch ever recorded, loaded from PreferenceStore.
     */
    public long firstLaunch;
    /**
     * Wall-clock milliseconds of the most recent init call in this process.
     */
    public long activity;

}
