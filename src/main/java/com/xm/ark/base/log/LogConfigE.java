/*
 * Names log categories that can be enabled one at a time; LogManagement stores the value from
 * getValue.
 */
package com.xm.ark.base.log;

/**
 * 可单独开关的日志分类
 */
public enum LogConfigE {
    USER_TAG,
    AD_LOAD,
    AUTO_AD_LOAD,
    HIGH_ECPM,
    AD_SOURCE,
    NET_REQUEST,
    AD_STATIST_LOG,
    AD_STAT_UPLOAD_TAG,
    RECORD_AD_SHOW_COUNT,
    INNER_SENSORS_DATA,
    WIND_CONTROL,
    PUSH,
    BEHAVIOR,
    AD_LOADER_INTERCEPT,
    AD_CACHE_NOTIFY,
    AD_CACHE_POOL;

    /**
     * Returns the constant's name, so renaming a constant changes its stored key.
     */
    public String getValue() {
        return name();
    }

    public String getDesc() {
        return "";
    }
}
