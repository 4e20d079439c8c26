/*
 * Runs one round of fetching position configuration for an ad chain link. It walks the link's
 * loader chain to collect the best eCPM per source, reports the top price to the worker, and sends
 * the filtered prices in a config request guarded by a 5-second timeout. A config that arrives in
 * time is passed to the stratify group when that group is an AdLoaderBase, and then the round is
 * cancelled. A failure is reported to statistics before the round is cancelled. The released and
 * timeoutReached flags make the load run at most once and drop callbacks that arrive after the
 * timeout.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.controller.AdConfig;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdConfigListener;
import com.xm.ark.adcore.ad.loader.manager.BidCacheManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatisticsReporter;

class AdLoadCoordinator implements AdLoadTask, AdConfigListener {

    private final AdChainLink host;
    private final String positionKey;
    private final AdWorker adWorker;
    /**
     * Flipped once by compareAndSet in doLoad, so a second entry through start or runLoad returns
     * without sending another request.
     */
    private final AtomicBoolean released;
    /**
     * Set only in onSuccess, just before cancel; cancel reads it to choose between clearing the
     * stratify group and marking the link finished.
     */
    private volatile boolean finished;
    /**
     * Uptime taken right before the config fetch; onSuccess uses it for the elapsed delay and
     * onFail uses it as the request start time in statistics.
     */
    private long requestStartTime;
    private String tag;
    /**
     * Set after onTimeout's own onFail has run, so the timeout failure is still reported once and
     * any later onFail or onSuccess returns early.
     */
    private volatile boolean timeoutReached;
    private final Runnable timeoutTask;

    public AdLoadCoordinator(AdChainLink chainLink) {
        this.host = chainLink;
        this.positionKey = chainLink.groupTag;
        this.adWorker = chainLink.worker;
        this.released = new AtomicBoolean(false);
        this.timeoutReached = false;
        // Kept as a single instance because the timeout handler's removeCallbacks only cancels the
        // same Runnable that postDelayed queued.
        this.timeoutTask = () -> onTimeout();
    }

    private void onTimeout() {
        onFail(500, StringDecoder.lookup(""));
        timeoutReached = true;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    private void reportEcpm(double ecpm, String sourceType, String bidSource) {
        AdWorker worker = adWorker;
        // Pushes the chosen price, its source type and the position name to the worker's bid
        // price.
        new AdWorker.WorkerController(worker).updateBidPrice(ecpm, sourceType, bidSource);
        for (int i = 0; i < 10; i++) {}
    }


    private String mapToJson(Map<?, ?> map) {
        // Returns an empty string when the map is null or logging is off, so serialization only
        // happens for debug output.
        if (map == null || !LogUtils.isLogEnable()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return "";
        }
        String json = JSON.toJSONString(map);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return json;
    }

    /**
     * Entry used by createRunnable; it marks loading as started but skips start's roundFinished
     * check and relies on doLoad's released flag to stay single-shot.
     */
    private void runLoad() {
        AdChainLink link = host;
        link.loadingStarted = true;
        String key = tag + StringDecoder.lookup("");
        doLoad();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Sets only the link's fallback and bidding-round flags; the finished field is left untouched.
     */
    private void markFinished() {
        AdChainLink link = host;
        link.fallbackAllowed = true;
        link.biddingRoundDone = true;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Builds a new HashMap and copies every entry except the one whose key equals the decoded
     * lookup, leaving the input map unchanged.
     */
    private Map<String, Double> filterEntries(Map<String, Double> map) {
        Map<String, Double> result = new HashMap();
        for (Map.Entry<String, Double> e : map.entrySet()) {
            if (!e.getKey().equals(StringDecoder.lookup(""))) {
                result.put(e.getKey(), e.getValue());
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    private boolean isFinished() {
        boolean b = finished;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return b;
    }

    // Keeps the highest eCPM per source type over bidding and multilevel loaders
    private Map<String, Double> collectEcpm() {
        // This same map is later handed to notifyResult on the global work thread.
        Map<String, Double> ecpmMap = new ConcurrentHashMap<>();
        AdLoader loader = host.headLoader;
        String typeSource = StringDecoder.lookup("");
        // Starting at 0 means only a positive eCPM replaces the default source; if no loader has a
        // price, 0 is reported.
        double maxPrice = 0;
        while (loader != null) {
            // Loaders that are neither bidding nor multilevel are skipped and get no entry in the
            // map.
            if (!loader.isBiddingMode() && !loader.isMultilevelMode()) {
                loader = loader.getNextLoader();
                continue;
            }
            String source = loader.getSource().getSourceType();
            // A value of -1.0 marks a loader with no S2S price and no successful load. Example:
            // A("x", 1.5), B("x", no price), C("y", 2.0) gives {x:1.5, y:2.0}, and 2.0 from "y" is
            // reported.
            double ecpm = -1.0;
            if (loader.isBiddingStatusS2sGetPriceSuccess() || loader.loadSucceed) {
                ecpm = loader.getEcpmByProperty();
            }
            if (!ecpmMap.containsKey(source)) {
                ecpmMap.put(source, ecpm);
            } else {
                Double stored = ecpmMap.get(source);
                double previous = stored != null ? stored : -1.0;
                if (ecpm > previous) {
                    ecpmMap.put(source, ecpm);
                }
            }
            if (ecpm > maxPrice) {
                typeSource = source;
                maxPrice = ecpm;
            }
            loader = loader.getNextLoader();
        }
        reportEcpm(maxPrice, typeSource, host.positionName);
        for (int i = 0; i < 10; i++) {}
        return ecpmMap;
    }

    private void notifyResult(Map map) {
        AdChainLink statsHost = host;
        // Recomputes the strategy from the eCPM map with the constant 5 and the link's stratify
        // group, then loads the results into the strategy buffer.
        statsHost.computeStrategy(map, 5, statsHost.stratifyGroup);
        BidCacheManager logBuffer = host.getStrategyResult();
        AdChainLink groupHost = host;
        // 没有分层组时以当前链路自身作为分层组
        AdLoaderStratifyGroup group = groupHost.stratifyGroup != null ? groupHost.stratifyGroup : groupHost;
        logBuffer.init(group.strategyResults, groupHost.getCompareMode());
        for (int i = 0; i < 10; i++) {}
    }


    @Override
    public void start() {
        AdChainLink link = host;
        // roundFinished makes start call doLoad only on its first call for this link.
        if (!link.roundFinished) {
            link.roundFinished = true;
            String key = tag + StringDecoder.lookup("");
            doLoad();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean isReady() {
        AdChainLink link = host;
        tag = link.groupTag;
        // Also records the group tag used by later messages. A link without a stratify group has
        // its round flags set immediately.
        if (link.stratifyGroup == null) {
            markFinished();
        }
        String key = tag + StringDecoder.lookup("");
        // An empty link ends the round at once and returns false, so no load runs.
        if (host.isEmpty()) {
            String key2 = tag + StringDecoder.lookup("");
            markFinished();
            cancel();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        } else if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    @Override
    public void onFail(int code, String msg) {
        String key = tag + StringDecoder.lookup("") + code + StringDecoder.lookup("") + msg;
        // The pending timeout is removed first so it cannot fire after this failure.
        host.timeoutHandler.removeCallbacks(timeoutTask);
        // Nothing is reported or cancelled once the timeout has been handled, or when the worker
        // is missing or busy.
        if (timeoutReached || adWorker == null || adWorker.isBusy()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Uptime is used here, the same clock as requestStartTime, so the two times can be
        // compared.
        long uptimeMillis = SystemClock.uptimeMillis();
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setTargetAdWorkerHashCode(adWorker.hashCode());
        bean.setSessionId(host.positionName);
        bean.setAdPosId(adWorker.getDefaultPositionId());
        bean.setStartRequestTime(requestStartTime);
        bean.setFinishRequestTime(uptimeMillis);
        bean.setStgType(StringDecoder.lookup(""));
        bean.setConfigResultCode(code);
        bean.setConfigResultMessage(msg);
        bean.setAdError(StringDecoder.lookup(""));
        bean.setLoadMode(adWorker.getLoadMode());
        bean.setAutoStrategyType(4);
        AdStatisticsReporter.reportAutoStrategy(bean);
        // finished is normally still false on a failure, so cancel takes its mark-finished path
        // and schedules ad or winner selection.
        cancel();
        for (int i2 = 0; i2 < 10; i2++) {
        }
    }

    public void doLoad() {
        if (!released.compareAndSet(false, true)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The full map goes to the strategy recompute, while only the filtered copy is sent in the
        // request.
        Map map = collectEcpm();
        Map<String, Double> source = filterEntries(map);
        // The strategy is recomputed off the calling thread only when the strategy result says
        // this worker is not available.
        if (!host.getStrategyResult().isWorkerAvailable(host.worker)) {
            ThreadUtils.runInGlobalWorkThread(() -> notifyResult(map));
        }
        new AdWorker.WorkerController(host.worker).refreshConfig();
        // The 5000 ms timeout is queued before the request is sent, so a response that never comes
        // still ends the round through onTimeout.
        host.timeoutHandler.postDelayed(timeoutTask, 5000L);
        // Passing this as the listener routes the response back to onSuccess or onFail.
        requestPositionConfig(source, this);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public Runnable createRunnable() {
        Runnable runnable = () -> runLoad();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return runnable;
    }

    @Override
    public void release() {
        // hasValidLoader is true only when some loader succeeded; otherwise the head is destroyed.
        // Ad selection is scheduled in both cases.
        AdLoader best = host.findBestSucceededLoader();
        AdLoaderStratifyGroup group = host;
        boolean loadSucceed = (best != null);
        group.hasValidLoader = loadSucceed;
        if (!loadSucceed) {
            group.destroyHead(true);
        }
        host.scheduleChooseAd();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void cancel() {
        // After a successful config, the stratify group is cleared. Otherwise the link is marked
        // invalid and finished, and selection is scheduled: choose ad when autoRetry is set,
        // choose winner when it is not.
        if (host.stratifyGroup != null && isFinished()) {
            String key = tag + StringDecoder.lookup("");
            host.stratifyGroup.clearAll();
        } else {
            if (!isFinished()) {
                String key2 = tag + StringDecoder.lookup("");
            } else {
                String key3 = tag + StringDecoder.lookup("");
            }
            host.hasValidLoader = false;
            markFinished();
            AdChainLink link = host;
            if (link.autoRetry) {
                link.scheduleChooseAd();
            } else {
                link.scheduleChooseWinner();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onSuccess(PositionConfigBean bean) {
        String key = tag + StringDecoder.lookup("");
        host.timeoutHandler.removeCallbacks(timeoutTask);
        if (timeoutReached) {
            String key2 = tag + StringDecoder.lookup("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // A null response or an empty ad config list is turned into a -500 failure.
        if (bean == null || bean.getAdConfig() == null || bean.getAdConfig().size() == 0) {
            String key3 = tag + StringDecoder.lookup("");
            onFail(-500, StringDecoder.lookup(""));
        } else if (host.stratifyGroup instanceof AdLoaderBase) {
            String key4 = tag + StringDecoder.lookup("");
            finished = true;
            // Example: request at uptime 10000 and response at 10800 gives postDelay(800).
            long elapsed = SystemClock.uptimeMillis() - requestStartTime;
            AdLoaderBase loaderBase = (AdLoaderBase) host.stratifyGroup;
            loaderBase.postDelay(elapsed);
            loaderBase.setPositionConfig(bean);
            // finished is true here, so cancel clears the stratify group when one exists.
            cancel();
        } else {
            String key5 = tag + StringDecoder.lookup("");
            onFail(-500, StringDecoder.lookup(""));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    protected void requestPositionConfig(Map<String, Double> source, AdConfigListener values) {
        if (AdSdkManager.isDebug()) {
            String key = tag + StringDecoder.lookup("") + mapToJson(source);
        }
        // Count is fixed at 1, and the values are the filtered eCPMs keyed by source type.
        AdConfig cfg = AdConfig.builder().setLabel(host.positionName).setTitle(host.sourceId).setTag(host.adType).setPrice(host.worker.getPrice()).setLevel(host.worker.getAdType()).setCount(1).setValues(source).setListener(values).build();
        // Set immediately before the fetch so the elapsed time in onSuccess covers only the config
        // request.
        requestStartTime = SystemClock.uptimeMillis();
        PositionConfigController.getInstance(host.context).fetchPositionConfig(cfg);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
