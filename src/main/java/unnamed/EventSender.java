/*
 * Static helper that wraps a name and JSON data in a new EventMessage and posts it on the default
 * EventBus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发出 {@link EventMessage}
 */
public final class EventSender {

    private EventSender() {
    }

    public static void send(String name, JSONObject data) {
        EventBus.getDefault().post(new EventMessage(name, data));
    }
}
