/*
 * Sends statistics right away, caches them by type, and flushes the cache.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 统计的发送与缓存
 */
public interface StatCacheOps {

    void flush();

    void sendStat(JSONObject stat);

    void cacheStat(String statType, JSONObject stat);
}
