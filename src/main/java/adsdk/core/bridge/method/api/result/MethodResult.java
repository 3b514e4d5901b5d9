package adsdk.core.bridge.method.api.result;

/**
 * The result of a bridge method (AdCallback.getResult).
 */
public class MethodResult {
}
