/*
 * Keeps one long timestamp in shared preferences, with an in-memory copy. getTimestamp reloads the
 * stored value whenever the cached value is more than CACHE_WINDOW milliseconds behind the current
 * time. setTimestamp writes both the preference and the cached field.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdSdkManager;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 时间戳缓存类，用于管理带缓存功能的时间戳操作
 */
public class TimestampCache {
    // 缓存的时间戳值
    private long cachedTimestamp = 0;
    // 缓存时间窗口（毫秒）
    private final static long CACHE_WINDOW = 30000L;
    // SharePrefence工具类实例
    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkManager.getApplication(), StringDecoder.lookup(""));

    /**
     * 获取带缓存的时间戳
     * @return 时间戳值
     */
    public long getTimestamp() {
        // 判断缓存时间窗口是否过期
        if (System.currentTimeMillis() - cachedTimestamp > CACHE_WINDOW) {
            // 从SharePrefence中读取时间戳并更新缓存
            cachedTimestamp = prefs.getLong(StringDecoder.lookup(""));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cachedTimestamp;
    }

    /**
     * 设置时间戳值并缓存
     * @param timestamp 需要设置的时间戳
     */
    public void setTimestamp(long timestamp) {
        // 持久化存储到SharePreference
        prefs.putLong(StringDecoder.lookup(""), timestamp);
        // 更新缓存值
        this.cachedTimestamp = timestamp;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public long getCacheWindow() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return CACHE_WINDOW;
    }
}
