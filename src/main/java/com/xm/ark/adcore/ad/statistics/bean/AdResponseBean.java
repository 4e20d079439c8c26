/*
 * Maps the adpos_id, error_type and result_info JSON keys onto public string fields through
 * fastjson, extending BaseAdResponse.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AdResponseBean extends BaseAdResponse {

    @JSONField(name = "adpos_id")
    public String adposId;

    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "result_info")
    public String resultInfo;
}
