package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils;

public final class StringUtils2 {

    public static String safeString(String s) {
        return s == null ? "" : s;
    }
}
