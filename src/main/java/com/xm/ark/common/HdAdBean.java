/*
 * Lombok @Data supplies the getters, setters, equals, hashCode and toString.
 */
package com.xm.ark.common;

import lombok.Data;

/**
 * 互动广告数据：图标图片和点击后的跳转协议
 */
@Data
public class HdAdBean {

    private String image;

    private String jumpProtocol;
}
