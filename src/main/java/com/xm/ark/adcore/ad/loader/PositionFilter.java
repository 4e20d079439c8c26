package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置过滤器
 */
interface PositionFilter {
    /**
     * @return true 表示该配置项符合条件
     */
    boolean accept(PositionConfigBean.PositionConfigItem item);
}
