// Stand-in for the Java loader of the native config library (com.bridge): that library is not in the
// project, so initialize() fails as loading a missing native library does.
package com.bridge;

public class NativeBridge {

    public static void initialize() {
        throw new UnsatisfiedLinkError("native config library is not in the project");
    }
}
