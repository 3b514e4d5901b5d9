package app.core.util.support.internal;

import java.util.Date;

import app.common.util.helper.support.ActivityLifecycleDispatcher;

/**
 * The pipeline's clock: the network clock's time, and whether it has the server time.
 */
public final class TimeKeeper {

    public static final TimeKeeper INSTANCE = new TimeKeeper();

    public boolean adInfo2;

    public static TimeKeeper getInstance() {
        return INSTANCE;
    }

    public void init() {
        adInfo2 = ActivityLifecycleDispatcher.getInstance().adInfo2;
    }

    public Date getDate() {
        return ActivityLifecycleDispatcher.getInstance().TAG();
    }

    /**
     * Milliseconds between the network clock and the device clock.
     */
    public long getAdFlag() {
        return getDate().getTime() - System.currentTimeMillis();
    }
}
