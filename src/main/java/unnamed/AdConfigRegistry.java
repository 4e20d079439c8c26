/*
 * Keeps one process-wide map of ad source configs, loaded by reflectively calling the cache
 * store's static getAdSourceConfigs. getInstance builds it lazily with double-checked locking,
 * reset drops it so the next getInstance reloads, and refresh reloads at once.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告源配置（appId、appKey、appSecret）的内存副本，按大写的平台名查找；
 * reset 后下次取用时、refresh 时从缓存重新加载
 */
public class AdConfigRegistry {

    /**
     * volatile so that the unlocked read in getInstance sees a fully built registry.
     */
    private static volatile AdConfigRegistry instance;

    private final Map<String, AdSourceIDConfig> configs;

    private AdConfigRegistry() {
        configs = loadCachedConfigs();
    }

    public static AdConfigRegistry getInstance() {
        if (instance == null) {
            synchronized (AdConfigRegistry.class) {
                if (instance == null) {
                    instance = new AdConfigRegistry();
                }
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public static void refresh() {
        instance = new AdConfigRegistry();
    }

    /**
     * Both getters return the registry's own map, so every caller sees and shares the same
     * entries.
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        return configs;
    }

    public Map<String, AdSourceIDConfig> getAdSourceConfigs() {
        return configs;
    }

    public AdSourceIDConfig getSourceConfig(String platform) {
        // Keys are looked up in upper case, so "abc" finds the entry "ABC". A null platform gives
        // null instead of throwing.
        return platform == null ? null : configs.get(platform.toUpperCase());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, AdSourceIDConfig> loadCachedConfigs() {
        try {
            return (Map<String, AdSourceIDConfig>) Class.forName("com.xm.ark.adcore.ad.loader.cache.AdCacheStore")
                    .getMethod("getAdSourceConfigs").invoke(null);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }
}
