/*
 * Holds a random UUID as the session id. It is created on the first read if prepare was not
 * called, and each prepare call replaces it.
 */
package app.core.core.holder.util;

import java.util.UUID;

/**
 * The current session's id.
 */
public final class SessionHelper {

    public static final SessionHelper INSTANCE = new SessionHelper();

    public String sessionId;

    public static SessionHelper instance() {
        return INSTANCE;
    }

    public void prepare() {
        sessionId = UUID.randomUUID().toString();
    }

    public String getActivity() {
        if (sessionId == null) {
            prepare();
        }
        return sessionId;
    }
}
