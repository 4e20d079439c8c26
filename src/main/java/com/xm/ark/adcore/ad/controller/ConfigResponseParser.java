/*
 * Turns the data string of a position-config or global-config response into PositionConfigBean or
 * GlobalConfigBean with fastjson. A null response returns null without any parsing, so callers
 * must handle null. The class only holds static helpers and cannot be instantiated.
 */
package com.xm.ark.adcore.ad.controller;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.data.pb.GlobalConfigBeanPb;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * 配置接口的应答转成配置对象：应答的 data 是配置的 JSON
 */
final class ConfigResponseParser {

    private ConfigResponseParser() {
    }

    static PositionConfigBean parseAdConfig(AdConfigProto.AdConfigResp resp) {
        return resp == null ? null : JSON.parseObject(resp.getData(), PositionConfigBean.class);
    }

    static GlobalConfigBean parseGlobalConfig(GlobalConfigBeanPb.Resp resp) {
        return resp == null ? null : JSON.parseObject(resp.getData(), GlobalConfigBean.class);
    }
}
