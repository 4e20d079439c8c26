/*
 * Helpers for the statistics cache: starting a worker thread, debug logging, and turning JSON into
 * Stat records that carry an id, event name, content text and cache time.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.xm.ark.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 统计缓存的工具：工作线程、日志、JSON 与 {@link Stat} 的互转
 */
final class StatFactory {

    private static final String TAG = "StatCache";

    private StatFactory() {
    }

    /**
     * Each call starts a new HandlerThread. Messages sent to the returned handler are handled by
     * the callback on that thread.
     */
    static Handler createHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    static void log(String msg) {
        // String.valueOf lets a null message log as "null" instead of failing.
        Log.d(TAG, String.valueOf(msg));
    }

    static Stat createStat(String eventName, JSONObject content) {
        Stat stat = new Stat();
        // Every record gets its own random UUID, even records built from the same event name.
        stat.sessionId = UUID.randomUUID().toString();
        stat.eventName = eventName;
        // A null content object leaves content null instead of storing the text "null".
        stat.content = content != null ? content.toString() : null;
        stat.statCacheTime = System.currentTimeMillis();
        return stat;
    }

    /**
     * 参数里的每个 JSON 对象（或一个数组里的每一项）成为一条统计
     */
    static List<Stat> parseStats(JSONObject params) {
        // Each key becomes the event name. For example, {"click":[{..},{..}],"show":{..},"n":5}
        // gives three stats: click twice and show once. The "n" key is skipped because its value
        // is neither an object nor an array. A null params gives an empty list.
        List<Stat> stats = new ArrayList<>();
        if (params == null) {
            return stats;
        }
        JSONArray names = params.names();
        // names() returns null for an object with no keys, and this check ends the loop in that
        // case.
        for (int i = 0; names != null && i < names.length(); i++) {
            String name = names.optString(i);
            Object value = params.opt(name);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int j = 0; j < array.length(); j++) {
                    // optJSONObject returns null for an array item that is not an object, so such
                    // an item becomes a stat with null content.
                    stats.add(createStat(name, array.optJSONObject(j)));
                }
            } else if (value instanceof JSONObject) {
                stats.add(createStat(name, (JSONObject) value));
            }
        }
        return stats;
    }
}
