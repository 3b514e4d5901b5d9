/*
 * Singleton holding the periodic report delay, 60 seconds unless code rewrites the public field,
 * which getDelaySeconds simply returns.
 */
package app.tracking.internal.core.config;

/**
 * Settings of the periodic report.
 */
public final class ReportConfig {

    public static final ReportConfig INSTANCE = new ReportConfig();

    public int delaySeconds = 60;

    public static ReportConfig getConfig() {
        return INSTANCE;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }
}
