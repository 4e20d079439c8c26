package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadResultBean;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdPoolRecord;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdWorker {

    @Deprecated
    public static final String DEFAULT_KEY = StringDecoder.lookup("");

    //请求控制类
    private final AdRequestController callback;

    //后端广告ID
    private final String adId;

    //广告位ID
    private final String adPositionId;

    //缓存key
    private String cacheKey;

    private int attemptCount = 0;

    volatile boolean released;

    private boolean enabled;
    //上下文
    private Context context;

    //回调主线程处理
    private final Handler handler;

    //广告请求任务
    private SceneAdRequest request;

    //广告展示的参数
    private AdWorkerParams params;

    //广告配置
    private AdPoolRecord adConfig;

    private final AtomicBoolean running;

    //缓存管理类
    private ICacheOperate cacheOperate;

    //高价广告位配置
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private AdInteractionListener adListener;

    private long loadStartTime;
    private long expireTime;

    public void prepare() {
        resetFlags();
        addStateFlag(2);
        startAdRequest();
    }
    public void fillStatistics(String cacheKey, AdLoader loader) {
        AdStatisticsRecord record = getOrCreateStats(cacheKey);
        StatisticsAdBean from = loader.getStatisticsAdBean();
        StatisticsAdBean to = record.getAdBean();
        if (to != null) {
            to.setCsjRequestId(from.getCsjRequestId());
            to.setPlacementRequestId(from.getPlacementRequestId());
            to.setSourceId(from.getSourceId());
            to.setPlacementId(from.getPlacementId());
            to.setAdEcpm(from.getAdEcpm());
            to.setAdEcpmReveal(from.getTrueEcpm());
            to.setOpenShare(from.isOpenShare());
        }
    }
    public void refresh() {
        resetFlags();
        addStateFlag(512);
        addStateFlag(2);
        startAdRequest();
    }

    public void reportRequestKey(String cacheKey) {
        ICacheOperate operate = getCacheOperate();
        // 按加载方式登记到对应的缓存池
        if (isAsyncLoad()) {
            AdLoaderCachePool.defaultFactory().register(cacheKey, operate);
        } else if (isFromBidding()) {
            AdLoaderCachePool.defaultLogger().register(cacheKey, operate);
        } else {
            AdLoaderCachePool.defaultTask().register(cacheKey, operate);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdLoader createLoader(String cacheKey, String sourceId, int attempt) {
        AdLoader loader = getCacheOperate().obtainLoader(cacheKey, sourceId, attempt);
        return loader;
    }

    public void setWaitingState() {
        addStateFlag(16);
    }

    public String getLoadMode() {
        return Integer.toBinaryString(attemptCount);
    }
    public AdLoadResultBean createStatisticsBean() {
        return callback.getStatistics();
    }

    public void configure(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long loadStartTime, long expireTime) {
        resetFlags();
        addStateFlag(64);
        this.highEcpmItem = item;
        this.loadStartTime = loadStartTime;
        this.expireTime = expireTime;
        startAdRequest();
    }

    public boolean isLoadingFlag() {
        return hasFlag(1);
    }

    public boolean isCompStrategy() {
        return hasFlag(512);
    }


    public void showAd(Activity act, int shortcut, AdWorkerParams params) {
        if (params != null) {
            this.params = params;
        }
        //必须在主线程
        ThreadUtils.runInUIThread(()->doShowAd(act, shortcut));
    }

    public void incrementLoadCount(String cacheKey) {
        AdStatisticsRecord adStatisticsRecord = getOrCreateStats(cacheKey);
        adStatisticsRecord.setStatus(adStatisticsRecord.getStatus() + 1);
    }


    public void restart() {
        resetFlags();
        addStateFlag(256);
        addStateFlag(2);
        startAdRequest();
    }

    /**
     * 广告关闭
     */
    public void handleAdClosed() {
        AdInteractionListener listener = adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader loader = getLoader();
        if (loader != null) {
            destroyLoader(loader);
        }
    }

    public boolean isClosedFlag() {
        return hasFlag(4);
    }

    public boolean isCacheValid(String cacheKey) {
        AdStatisticsRecord record = getOrCreateStats(cacheKey);

        return record.isSuccess();
    }

    public void pause() {
        resetFlags();
        addStateFlag(512);
        addStateFlag(32);
        startAdRequest();
    }
    public void showAdWithoutParams(Activity activity, int shortcut) {
        showAd(activity, shortcut, null);
    }

    public void setListenerBean(AdPoolRecord listenerBean) {
        resetFlags();
        addStateFlag(4);
        this.adConfig = listenerBean;
        startAdRequest();
    }

    public IAdListener2 getListener() {
        return adListener;
    }


    /**
     * 广告加载类构造访问口
     *
     * @param context  上下文
     * @param request  广告请求
     * @param params   加载类的属性参数
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        if (AdConfigManager.getInstance().containsPosition(request.getAdProductId())) {
            this.adId = request.getAdProductId();
            this.adPositionId = AdConfigManager.getInstance().getPositionId(adId);
        } else {
            this.adId = null;
            this.adPositionId = request.getAdProductId();
        }
        this.params = params;
        setAdListener(listener);
        this.request = request;
        this.cacheKey = StringDecoder.lookup("") + adPositionId;
        this.running = new AtomicBoolean(false);
        this.callback = new AdRequestController(adPositionId);
        this.released = false;
    }

}
