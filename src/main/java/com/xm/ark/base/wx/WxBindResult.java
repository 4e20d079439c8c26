/*
 * Lombok @Data generates the getters and setters used to fill and serialize it.
 */
package com.xm.ark.base.wx;

import lombok.Data;

/**
 * 微信绑定结果，以 JSON 交给网页
 */
@Data
public class WxBindResult {

    private boolean success;
    private int code;
    private String msg;
}
