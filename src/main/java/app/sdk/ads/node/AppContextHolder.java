/*
 * Abstract loader: an enabled flag plus load, given a DecodingException and Callback.
 */
package app.sdk.ads.node;

import app.sdk.ads.model.DecodingException;

public abstract class AppContextHolder {
    public boolean enabled;

    public interface Callback {
    }

    public abstract void load(DecodingException e, Callback callback);
}
