/*
 * Throttles ad loading for one ad platform. canHandle takes a free place and starts the loader,
 * load gives the place back, and setSlot sets how many places there are.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 一个广告平台的并发通道：最多同时加载 slot 个广告源
 */
public interface SourceHandler {

    void setSlot(int slot);

    /**
     * 有空位时占用一个并开始加载这个广告源
     */
    boolean canHandle(AdLoader loader);

    /**
     * 广告源有了结果（或超时），让出它占的位置
     */
    void load(AdLoader loader, boolean cacheFull);

    /**
     * The platform this handler throttles.
     */
    String getChannelName();
}
