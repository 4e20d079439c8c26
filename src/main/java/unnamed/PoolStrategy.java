/*
 * Hook called after an ad shows, with its statistics bean and its loader.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 广告展示后，对它所在缓存池做的处理
 */
public interface PoolStrategy {

    void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader);
}
