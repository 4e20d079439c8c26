/*
 * Uploads one named event with JSON properties to a third-party analytics service.
 */
package com.xm.ark.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * 第三方统计：接入方通过 SceneAdParams 指定实现类
 */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String eventName, JSONObject properties);
}
