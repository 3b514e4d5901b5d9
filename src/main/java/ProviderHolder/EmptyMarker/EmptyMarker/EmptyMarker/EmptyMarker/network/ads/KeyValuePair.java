/*
 * Adds getName and getValue, which return the key and value fields that the parent constructor
 * stores, unchanged.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.request.param.AppContextHolder;

/**
 * A header or form parameter of an HTTP request.
 */
public class KeyValuePair extends AppContextHolder {

    public KeyValuePair(String name, String value) {
        super(name, value);
    }

    public String getName() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
