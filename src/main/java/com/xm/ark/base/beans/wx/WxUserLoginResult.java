/*
 * Holds the account data the server returns after login, including WeChat and Alipay binding
 * flags, ids and tokens; Lombok generates its accessors.
 */
package com.xm.ark.base.beans.wx;

import lombok.Data;

/**
 * 服务端返回的账号信息：微信、支付宝绑定与服务器时间
 */
@Data
public class WxUserLoginResult {

    private String userId;
    private String deviceId;
    private long ctime;
    private long currentTimeStamp;
    private String currentCity;
    private String currentIp;
    private boolean bindWeixinFlag;
    private String weixinName;
    private String headImgUrl;
    private int sex;
    private String accessToken;
    private String weixinOpenId;
    private String weixinUnionId;
    private boolean bindAliFlag;
    private String aliUserId;
}
