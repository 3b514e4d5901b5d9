/*
 * Nothing here sets either field; both start false.
 */
package sdk.device.identity.provider.service.impl;

// Process-wide static flags.
public class EmptyMarker {
    public static boolean debug;

    public static boolean ready;
}
