package app.common.util.helper.common.types;

/**
 * Empty interface contributing only a type name, with no methods to implement.
 */
public interface EmptyMarker {

}
