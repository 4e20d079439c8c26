package com.xm.ark.adcore.core;

import android.content.Context;
import android.os.Handler;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoadState;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.HighEcpmAdLoader;
import com.xm.ark.adcore.ad.loader.StratifyAdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdWorker {

   private final Handler handler;

    private final String adPositionId;
    private final AtomicBoolean running;


    private final AdRequestController callback;
    private Context context;

    private SceneAdRequest request;
    private AdWorkerParams params;
    private AdLoaderStratifyGroup adReporter;
    private AdLoader adLoader;
    private AdInteractionListener adListener;
    private boolean destroyed;
    private boolean autoLoad;
    private int attemptCount = 0;
    protected String adSourceId;
    private long expireTime;

    private void destroyLoader(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }

        adLoader.getParentAdLoaderStratifyGroup();
        adLoader.destroy();
    }

    /**
     * 获取对应缓存广告加载器
     *
     * @param configBean 广告配置信息
     * @return 选中的缓存广告加载器，没有则为 null
     */
    private AdLoader selectLoader(PositionConfigBean configBean) {
        String flagCode = this.resolvePositionId();
        String nativePoolCode = this.getCounterText();
        String fixedSlot = this.getPositionId();
        boolean enablePoolStrategy = HighEcpmAdLoader.getInstance().shouldLoadForPool(adPositionId, configBean);
        AdLoader highPoolAdLoader;
        if (enablePoolStrategy) {
            StringDecoder.decode("");
            highPoolAdLoader = AdLoaderCachePool.getHighEcpmPool().getCachedLoader(nativePoolCode, false);
            if (highPoolAdLoader != null) {
                String positionText = StringDecoder.decode("") + highPoolAdLoader.getPositionId();
                String ecpmText = StringDecoder.decode("") + highPoolAdLoader.getEcpm();
            } else {
                StringDecoder.decode("");
                HighEcpmAdLoader.getInstance().preloadPosition(nativePoolCode);
            }
        } else {
            StringDecoder.decode("");
            highPoolAdLoader = null;
        }


        AdLoader codeShareCacheAdLoader = AdLoaderCachePool.getCodeSharePool().fetchLoader(fixedSlot, getDefaultPositionId(), getCodeShareKey(), false);
        boolean hasSharedCode = AdLoaderCachePool.getCodeSharePool().containsLoader(flagCode, fixedSlot);
        if (codeShareCacheAdLoader != null) {
            String positionText = StringDecoder.decode("") + codeShareCacheAdLoader.getPositionId();
            String ecpmText = StringDecoder.decode("") + codeShareCacheAdLoader.getEcpm();
        } else {
            StringDecoder.decode("");
        }

        AdLoader flightReserveAdLoader;
        if (configBean.isEnableCache()) {
            StringDecoder.decode("");
            flightReserveAdLoader = AdLoaderCachePool.getFlightPool().peekLoader(flagCode);

            if (flightReserveAdLoader != null) {
                String positionText = StringDecoder.decode("") + flightReserveAdLoader.getPositionId();
                String ecpmText = StringDecoder.decode("") + flightReserveAdLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }

        } else {
            StringDecoder.decode("");
            flightReserveAdLoader = null;
        }

        // 比较各缓存广告的eCPM
        AdLoader selectAdLoader = this.pickHigherEcpm(flightReserveAdLoader, this.pickHigherEcpm(highPoolAdLoader, codeShareCacheAdLoader));

        // 高阈值缓存和飞行缓存都没有，且代码位共享缓存不可用时不使用缓存
        if (highPoolAdLoader == null && flightReserveAdLoader == null && !hasSharedCode) {
            StringDecoder.decode("");
            selectAdLoader = null;
        }

        if (selectAdLoader != null) {

            // 高阈值缓存池的广告未被选中时，记录其eCPM和胜出的eCPM
            if (highPoolAdLoader != null && selectAdLoader != highPoolAdLoader) {
                double abandonedPricing = highPoolAdLoader.getEcpm();
                highPoolAdLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(abandonedPricing);
                double winPricing = selectAdLoader.getEcpm();
                highPoolAdLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(winPricing);
            }

            String positionText = StringDecoder.decode("") + selectAdLoader.getPositionId();
            // 记录使用次数
            selectAdLoader.addCacheQuoteCount();
            if (selectAdLoader.isHighEcpmPoolCache()) {
                this.adSourceId = nativePoolCode;
            }
            if (selectAdLoader.isAdCodeSharePoolCache()) {
                this.adSourceId = fixedSlot;
            }
            this.adSourceId = flagCode;
            return selectAdLoader;
        }
        return null;
    }

    /**
     * 克隆
     *
     * @param worker 被克隆的 AdWorker
     * @return 新的 AdWorker
     */
    public static AdWorker cloneWorker(AdWorker worker) {
        Context context = worker.context != null ? worker.context : AdSdkManager.getApplication();
        AdWorkerParams params = worker.params;
        if (params != null) {
            params.resetEventDataJsonObject();
        }
        return new AdWorker(context, worker.request, worker.params);
    }

    private void postToUiThread() {
        ThreadUtils.runInUIThread(this::handleLoadResult);
    }

    private void trackLoader(PositionConfigBean configBean, AdLoader adLoader) {
        AdLoadState adResponse = new AdLoadState();
        adResponse.setWorker(this);
        adResponse.setTag(this.adPositionId);
        adResponse.setListener(this.adListener);
        adResponse.setContext(this.context);
        adResponse.setParams(this.params);
        adResponse.setExtra(configBean.getStgId());
        adResponse.setTimeout(configBean.getAdPositionType());
        adResponse.setIndex(adLoader.getPriorityS() == 0 ? 0 : 1);
        adResponse.setSceneId(adLoader.getSessionId());
        this.adReporter = StratifyAdLoader.create(adResponse, adLoader);

        logInfo(StringDecoder.decode("") + adLoader.getSource().getSourceType());
        logInfo(StringDecoder.decode("") + adLoader.getPriorityS());
        logInfo(StringDecoder.decode("") + adLoader.getWeightL());
        logInfo(StringDecoder.decode(""));
        logInfo(StringDecoder.decode("") + adLoader.getPositionId());
        this.callback.applyFallbackStrategy(configBean);
        this.adReporter.clearAll();
    }


    private void notifyError(ErrorInfo errorInfo) {
        this.callback.onLoadFailed(this, this.getLoader(), errorInfo);
    }


    private void release() {
        this.handler.removeCallbacksAndMessages(null);
        this.running.compareAndSet(true, false);
        this.destroyed = true;
    }
}
