/*
 * Answers ISdkConfigService queries from the DailyAdCounter singleton. @Keep stops code shrinking
 * from removing or renaming the class, which matters because services can be loaded by name;
 * AdSdkManager can also register it directly.
 */
package com.xm.ark.adcore.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.DailyAdCounter;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.base.BaseModuleService;

/**
 * SDK 配置服务：广告展示次数取自展示计数缓存，点击次数取自广告点击时的计数
 */
@Keep
public class SdkConfigService extends BaseModuleService implements ISdkConfigService {

    @Override
    public int getAdShowTimes(Context context) {
        return DailyAdCounter.getInstance().getTotalShowCount();
    }

    @Override
    public int getAdClickTimes(Context context) {
        return DailyAdCounter.getInstance().getClickCount();
    }
}
