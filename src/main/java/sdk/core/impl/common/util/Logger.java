package sdk.core.impl.common.util;

import app.sdk.core.util.common.Logger4;

/**
 * The social agents' log, written through the bridge's logger.
 */
public final class Logger {

    public static void hasBadProperty(String tag, String msg) {
        Logger4.hasBadProperty(tag, msg);
    }

    public static void isCustomRom(String tag, String msg) {
        Logger4.isCustomRom(tag, msg);
    }
}
