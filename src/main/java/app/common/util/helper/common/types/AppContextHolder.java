/*
 * Empty interface that AppContext and Logger5 in the app package both extend.
 */
package app.common.util.helper.common.types;

public interface AppContextHolder { }
