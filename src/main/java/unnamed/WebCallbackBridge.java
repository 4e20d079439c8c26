/*
 * Sends a request from an H5 page to the app server through the native network client and passes
 * the answer back to a callback. On success the callback gets the raw response text; on failure it
 * gets a JSON object made from the error code and message.
 */
package unnamed;

import com.calvevan.app.StringDecoder;
import com.telravik.tool.network.NetworkConstants;
import com.telravik.tool.network.RequestExecutor;
import com.telravik.tool.network.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5页面经原生向应用服务器发出的请求，结果交回给页面
 */
public final class WebCallbackBridge {

    private WebCallbackBridge() {
    }

    public static void request(ResultCallback<JSONObject> callback) {
        RequestExecutor.enqueue(NetworkConstants.buildRequest(StringDecoder.lookup(""))).enqueue(new IResponse<String>() {
            @Override
            public void onSuccess(String data) {
                // The response is passed on as the raw string, without parsing it.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                // For example, code "500" and msg "timeout" become {"code":"500","msg":"timeout"}.
                JSONObject error = new JSONObject();
                try {
                    error.put("code", code);
                    error.put("msg", msg);
                } catch (JSONException ignored) {
                }
                // The failure callback runs even if a put above failed. It then gets whatever
                // fields were already added.
                callback.onFailure(error);
            }
        });
    }

    /** 请求的结果：成功时为服务器的回答，失败时为错误码与说明 */
    public interface ResultCallback<E> {
        void onSuccess(String response);

        void onFailure(E error);
    }
}
