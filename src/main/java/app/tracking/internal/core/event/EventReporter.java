package app.tracking.internal.core.event;

import app.core.feature.stats.report.AppContextHolder;

/**
 * The periodic report: each one sends the report context with its number in this run.
 */
public final class EventReporter {

    public static final EventReporter INSTANCE = new EventReporter();

    public int count;

    public static EventReporter getReporter() {
        return INSTANCE;
    }

    public void sendReport() {
        AppContextHolder.getInstance().sendReport(++count);
    }
}
