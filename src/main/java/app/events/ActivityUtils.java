/*
 * Callback contract whose implementers receive one text message per onMessage call.
 */
package app.events;

public interface ActivityUtils {
    void onMessage(String message);
}
