/*
 * Immutable pair of a name and JSON data that EventSender posts on the EventBus for subscribers to
 * read.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 应用内广播给H5页面的事件：事件名与数据
 */
public class EventMessage {

    private final String name;
    private final JSONObject data;

    public EventMessage(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public JSONObject getData() {
        return data;
    }
}
