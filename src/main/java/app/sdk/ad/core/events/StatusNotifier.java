package app.sdk.ad.core.events;

/**
 * Keeps the status that the config list reports (an empty type-1 list: ready).
 */
public class StatusNotifier {

    private static final StatusNotifier INSTANCE = new StatusNotifier();

    public volatile boolean status;

    public static StatusNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyStatus(boolean status, Object extra) {
        this.status = status;
    }
}
