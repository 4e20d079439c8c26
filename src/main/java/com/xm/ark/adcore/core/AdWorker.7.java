package com.xm.ark.adcore.core;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.AdChainLink;
import com.xm.ark.adcore.core.AdRequestTracker;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdWorker {
    @Deprecated
    public static final String DEFAULT_KEY = StringDecoder.lookup("");

    protected String adSourceId;
    private List<IAdListener> listeners=new CopyOnWriteArrayList<>();
    private final String adId;
    private AdLoader adLoader;
    private AdInteractionListener adListener;
    private AdRequestTracker adReporter;
    private ICacheOperate cacheOperate;

    private StringBuilder logBuilder;
    private int retryCount;
    private boolean adClosed;
    private final AtomicBoolean running;
    volatile boolean released;

    public int chainLength() {
        int nodeChainLength = 0;

        AdRequestTracker currentNode;
        if (adReporter instanceof AdChainLink) {
            currentNode = ((AdChainLink) adReporter).getStratifyGroup();
        } else {
            currentNode = adReporter;
        }

        while (currentNode != null) {
            nodeChainLength += 1;
            currentNode = currentNode.getParentGroup();
        }
        return nodeChainLength;
    }

    public boolean isFromBidding() {
        return hasFlag(1024);
    }

    public String resolvePlaceId(String positionId) {
        AdConfig adConfig = getOrCreateStats(positionId);
        return adConfig.getPlaceId();
    }

    /**
     * 广告加载器
     */
    public void setLoader(AdLoader adLoader) {
        resetFlags();
        addStateFlag(8);

        this.adLoader = adLoader;
        startAdRequest();
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = new AdInteractionListener(adListener,listeners) {
            @Override
            public void onAdLoaded() {
                refreshState(AdWorker.this);
                super.onAdLoaded();
                if (AdWorker.this.isBusy()) {
                    AdLoader adLoader = AdWorker.this.getLoader();
                    if (adLoader != null && !adLoader.isHasTransferShow() && !adLoader.isCache()) {
                        final int priorityS = adLoader.getPriorityS();
                        if (priorityS != 0) {
                            if (AdWorker.this.isAsyncLoad()) {
                                AdLoaderCachePool.defaultFactory().addToCache(AdWorker.this.adSourceId, adLoader);
                            } else {
                                AdLoaderCachePool.defaultTask().cacheLoader(AdWorker.this.adSourceId, adLoader);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdFailed(String msg) {
                refreshState(AdWorker.this);
                if (StringDecoder.lookup("").equals(msg)) {
                    AdWorker.this.released = true;
                }
                super.onAdFailed(msg);
            }

            // ad show 后，修改 当前adWorker 状态标识
            private void notifyShown() {
                AdRequestController controller = getRequestController(AdWorker.this);
                controller.onAdLoaded(AdWorker.this, AdWorker.this.getLoader());
            }

            @Override
            public void onAdShowed() {
                ThreadUtils.runInUIThread(() -> notifyShown());
                super.onAdShowed();
            }

            @Override
            public void onAdClosed() {
                markReleased(AdWorker.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                handleShowError(AdWorker.this, errorInfo);
                super.onAdShowFailed(errorInfo);
            }
        };
    }

    /**
     * 获取链上广告位聚合组头部对象
     */
    public AdRequestTracker getChainNode() {
        return adReporter;
    }

    public String appendLog(String message) {
        if (!AdSdkManager.isDebug()) {
            return StringDecoder.lookup("");
        }
        if (null == logBuilder) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(message);
        logBuilder.append("\n");
        return logBuilder.toString();
    }

    public void setAutoConfig(String adPositionId,boolean result){
        getOrCreateStats(adPositionId).getPositionConfig().setHasAutoConfig(result);
    }

    public boolean hasListeners(String adRationId) {
        return getOrCreateStats(adRationId).isEnabled();
    }

    public boolean isAsyncLoad() {
        return hasFlag(64);
    }

    public boolean isDirectStrategy() {
        return hasFlag(256);
    }

    public String getStatus() {
        return String.valueOf(retryCount);
    }


    public boolean isCacheEnabled2() {
        return hasFlag(8);
    }

}
