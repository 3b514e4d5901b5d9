package ads.nativead.view.util;

import org.greenrobot.eventbus.EventBus;

import ads.nativead.view.model.AdInfo;
import app.sdk.bridge.EventMessage;
import app.sdk.bridge.JsonParams;
import app.sdk.core.util.common.Logger4;

/**
 * One ad of a placement as the channel ad layer handles it: its placement, its state, and the
 * results that go back to the game (EventMessage 20 when shown, JsonParams: count 0 a click,
 * count 3 the result, level 0 = success).
 */
public class AdInfo2 extends AdInfo {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_SHOWN = 3;
    public static final int STATUS_CLOSED = 4;
    public static final int STATUS_FAILED = 5;

    private static int nextId;

    private final int id = ++nextId;
    private final String name;
    private final String adSourceName;
    private final String placementId;
    private int status;
    private boolean opening;

    public AdInfo2(String name, String adSourceName, String placementId) {
        this.name = name;
        this.adSourceName = adSourceName;
        this.placementId = placementId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The ad type, which decides the agent. */
    public String getAdSourceName() {
        return adSourceName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getStatus() {
        return status;
    }

    /** The ad info that the agents key their ads by. */
    public AdInfo2 getAdInfo() {
        return this;
    }

    public String getLogPrefix() {
        return "[" + name + "#" + id + "] ";
    }

    public void markLoading() {
        status = STATUS_LOADING;
    }

    /** The game wants the ad shown once it is loaded. */
    public void open() {
        opening = true;
    }

    public void markLoaded() {
        status = STATUS_LOADED;
    }

    /** A loaded ad that the game asked to open is shown now. */
    public void notifyLoaded() {
        if (opening) {
            ActivityLifecycleListener.getInstance().show(this);
        }
    }

    public void markShown() {
        if (status != STATUS_SHOWN) {
            status = STATUS_SHOWN;
            EventBus.getDefault().post(new EventMessage(20, true, name));
        }
    }

    /** The show report of the ad layer. */
    public void reportShow() {
        BaseAdRequest.getInstance().reportShow(placementId);
    }

    public void markClicked() {
        BaseAdRequest.getInstance().reportClick(placementId);
        post(0, 0);
    }

    /** The ad has been shown and closed: a success for the game. */
    public void close() {
        status = STATUS_CLOSED;
        finish(0);
    }

    public void release() {
        ActivityLifecycleListener.getInstance().remove(this);
    }

    public void reportError(String code, String msg) {
        reportLoadError("", "", code, msg);
    }

    public void reportRequestError(String step, String reason, String code, String msg) {
        reportLoadError(step, reason, code, msg);
    }

    public void reportLoadError(String step, String reason, String code, String msg) {
        Logger4.hasBadProperty(getClass().getSimpleName(), getLogPrefix() + step + " " + reason + " " + code + " " + msg);
        status = STATUS_FAILED;
        release();
        finish(1);
    }

    private void finish(int level) {
        if (opening) {
            opening = false;
            post(level, 3);
        }
    }

    private void post(int level, int count) {
        EventBus.getDefault().post(new JsonParams(name, adSourceName, level, count, id, "", "", "", "", true));
    }
}
