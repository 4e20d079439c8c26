package com.xm.ark.adcore.ad.source;

import com.calvevan.app.StringDecoder;

/**
 * 不需要初始化 SDK 的平台（由 SDK 自己投放的广告）：创建即就绪
 */
public class NoopAdSource extends AdSource {

    public NoopAdSource() {
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return StringDecoder.lookup("");
    }
}
