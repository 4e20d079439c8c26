package com.xm.ark.adcore.core;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.Keep;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdPoolItemHolder;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatisticsReporter;

public class AdWorker {

    @Deprecated
    public static final String DEFAULT_KEY = StringDecoder.lookup("");

    // position Id
    private final String adPositionId;

    private final AtomicBoolean running;

    private AdLoaderStratifyGroup adReporter;

    volatile boolean released;

    private AdPoolItemHolder adParams;

    private AdWorkerParams params;
    private Context context;
    private final AdRequestController callback;
    private AdInteractionListener adListener;

    private StringBuilder logBuilder;

    private final AtomicBoolean busy = new AtomicBoolean();

    private int retryCount;

    private ICacheOperate cacheOperate;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    protected String adSourceId;

    private void dispatchResult() {
        ThreadUtils.runInUIThread(() -> handleOnUiThread());
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void handleLoadResult() {
        StringDecoder.lookup("");
        AdPoolItemHolder adParams = this.adParams;
        if (adParams != null && adParams.getItem() != null) {
            String requestId = AdStatisticsReporter.newRequestId();
            getOrCreateStats(requestId).setStartTime(SystemClock.uptimeMillis());
            if (this.adParams.getItem().isSuccess()) {
                new ConfigLoadListener(this, requestId)
                        .onPositionConfigLoaded(this.adParams.getItem());
            } else {
                new ConfigLoadListener(this, requestId)
                        .onConfigResult(-1, this.adParams.getItem().errorMsg);
            }

        } else {
            AdInteractionListener adListener = this.adListener;
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.lookup(""));
            }
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Keep
    public boolean isReady() {
        AdLoaderStratifyGroup reporter = this.adReporter;
        if (reporter != null) {
            boolean canShow = reporter.canShow();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return canShow;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Keep
    public void loadPushCacheSafe() {
       // 缓存填充
        resetFlags();
        addStateFlag(2);
        addStateFlag(128);
        startAdRequest();

        for (int i = 0; i < 10; i++) {
        }
    }

    @Keep
    public void trackMGet() {
        callback.performLoad(this);
        if (running.get()) {
            postError(new ErrorInfo(500, StringDecoder.lookup("")));
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Keep
    @Deprecated
    public void trackMPrepare() {
        if (AdSdkManager.isDebug()) {
            Toast.makeText(context, StringDecoder.lookup(""), Toast.LENGTH_SHORT).show();
        }

        AdWorkerParams adParams = params;
        callback.setScene(adParams != null ? adParams.getAdScene() : null);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public Double getBidLimitEcpm() {
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        Double result = item.bidLimitEcpm;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public String getBidSourceIdMaxText() {
        String retryText = String.valueOf(retryCount);
        for (int i = 0; i < 10; i++) {
        }
        return retryText;
    }

    public void applyBidInfo(String requestId, AutoStrategyManager.SelectedStrategy selectedStrategy) {
        if (selectedStrategy == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        StatisticsAdBean adBean = getOrCreateStats(requestId).getStatisticsAdBean();
        if (adBean != null) {
            adBean.setBidSourceId(selectedStrategy.slotId);
            adBean.setBidSourceIdMax(selectedStrategy.platform);
            adBean.setBidPrice(selectedStrategy.ecpm);
            adBean.setBidPriceMax(selectedStrategy.bidPrice);
            adBean.setAutoStrategyVersion(selectedStrategy.strategyId);
            if (adBean.getAutoStrategyTypeConfig() >= 0) {
                adBean.setAutoStrategyType(adBean.getAutoStrategyTypeConfig());
            } else {
                adBean.setAutoStrategyType(2);
            }
            AutoStrategyConfig.AutoStrategyConfigItem strategyConfigItem = selectedStrategy.item;
            if (strategyConfigItem != null) {
                adBean.setBidLevel(strategyConfigItem.getAbscissa());
                adBean.setBidRange(selectedStrategy.item.getBidPriceLow(), selectedStrategy.item.getBidPriceHigh());
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public AdInfo2 getAdInfo() {
        AdLoader loader = getLoader();
        if (loader != null) {
            AdInfo2 info = loader.getAdInfo();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return info;
        }
        for (int i = 0; i < 10; i++) {
        }
        return null;
    }


    public String getBidSourceId() {
        String result = adSourceId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public String getBuilderText() {
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String text = logBuilder.toString();
        for (int i = 0; i < 10; i++) {
        }
        return text;
    }

    public boolean handleWithStrategy(AdLoader adLoader) {
        AdLoaderStratifyGroup reporter = this.adReporter;
        if (reporter != null) {
            boolean selected = reporter.isSelected(adLoader);
            for (int i = 0; i < 10; i++) {
            }
            return selected;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    public void resetLoad() {
        resetFlags();
        addStateFlag(32);
        startAdRequest();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // Lazily creates the cache operate for the current ad source, picked by load mode.
    public ICacheOperate getCacheOperate() {
        ICacheOperate operate = cacheOperate;
        if (operate != null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return operate;
        }

        if (isAsyncLoad()) {
            cacheOperate = AdLoaderCachePool.newHolder(adSourceId);
        } else if (isFromBidding()) {
            cacheOperate = AdLoaderCachePool.wrapMessage(adSourceId);
        } else {
            cacheOperate = AdLoaderCachePool.newTask(adSourceId);
        }
        ICacheOperate created = cacheOperate;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return created;
    }

    public void refreshCache() {
        resetFlags();
        addStateFlag(256);
        addStateFlag(32);
        startAdRequest();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public boolean isBusy() {
        boolean result = busy.get();
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }
}
