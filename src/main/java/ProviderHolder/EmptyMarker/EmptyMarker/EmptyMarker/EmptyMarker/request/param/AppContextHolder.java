package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.request.param;

/**
 * One request parameter: its key ({@link #adView()}) and value.
 */
public class AppContextHolder {
    public final String key;
    public final String value;

    public AppContextHolder(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String adView() {
        return key;
    }

    public String value() {
        return value;
    }
}
