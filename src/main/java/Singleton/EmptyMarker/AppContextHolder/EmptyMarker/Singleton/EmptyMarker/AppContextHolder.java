/*
 * Contract for turning any value into an encoded string and decoding it back.
 */
package Singleton.EmptyMarker.AppContextHolder.EmptyMarker.Singleton.EmptyMarker;

public interface AppContextHolder {

    public <T> String encode(T id);

    public <T> T decode(T string);

}
