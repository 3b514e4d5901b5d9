package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.logging;

/**
 * Network settings of the ad SDK.
 */
public class AppContextHolder {
    /** Base timeout in milliseconds; requests wait three times this. */
    public static final int TIMEOUT = 10000;
}
