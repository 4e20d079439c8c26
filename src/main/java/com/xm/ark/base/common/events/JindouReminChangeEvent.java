/*
 * EventBus event carrying an Integer count; unlike the other events here, it has no constructor
 * without data.
 */
package com.xm.ark.base.common.events;

import com.xm.ark.base.common.BaseEvent;

/**
 * 金豆挂件剩余次数变化，数据为当前次数
 */
public class JindouReminChangeEvent extends BaseEvent<Integer> {

    public JindouReminChangeEvent(int what, Integer data) {
        super(what, data);
    }
}
