/*
 * Reports a blackBox fetch as one statistics event. Its JSON holds whether a token was present,
 * the call type and the elapsed time, and it is sent through the application's AdStatsReporter.
 */
package unnamed;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.statistics.AdStatsReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风控 blackBox 取用情况的统计：是否取到、取法、用时
 */
class BlackBoxReporter {

    /** 一次取用：是否有 token，取法（0 异步，1 同步，-1 等待后分发），距初始化的用时 */
    static void reportElapsed(boolean hasToken, int callType, long elapsed) {
        report(StringDecoder.decode(""), hasToken, callType, elapsed);
    }

    /** 首次分发 token */
    static void reportFirstDispatch(boolean hasToken, long elapsed, int callType) {
        // Takes elapsed before callType, unlike reportElapsed, and puts them back in order when
        // calling report; callers must follow each method's own order.
        report(StringDecoder.decode(""), hasToken, callType, elapsed);
    }

    private static void report(String event, boolean hasToken, int callType, long elapsed) {
        JSONObject json = new JSONObject();
        try {
            json.put("has_token", hasToken);
            json.put("call_type", callType);
            json.put("elapsed", elapsed);
        } catch (JSONException ignored) {
        }
        AdStatsReporter.getInstance(AdSdkManager.getApplication()).report(event, json);
    }
}
