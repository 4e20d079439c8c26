/*
 * Forwards the name and the string value straight to EventBus.post.
 */
package com.telravik.tool.core.bus;

/**
 * 打开安全检测的消息，经 EventBus 发出
 */
public class SecurityBus {

    public static void openSecurity(String name, String value) {
        EventBus.post(name, value);
    }
}
