/*
 * Passes a tag and a message straight to Logger4.adView.
 */
package app.common.util.core.tools;

import app.common.util.helper.support.Logger4;

public final class utils {

    public static void logger(String tag, String message) {
        Logger4.adView(tag, message);
    }
}
