/*
 * Told about each new cache entry as it enters the pool.
 */
package unnamed;

/**
 * 有新缓存进池时的回调
 */
public interface CacheListener<T> {

    void onCache(T cache);
}
