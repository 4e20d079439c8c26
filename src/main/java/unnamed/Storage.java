/*
 * Process-wide flag for whether the app is in the foreground.
 */
package unnamed;

/**
 * 进程内的前台状态，ActivityTracker 在页面启动时置位
 */
class Storage {

    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    private static volatile boolean sInForeground;

    static void setInForeground(boolean inForeground) {
        sInForeground = inForeground;
    }
}
