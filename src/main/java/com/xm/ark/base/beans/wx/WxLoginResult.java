/*
 * Holds the outcome of a WeChat authorization and, on success, the ids, tokens and user profile;
 * Lombok generates its accessors.
 */
package com.xm.ark.base.beans.wx;

import lombok.Data;

/**
 * 微信授权登录结果，resultCode 为 0 时成功
 */
@Data
public class WxLoginResult {

    private int resultCode;
    private String errMsg;
    private boolean hasBindBefore;
    private String openId;
    private String unionId;
    private String accessToken;
    private String refreshToken;
    private String scope;
    private int expireIn;
    private UserInfo userInfo;

    /**
     * Any nonzero resultCode counts as failure; WxRespDispatcher stores the WeChat error code
     * here.
     */
    public boolean isSuccess() {
        return resultCode == 0;
    }

    @Data
    public static class UserInfo {
        private String nickName;
        private String iconUrl;
        private int sex;
        private String province;
        private String city;
        private String country;
        private String language;
    }
}
