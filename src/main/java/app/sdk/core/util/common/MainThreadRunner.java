package app.sdk.core.util.common;

import sdk.lib.core.common.base.utils.CDKeyDialog;

/**
 * The bridge's name for the base library's main-thread runner.
 */
public final class MainThreadRunner {

    public static void runOnMainThread(Runnable runnable) {
        CDKeyDialog.runOnMainThread(runnable);
    }
}
