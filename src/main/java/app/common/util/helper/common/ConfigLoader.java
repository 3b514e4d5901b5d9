package app.common.util.helper.common;

import android.content.Context;

import java.util.HashMap;

/**
 * Event sink that a host sets; DataCollector forwards its events to it.
 */
public class ConfigLoader {

    public static EventSender activity;

    public interface EventSender {
        void send(Context context, String eventId, HashMap<String, String> params);
    }
}
