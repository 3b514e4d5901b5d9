package app.core.core.holder;

import app.core.core.holder.app.SdkBridge;

/**
 * Gets the pipeline's stores ready: the events that waited at the last run come back.
 */
public final class HolderManager {

    public static final HolderManager INSTANCE = new HolderManager();

    public static HolderManager instance() {
        return INSTANCE;
    }

    public void prepare() {
        SdkBridge.instance().load();
    }
}
