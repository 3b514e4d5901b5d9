/*
 * Member-free interface extending AppContextHolder, so implementers need supply no methods.
 */
package app.common.util.helper.common.app;

import app.common.util.helper.common.types.AppContextHolder;

public interface Logger5 extends AppContextHolder {

}
