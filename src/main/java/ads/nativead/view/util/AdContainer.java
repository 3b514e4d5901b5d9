package ads.nativead.view.util;

/**
 * Declares no members of its own; it only extends EmptyMarker.
 */
public interface AdContainer extends EmptyMarker {

}
