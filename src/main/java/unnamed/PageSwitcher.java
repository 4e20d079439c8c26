/*
 * Holds one volatile switch, set through enable and visible across threads.
 */
package unnamed;

/**
 * H5页面是否允许切换主页标签
 */
public final class PageSwitcher {

    private static volatile boolean enabled;

    private PageSwitcher() {
    }

    public static void enable(boolean enable) {
        enabled = enable;
    }
}
