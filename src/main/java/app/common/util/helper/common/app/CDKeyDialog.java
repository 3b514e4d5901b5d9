/*
 * Single-method callback that hands one String result to its implementer.
 */
package app.common.util.helper.common.app;

public interface CDKeyDialog {

    void onResult(String result);

}
