package ads.nativead.view.model;

import java.util.HashMap;

import app.sdk.core.util.common.Logger4;

/**
 * What the native ad views and the native-ad dispatcher read from an ad of the channel ad layer
 * (ads.nativead.view.util.AdInfo2 extends it): how it opens (open type, sub type, style), its
 * properties and layout config, and the reports of a closed native view.
 */
public abstract class AdInfo {

    public enum Event {
        onClick, close, dispatchShowReport
    }

    /** open type (view kind), sub type (template), style (strip size) */
    public String openType = "";
    public int subType;
    public int style;
    /** -1 until the ad has been shown */
    public int state = -1;
    public boolean videoAd;
    private final HashMap<String, String> properties = new HashMap<>();

    public abstract int getId();

    public abstract String getName();

    public abstract String getAdSourceName();

    public abstract void close();

    public abstract void reportError(String code, String msg);

    public String getOpenType() {
        return openType;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return subType;
    }

    public int getStyle() {
        return style;
    }

    public String getSource() {
        return getAdSourceName();
    }

    public String getSlot() {
        return getName();
    }

    public String getSlotName() {
        return getName();
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    /** Layout settings of the ad's view (position, size, JSON layout) are properties too. */
    public String getConfigValue(String key) {
        return getProperty(key);
    }

    public String getJsonString(String key) {
        return getProperty(key);
    }

    public String getIconUrl() {
        return getProperty("iconUrl");
    }

    /** Where the close button of a native ad container goes (a layout setting). */
    public String getClosePosition() {
        return getConfigValue("closePosition");
    }

    public void putLog(String key, String value) {
        Logger4.isProductionBuild(getName(), key + "=" + value);
    }

    public int getState() {
        return state;
    }

    /** The view of a shown ad is closed: the ad's result goes to the game. */
    public void dismiss() {
        close();
    }

    /** An embedded ad closed by the game. */
    public void markClosed(AdInfo adInfo) {
        if (state != -1) {
            close();
        }
    }

    /** Ready for the next ad of the placement. */
    public void load() {
        state = -1;
    }

    public String getPath(String key) {
        return getName() + "/" + key;
    }

    public String getValue() {
        return getAdSourceName();
    }

    /** Report of a view that closed before it was shown. */
    public static void show(String path, Event event, String value) {
        Logger4.isProductionBuild(path, event + " " + value);
    }

    public void showReport(String step, String reason, String code, String msg) {
        reportError(code, step + " " + reason + " " + msg);
    }

    public int getIndex() {
        return getId();
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    public void setText(String key, String value) {
        setProperty(key, value);
    }

    /** The native data has been bound to a shown view. */
    public void refresh() {
        state = 1;
    }

    public void resetState() {
        state = -1;
    }

    public void destroy() {
        properties.clear();
    }
}
