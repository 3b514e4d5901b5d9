/*
 * Converts values to and from Base64 text, working on the UTF-8 bytes of each value's toString
 * form.
 */
package Singleton.EmptyMarker.AppContextHolder.EmptyMarker.Singleton.EmptyMarker;

import android.util.Base64;

import java.nio.charset.Charset;

public class EmptyMarker implements AppContextHolder {

    @Override
    public <T> String encode(T id) {
        // With the DEFAULT flag, Android wraps long output into lines and appends a trailing
        // newline.
        return Base64.encodeToString(id.toString().getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
    }

    @Override
    public <T> T decode(T string) {
        byte[] b = Base64.decode(string.toString().getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
        // The result is always a String, cast to T.
        return (T) new String(b, Charset.forName("UTF-8"));
    }
}
