package unnamed;

/**
 * 事件：用户登录
 */
public class LoginEvent {
}
