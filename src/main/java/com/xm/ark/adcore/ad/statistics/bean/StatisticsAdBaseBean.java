package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

import lombok.Getter;
import lombok.Setter;

/**
 * 统计的公共字段：会话与广告位
 */
@Keep
@Getter
@Setter
public class StatisticsAdBaseBean {
    private String sessionId;
    private String reqSessionId;
    private String positionId;
    private String adPosId;
    private String adPosDbId;
    private String adPosName;
    private String vAdPosId;
    private String vAdPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String loadMode;

    public String getvAdPosId() {
        return vAdPosId;
    }

    public void setvAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public void setvAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }
}
