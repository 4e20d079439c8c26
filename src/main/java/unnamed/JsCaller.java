/*
 * Posts a type-0 MessageEvent with the function name and the params as a JSON string, or null when
 * params is null.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 调用当前H5页面中的函数：消息交给前台的H5容器执行
 */
public final class JsCaller {

    private JsCaller() {
    }

    public static void call(String function, JSONObject params) {
        EventBus.getDefault().post(new MessageEvent(0, new WebMessageData(function, params == null ? null : params.toString())));
    }
}
