package app.core.base.util.common;

import java.util.Date;

import app.common.util.helper.support.ActivityLifecycleDispatcher;

/**
 * The server's time from the network clock; time 0 while the clock has not reached a server.
 */
public final class ServerTime {

    public static final ServerTime INSTANCE = new ServerTime();

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    public Date now() {
        ActivityLifecycleDispatcher clock = ActivityLifecycleDispatcher.getInstance();
        return clock.adInfo2 ? clock.TAG() : new Date(0);
    }
}
