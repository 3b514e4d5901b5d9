package ads.nativead.view.agent;

import ads.nativead.view.util.AdSourceInfo;

/**
 * Starts a channel's ad SDK; the adapter's loads wait until it is inited.
 */
public abstract class BaseInitAgent {

    /** Told when the SDK start has ended. */
    public interface EmptyMarker {
        default void onInited(boolean inited) {
        }
    }

    public boolean inited;

    public abstract void loadSource(AdSourceInfo info, EmptyMarker callback);
}
