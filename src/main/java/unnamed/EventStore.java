/*
 * Caches statistics events in the controller owned by the ReportDispatcher singleton, so anything
 * saved here is what that dispatcher later flushes.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.statistics.cache.net.StatCacheNetController;

import org.json.JSONObject;

/**
 * 统计事件先存进统计缓存，等 {@link ReportDispatcher} 发出
 */
public class EventStore {

    private final StatCacheNetController controller;

    public EventStore(Context context) {
        controller = ReportDispatcher.getInstance(context).getController();
    }

    public void save(String type, JSONObject data) {
        controller.cacheStat(type, data);
    }
}
