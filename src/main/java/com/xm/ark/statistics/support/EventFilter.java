package com.xm.ark.statistics.support;

import org.json.JSONObject;

/**
 * description: 事件过滤器
 */
public interface EventFilter {

    /**
     * 事件是否接受
     */
    boolean accept(String name, JSONObject params);
}
