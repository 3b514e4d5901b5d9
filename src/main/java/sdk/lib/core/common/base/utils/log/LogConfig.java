/*
 * Holds two process-wide static flags, both false until their setters run and separate from
 * Logger5's own debugOn.
 */
package sdk.lib.core.common.base.utils.log;

public final class LogConfig {

    public static boolean debugOn;
    public static boolean logEnabled;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
