// Stand-in for the ad mediation SDK's configuration (AppLovin MAX, package renamed): the SDK's
// answer to initialisation; the plugin reads nothing from it.
package com.cyretro.sdk;

public class AppLovinSdkConfiguration {
}
