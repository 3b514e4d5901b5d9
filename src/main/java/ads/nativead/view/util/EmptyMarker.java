package ads.nativead.view.util;

/**
 * Marker of the native ad layer's containers (AdContainer).
 */
public interface EmptyMarker {
}
