package unnamed;

/**
 * 事件：用户退出登录
 */
public class LogoutEvent {
}
