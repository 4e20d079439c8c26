/*
 * Lazily created singleton that owns the statistics cache controller, shares it with EventStore
 * through getController, and flushes it on dispatch or flush.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.statistics.cache.net.StatCacheNetController;
import com.xm.ark.statistics.support.EventFilter;

/**
 * 把缓存的统计发出去
 */
public final class ReportDispatcher {

    private static volatile ReportDispatcher instance;

    private final StatCacheNetController controller;

    private ReportDispatcher(Context context) {
        // Only the application context is kept, so the first caller's context need not outlive the
        // dispatcher.
        controller = new StatCacheNetController(context.getApplicationContext());
    }

    /**
     * Double-checked locking; contexts passed after the first are ignored.
     */
    public static ReportDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportDispatcher.class) {
                if (instance == null) {
                    instance = new ReportDispatcher(context);
                }
            }
        }
        return instance;
    }

    StatCacheNetController getController() {
        return controller;
    }

    /**
     * 发出缓存；统计缓存按条上传，不再逐条过滤
     */
    public void dispatch(EventFilter eventFilter) {
        flush();
    }

    public void flush() {
        controller.flush();
    }
}
