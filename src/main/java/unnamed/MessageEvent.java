/*
 * An event that carries WebMessageData together with an integer code through BaseEvent.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

public class MessageEvent extends BaseEvent<WebMessageData> {

    public MessageEvent(int code, WebMessageData data) {
        super(code, data);
    }
}
