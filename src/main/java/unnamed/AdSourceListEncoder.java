/*
 * Round-trips a JSON array through a list of AdSourceIDConfig with fastjson, so the output holds
 * only what that class keeps, in fastjson's own layout.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.List;

/**
 * 全局配置里的广告源列表转成缓存里存的形式（AdSourceIDConfig 的 JSON 数组）
 */
public final class AdSourceListEncoder {

    private AdSourceListEncoder() {
    }

    public static String encode(String json) {
        List<AdSourceIDConfig> list = JSON.parseArray(json, AdSourceIDConfig.class);
        return JSON.toJSONString(list);
    }
}
