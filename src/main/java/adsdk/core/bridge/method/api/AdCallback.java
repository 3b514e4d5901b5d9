/*
 * Contract for a keyed callback that processes named JSON parameters and exposes a result.
 */
package adsdk.core.bridge.method.api;

import adsdk.core.bridge.method.api.result.MethodResult;

import java.util.Map;

import org.json.JSONObject;

public interface AdCallback {
  Object process(Map<String, JSONObject> params);
  MethodResult getResult();
  String getKey();
}
