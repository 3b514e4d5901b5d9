package app.ads.core.common.base.server.request;

import com.miui.zeus.mimo.sdk.server.http.Error;

/**
 * Result of an ad-server request: the parsed reply, or the kind of error (a failure keeps the reply).
 */
public class ActivityUtils<T> {
    public final T result;
    public final Error error;

    public ActivityUtils(T result, Error error) {
        this.result = result;
        this.error = error;
    }

    public static <T> ActivityUtils<T> success(T result) {
        return new ActivityUtils<>(result, null);
    }

    public static <T> ActivityUtils<T> failure(T result, Error error) {
        return new ActivityUtils<>(result, error);
    }

    public static <T> ActivityUtils<T> error(Error error) {
        return new ActivityUtils<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }
}
