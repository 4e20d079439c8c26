/*
 * EventBus event that carries only its type code, with no data.
 */
package com.xm.ark.base.common.events;

import com.xm.ark.base.common.BaseEvent;

/**
 * 转盘翻倍请求事件
 */
public class WheelEvent extends BaseEvent<Object> {

    public WheelEvent(int what) {
        super(what);
    }
}
