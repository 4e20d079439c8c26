/*
 * execUpload has an empty body, so every event passed to it is dropped.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import org.json.JSONObject;

/**
 * 接入方没有指定第三方统计时用它：不上报
 */
public class DefaultStatistics extends BaseThirdPartyStatistics {

    @Override
    public void execUpload(Context context, String eventName, JSONObject eventParams) {
    }
}
