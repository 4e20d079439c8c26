/*
 * Immutable EventBus payload carrying the global config bean, which subscribers read back through
 * getConfig.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * 全局配置已更新（EventBus 事件）；请求失败且无缓存时配置为 null
 */
public class ConfigUpdateEvent {

    private final GlobalConfigBean config;

    public ConfigUpdateEvent(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        return config;
    }
}
