/*
 * Event for a change of user identity, carrying the user id.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

/**
 * 用户身份变化事件（1：登录）
 */
public class UserIdChangeEvent extends BaseEvent<String> {

    public UserIdChangeEvent(int what, String userId) {
        super(what, userId);
    }
}
