/*
 * Immutable message for an H5 page, holding the page's callback id and the data.
 */
package unnamed;

/**
 * 发给H5页面的消息：页面回调标识与数据
 */
public class WebMessageData {

    private final String callbackId;
    private final String payload;

    public WebMessageData(String callbackId, String payload) {
        this.callbackId = callbackId;
        this.payload = payload;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /**
     * Returns the same value as getCallbackId.
     */
    public String getPrefix() {
        return callbackId;
    }

    public String getPayload() {
        return payload;
    }
}
