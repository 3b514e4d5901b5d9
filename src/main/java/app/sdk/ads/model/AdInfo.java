/*
 * Empty model class that declares no fields or methods.
 */
package app.sdk.ads.model;

public class AdInfo {
}
