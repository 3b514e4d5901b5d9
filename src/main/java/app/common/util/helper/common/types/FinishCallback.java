/*
 * Single-method callback taking no arguments and returning nothing, invoked through onFinish.
 */
package app.common.util.helper.common.types;

public interface FinishCallback {

    void onFinish();

}
