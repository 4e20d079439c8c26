package unnamed;

/**
 * 事件：请求刷新当前页面
 */
public class RefreshEvent {
}
