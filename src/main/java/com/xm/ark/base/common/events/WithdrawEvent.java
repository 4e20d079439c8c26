/*
 * EventBus event about a withdrawal; receivers must cast its Object data.
 */
package com.xm.ark.base.common.events;

import com.xm.ark.base.common.BaseEvent;

/**
 * 提现事件：1 开始，2 成功（WithdrawBean），3 失败
 */
public class WithdrawEvent extends BaseEvent<Object> {

    public WithdrawEvent(int what) {
        super(what);
    }

    public WithdrawEvent(int what, Object data) {
        super(what, data);
    }
}
