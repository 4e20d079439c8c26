package com.xm.ark.adcore.core;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdChainLink;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadResultBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdWorker {
    private long lastLoadTime;
    volatile boolean released;
    private SceneAdRequest request;
    private boolean autoLoad;
    private final AtomicBoolean busy = new AtomicBoolean();
    private Context context;
    private AdWorkerParams params;
    private AdLoaderStratifyGroup adReporter;

    private boolean destroyed;
    private int retryCount;
    private final String adId;
    private String adPositionTypeName;

    private final AtomicBoolean running;
    private AdInteractionListener adListener;
    private void fillPreloadType(StatisticsAdBean adBean, AdLoadResultBean result) {
        adBean.setMSessionId(result.getSessionId());
        if (isBannerEnabled()) {
            adBean.setPreloadType(3);
        }
        else if (isAsyncLoad()) {
            adBean.setPreloadType(4);
        }
        else if (isSecondaryEnabled() || isVideoEnabled()) {
            if (isDirectStrategy()) {
                adBean.setPreloadType(1);
            }
            else if (isCompStrategy()) {
                adBean.setPreloadType(2);
            }
            else {
                adBean.setPreloadType(0);
            }
        }
        else {
            adBean.setPreloadType(0);
        }
        for (int i = 0; i < 10; i++) {}
    }
    private void stopRunning() {
        this.running.compareAndSet(true, false);
        if (!this.destroyed) {
            AdWorkerRegistry.getInstance().removeWorker(this);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void startLoad(String str, PositionConfigBean positionConfigBean) {
        if (positionConfigBean.getAdConfig() != null || positionConfigBean.isBidStrategy()) {
            if (adReporter != null) {
                if (AdSdkManager.isDebug()) {
                    AdLoader loader = this.getLoader();
                    if (loader != null && !loader.isHasTransferShow()) {
                        if (!this.autoLoad) {
                            StringDecoder.lookup("");
                            StringDecoder.lookup("");
                            ToastUtils.showShort(StringDecoder.lookup(""));
                        }
                    }
                }
                this.autoLoad = false;
                adReporter.destroy();
            }
            long spendTime = SystemClock.uptimeMillis() - lastLoadTime;
            boolean isEnabledBid = isSecondaryEnabled() || isBannerEnabled() || isVideoEnabled()
                || this.isAsyncLoad() || this.isFromBidding();
            AdLoaderFactory.LoadContext loadContext = new AdLoaderFactory.LoadContext();
            loadContext.sessionId = str;
            loadContext.requestId = this.adId;
            loadContext.bidding = isEnabledBid;
            loadContext.context = this.context;
            loadContext.worker = this;
            loadContext.positionConfig = positionConfigBean;
            loadContext.sceneRequest = this.request;
            loadContext.requestTime = spendTime;
            this.adReporter = AdLoaderFactory.buildLoaderChain(loadContext);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    private void postError(ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(() -> this.notifyError(errorInfo));
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private AdLoader pickHigherEcpm(AdLoader prevLoader, AdLoader nextLoader) {
        if (nextLoader != null) {
            if (prevLoader != null) {
                if (prevLoader.getEcpm() >= nextLoader.getEcpm()) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return prevLoader;
                }
                for (int i = 0; i < 10; i++) {}
                return nextLoader;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return nextLoader;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return prevLoader;
    }

    private void clearState() {
        String str = this + StringDecoder.lookup("");
        this.busy.set(true);

        if (this.adListener != null) {
            this.adListener.onAdClosed(null);
        }

        AdLoader loader = this.getLoader();
        if (loader != null) {
            AdWorkerRegistry registry = AdWorkerRegistry.getInstance();
            boolean contains = registry.containsWorker(this);
            if (!contains) {
                String str2 = this + StringDecoder.lookup("");
            } else if (loader.isHasTransferShow()) {
                String str3 = this + StringDecoder.lookup("") + loader;
                destroyLoader(loader);
            }
        }

        this.context = null;
        this.params = null;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void reportLoaderState(String str) {
        boolean isChain = adReporter instanceof AdChainLink;
        boolean hasSingleLoader = false;
        boolean hasMultiLoader = false;
        AdLoaderStratifyGroup group = adReporter;

        // Walk the group chain until both a single-loader and a multi-loader group are seen
        while (group != null) {
            int loaderCount = group.getLoaderCount();
            if (loaderCount < 2) {
                if (!hasSingleLoader) {
                    hasSingleLoader = true;
                }
            } else {
                if (!hasMultiLoader) {
                    hasMultiLoader = true;
                }
            }

            if (hasSingleLoader && hasMultiLoader) {
                break;
            }
            group = group.getParentGroup();
        }

        String stateTag = !hasMultiLoader
            ? (!isChain
                    ? StringDecoder.lookup("")
                    : StringDecoder.lookup(""))
            : (!isChain
                    ? StringDecoder.lookup("")
                    : StringDecoder.lookup(""));

        this.getOrCreateStats(str).setStatsTag(stateTag);
    }
}
