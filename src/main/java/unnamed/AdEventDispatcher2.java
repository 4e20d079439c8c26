/*
 * A lazily built singleton holding eCPM callbacks, starting with an AdRevenueTracker. On each ad
 * show it gives every callback the loader and a reporter bound to that callback's ad type.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告展示后通知关心 eCPM 的各方（累计收益的 AdRevenueTracker），它们的结果按各自的事件类型上报
 */
public final class AdEventDispatcher2 {

    private static volatile AdEventDispatcher2 instance;

    /**
     * Copy-on-write, so dispatch loops over a snapshot even if the list changes meanwhile.
     */
    private final List<EcpmCallback> callbacks = new CopyOnWriteArrayList<>();

    private AdEventDispatcher2() {
        callbacks.add(new AdRevenueTracker());
    }

    public static AdEventDispatcher2 getInstance() {
        if (instance == null) {
            synchronized (AdEventDispatcher2.class) {
                if (instance == null) {
                    instance = new AdEventDispatcher2();
                }
            }
        }
        return instance;
    }

    public void dispatchAdShowed(AdLoader loader) {
        for (EcpmCallback callback : callbacks) {
            // The lambda captures callback, so each reported value goes out under that callback's
            // own getAdType.
            callback.onAdLoaded(loader, value -> AdStatisticsReporter.reportEvent(callback.getAdType(), value));
        }
    }
}
