/*
 * Callback contract whose single onEvent notification carries no data at all.
 */
package app.events;

public interface SdkBridge {
    void onEvent();
}
