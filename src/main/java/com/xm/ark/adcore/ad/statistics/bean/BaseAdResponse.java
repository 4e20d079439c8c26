package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 直接以 JSON 上报的广告结果的基类（见 AdStatisticsReporter.reportBeanAsJson）
 */
public abstract class BaseAdResponse {
}
