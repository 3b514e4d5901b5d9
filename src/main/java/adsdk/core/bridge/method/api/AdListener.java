/*
 * A callback that is also handed other callbacks through bind, show and load hooks.
 */
package adsdk.core.bridge.method.api;

public interface AdListener extends AdCallback {
  void onBind(AdCallback callback);
  void onShow(AdCallback callback);
  void onLoad(AdCallback callback);
}
