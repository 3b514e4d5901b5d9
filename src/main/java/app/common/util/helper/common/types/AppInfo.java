/*
 * Interface with no members, giving implementers a type but no required methods.
 */
package app.common.util.helper.common.types;

public interface AppInfo { }
