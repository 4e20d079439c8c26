/*
 * EventBus event about user info; its data is typed Object, so receivers must cast it.
 */
package com.xm.ark.base.common.account;

import com.xm.ark.base.common.BaseEvent;

/**
 * 用户信息事件：1 开始获取，2 获取到 UserInfoBean，3 失败
 */
public class UserEvent extends BaseEvent<Object> {

    public UserEvent(int what) {
        super(what);
    }

    public UserEvent(int what, Object data) {
        super(what, data);
    }
}
