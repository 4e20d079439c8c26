package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 广告平台组件的 loader 生成器（各平台的 *AdLoaderGenerator，按类名反射创建）
 */
public interface IAdComponentLoaderGenerator {

    AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String positionId);
}
