/*
 * Builds RewardAdManager instances whose listeners forward load and close events to Action
 * callbacks. The create methods only construct the manager, and no ad is requested until load
 * calls loadAd on it.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.RewardAdManager;

/**
 * 弹窗里用的两种广告：激励视频（就绪、关闭时回调）与信息流（加载好时回调，放进给定容器）
 */
public class AdLoader3 {

    public static RewardAdManager createVideoAd(Activity activity, String adId, ViewGroup container,
                                                Action onReady, Action onClose) {
        // The ready and close actions are invoked without null checks, so both must be non-null.
        // Their return values are ignored.
        return new RewardAdManager(activity, new SceneAdRequest(adId), params(container), new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                onReady.invoke();
            }

            @Override
            public void onAdClosed() {
                onClose.invoke();
            }
        });
    }

    public static RewardAdManager createFlowAd(Activity activity, String adId, ViewGroup container, Action onLoaded) {
        // Only the load event is forwarded; closing this ad triggers no action.
        return new RewardAdManager(activity, new SceneAdRequest(adId), params(container), new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                onLoaded.invoke();
            }
        });
    }

    public static void load(RewardAdManager ad) {
        ad.loadAd();
    }

    private static AdWorkerParams params(ViewGroup container) {
        // Without a container the manager gets null params, not params with an empty banner
        // container.
        if (container == null) {
            return null;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        return params;
    }
}
