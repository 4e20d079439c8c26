package com.xm.ark.adcore.ad.statistics.bean;

import lombok.Data;

/**
 * 一次广告位请求的结果，供统计上报
 */
@Data
public class AdLoadResultBean {
    private String sessionId;
    private String scene;
    private String sceneName;
    private String trackScene;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private int adType;
    private int priority;
    private int priorityIndex;
    private int strategyType;
    private String autoStrategyId;
    private int autoStrategyType;
    private long startTime;
    private long endTime;
    private long requestTime;
    private Long loadTime;
    private long elapsedTime;
    private long duration;
    private boolean loadSuccess;
    private boolean fromLoader;
    private int status;
    private int resultCode;
    private int resultFlag;
    private int httpCode;
    private int errorCode;
    private String errorMessage;
    private int ecpmIndex;
    private double ecpm;
    private double ecpmReveal;
    private double bidPrice;
    private String bidRange;
    private String bidSourceIdMax;
    private String extraTag;
    private Object currentStat;
}
