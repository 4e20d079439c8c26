/*
 * Event holding the URL and parameters that an H5 page sent to native code.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 事件：H5页面发给原生的请求与参数
 */
public class WebViewEvent {

    private String url;
    private JSONObject params;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }
}
