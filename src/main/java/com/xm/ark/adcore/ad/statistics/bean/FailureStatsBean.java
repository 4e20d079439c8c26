package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 一次配置请求失败：类型与失败信息
 */
public class FailureStatsBean extends BaseAdResponse {

    public String type;

    public String message;
}
