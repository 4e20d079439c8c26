package com.xm.ark.adcore.core;

import java.util.Map;

/**
 * 接入方给激励视频的服务端回调加上自己的参数
 */
public interface ExtraRewardParamCreator {

    /**
     * @param adInfo 广告源、广告位、eCPM 与会话
     * @return 回调附带的参数，空时用默认参数
     */
    String createParams(Map<String, String> adInfo);
}
