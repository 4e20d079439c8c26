/*
 * Static helpers that all act on the EventBus default singleton. A subscriber should be registered
 * and then unregistered in pairs. setEvent posts to every subscriber registered for MessageEvent.
 */
package com.xm.ark.base.common;

import org.greenrobot.eventbus.EventBus;

import unnamed.MessageEvent;

/**
 * Eventbus工具类
 *
 */
public class EventBusUtil {

    /** 注册
     */
    public static void register(Object subscriber){
        EventBus.getDefault().register(subscriber);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /** 发送
     */
    public static void setEvent(int message) {
        // The second constructor argument is always null here, so subscribers receive only the
        // integer code.
        EventBus.getDefault().post(new MessageEvent(message, null));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /** 取消注册
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
