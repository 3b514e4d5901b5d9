/*
 * Forwards info, debug, error and warn messages, each with a tag, to four differently named static
 * methods of the bridge class app.sdk.core.util.common.Logger4, keeping no state of its own.
 */
package sdk.core.common.base.util;

/**
 * The remote config's log, written through the bridge's logger.
 */
public final class Logger4 {

    public static void info(String tag, String msg) {
        app.sdk.core.util.common.Logger4.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        app.sdk.core.util.common.Logger4.isProductionBuild(tag, msg);
    }

    public static void error(String tag, String msg) {
        app.sdk.core.util.common.Logger4.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        app.sdk.core.util.common.Logger4.isCustomRom(tag, msg);
    }
}
