package app.core.util.EmptyMarker.core.app;

/**
 * A service that the module framework looks up in its tables.
 */
public interface Logger5 {
}
