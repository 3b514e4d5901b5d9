/*
 * Declares five static native entry points and one static method that hands events to a single
 * registered listener. The MODE constants name the values 0 through 4.
 */
package com.dorrazo;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class nxpnpr {
    public static final int MODE_DUAL = 2;
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    public static final int MODE_QUAD = 4;
    public static final int MODE_TRIPLE = 3;
    /**
     * There is a single static slot: setListener replaces any earlier listener, and passing null
     * clears it.
     */
    private static EventListener listener;

    public static void setListener(EventListener listener2) {
        listener = listener2;
    }

    public interface EventListener {
        void onEvent(String str, int i, int i2);
    }

    public static native void moNVyyGKDKOdtoSoub(int i, String str, String str2, float f, int i2);

    public static native void gqIZNgcJxKly();

    public static native void unBjOPo(String str, String str2);

    public static native void vvkblAJxbdf(int i);

    public static native void VLjSMF(int i, int i2);

    /**
     * Copying the field into a local first means a concurrent setListener(null) cannot cause a
     * null call between the check and the call.
     */
    public static void srATigfYdiEozESRvhzB(String str, int i, int i2) {
        EventListener eventListener = listener;
        if (eventListener != null) {
            eventListener.onEvent(str, i, i2);
        } else {
            // With no listener registered, the event is dropped and only an error is logged.
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 42),
                    Base64DecryptUtils.decrypt(new byte[]{}, 42));
        }
    }
}
