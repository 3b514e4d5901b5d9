package app.sdk.core.util.common;

// TEMP until issue 4 lands
public final class ResponseDecoder {
    public static String decode(String s) {
        return s;
    }
}
