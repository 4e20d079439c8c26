/*
 * Exposes one static, process-wide string-keyed map that every caller reads and mutates directly.
 */
package unnamed;

import java.util.HashMap;

/**
 * @description 数据缓存区
 */
public class ObjectCache {
    private static HashMap<String, Object> cache = new HashMap<>();

    public static HashMap<String, Object> getCache() {
        return cache;
    }

}
