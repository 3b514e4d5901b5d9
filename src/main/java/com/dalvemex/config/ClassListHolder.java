/*
 * Exposes an array of classes, which the constructor always sets to an empty array.
 */
package com.dalvemex.config;

public class ClassListHolder {
    public Class[] clzz;

    public ClassListHolder() {
        super();
        clzz = new Class[] {
        };
    }
}
