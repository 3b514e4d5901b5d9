/*
 * Returns a new ActivityUtils on every call, with nothing cached.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.launcher;

public class AppContextHolder {
    public static EmptyMarker getLauncher() {
        return new ActivityUtils();
    }
}
