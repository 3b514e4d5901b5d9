/*
 * Callback contract receiving a boolean status and a separate argument-free completion notice.
 */
package app.common.util.helper.common.app;

public interface AdSource {

    void onStatus(boolean status);

    void onDone();

}
