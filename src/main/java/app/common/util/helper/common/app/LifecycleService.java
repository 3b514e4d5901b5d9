/*
 * Declares no members, so implementing classes need provide no methods at all.
 */
package app.common.util.helper.common.app;

public interface LifecycleService {



}
