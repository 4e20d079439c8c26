/*
 * A plain data holder whose getters and setters Lombok @Data generates.
 */
package com.xm.ark.base.wx;

import lombok.Data;

/**
 * 接入方登录得到的微信用户信息，用于绑定到账号
 */
@Data
public class WxUserInfo {

    private String openId;
    private String unionId;
    private String nickName;
    private String iconUrl;
}
