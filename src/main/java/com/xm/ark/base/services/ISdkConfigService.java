/*
 * Reports how many times ads were shown and clicked, read through the given Context.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.services.base.IModuleService;

/**
 * SDK 配置服务：广告展示与点击次数
 */
public interface ISdkConfigService extends IModuleService {

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
