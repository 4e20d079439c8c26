package com.xm.ark.adcore.ad.statistics.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
    private int loadType;
    private String adBidInfo;
    private String placementId;
    private String requestId;
    private String mediaRequestId;
    private String sourceId;
    private String sourceName;
    private String sourceType;
    private String platform;
    private String fallbackSourceId;
    private String fallbackSourceType;
    private String rewardId;
    private int index;
    private int statusCode;
    private String resultMessage;
    private String extraInfo;
    private Object extraData;
    private String extra;
    private String positionConfig;
    private String mdidInfo;
    private String imei;
    private String appId;
    private String channel;
    private long adTime;
    private String activityName;
    private String logoutStyle;

    public String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public String formatAdType(int type) {
        return String.valueOf(type);
    }

    /**
     * 会话与广告位的公共字段
     */
    public JSONObject commonParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("session_id", sessionId);
            json.put("scene", scene);
            json.put("ad_pos_name", adPosName);
            json.put("ad_position_type", adPositionType);
            json.put("stg_id", stgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
