/*
 * Collects the statistics of one ad scene's load attempts into a single AdLoadResultBean and sends
 * it through AdStatisticsReporter at several points. recordStartTime starts the flow: it may open
 * a session and run performLoad, which fills in bid data and a result code and then reports ad
 * details. onAdLoaded and onLoadFailed record the outcome and call tryLoadAd, which usually clears
 * the state flags and reports the load result. The config methods set position and strategy
 * fields, and reset clears the fields of each load. The initialized and loading flags decide when
 * a new session id is made, and most steps do nothing unless tracking is enabled.
 */
package com.xm.ark.adcore.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdChainLink;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.StratifyAdLoader;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadResultBean;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.SceneUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatisticsReporter;

/**
 * 广告请求控制器
 */
class AdRequestController {

    public static final String logTag = StringDecoder.lookup("");

    // ========== 常量定义 ==========

    //  未找到优先级
    private static final int PRIORITY_NOT_FOUND = -1;
    /**
     * Returned by findEcpmIndex for a bidding group that has no parent. It has the same value as
     * STATUS_UNKNOWN.
     */
    private static final int ECPM_STATE_INCOMPLETE = -2;
    private static final int ECPM_STATE_NOT_FOUND = -1;

    //  负值状态码
    private static final int STATUS_UNKNOWN = -2;

    //  缓存关闭状态码
    private static final int CACHE_DISABLED_CODE = 0;

    // ========== 成员变量 ==========

    //  广告场景
    private final String adScene;
    /**
     * The one bean that every method writes into and that is handed to the reporter. Its scene is
     * set once in the constructor from the scene argument.
     */
    private final AdLoadResultBean statistics;
    //  会话已开始标记
    private final AtomicBoolean initialized;
    //  加载中标记
    private final AtomicBoolean loading;
    /**
     * The first start time recorded after the last reset. It is null until recordStartTime runs,
     * and reset sets it back to null.
     */
    private Long cachedStartTime;

    // ========== 构造函数 ==========

    AdRequestController(String scene) {
        this.adScene = scene;
        this.statistics = new AdLoadResultBean();
        this.statistics.setScene(scene);
        this.initialized = new AtomicBoolean(false);
        this.loading = new AtomicBoolean(false);
    }

    /**
     * 初始化（如果需要）
     */
    private void initIfNeeded(AdWorker worker) {
        // Skips work only while a session exists and a load is running. For example, initialized
        // true and loading false still dispatches the worker, but keeps the current session id.
        boolean isInit = initialized.get();
        boolean isLoading = loading.get();

        // 首次初始化或未加载时开始
        if (!isInit || !isLoading) {
            if (!isInit) {
                startSession();
            }
            dispatchWorker(worker);
        }

    }

    /**
     * 发送事件统计
     */
    private void trackEvent(int paramCode, String paramValue) {
        // Turns tracking on only when scene params exist and the SDK is initialized. Code 1 comes
        // from performLoad; code 0 from setScene only enables tracking.
        SceneAdParams params = AdSdkManager.getSceneParams();
        if (params != null && AdSdkManager.isInitializedFlag()) {
            params.setEnableMTrack(true);
            if (paramCode == 1) {
                // Opens a tracked scene only when the bean has no scene yet, with null and empty
                // treated alike.
                if (TextUtils.isEmpty(statistics.getScene())) {
                    trackScene(paramValue);
                }
            }
        }

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 上报加载结果
     */
    private void reportLoadResult(AdLoaderStratifyGroup group) {
        // The priority index is worked out from the group as it stands at report time.
        statistics.setPriorityIndex(findPriorityIndex(group));
        AdStatisticsReporter.reportStatistics(statistics);

    }

    /**
     * 生成会话 ID
     */
    private void startSession() {
        // Each call replaces any earlier session id with a fresh one.
        statistics.setSessionId(SceneUtil.newSessionId());

        initialized.set(true);

    }

    /**
     * 记录 ECPM 索引，必要时重置状态并上报加载结果
     */
    private void tryLoadAd(AdWorker worker) {
        boolean shouldReset = true;

        //  错误码为 500 时，未缓存的统计记录会被标记，并跳过重置
        if (statistics.getErrorCode() == 500) {
            String currentSessionId = statistics.getSessionId();
            if (!TextUtils.isEmpty(currentSessionId)) {
                // The stats entry is looked up by the session id here, while performLoad looks it
                // up by position id.
                AdStatisticsRecord statsEntry = worker.getOrCreateStats(currentSessionId);
                if (!statsEntry.isCached()) {
                    statsEntry.setClicked(true);
                    shouldReset = false;
                }

            }
        }

        // The ecpm index is recorded even when the reset is held back.
        statistics.setEcpmIndex(findEcpmIndex(worker.getChainNode()));
        if (shouldReset) {
            // Both flags are cleared before the report, so the next recordStartTime goes through
            // initIfNeeded and starts a new session.
            loading.set(false);
            initialized.set(false);
            reportLoadResult(worker.getChainNode());
        }

    }


    /**
     * 解析加载器链
     */
    private AdLoaderStratifyGroup unwrapLoader(AdLoaderStratifyGroup loader) {
        // Only a chain link at group index 0 is replaced by its stratify group. The result may be
        // null, and both callers check for that.
        if (loader.getGroupIndex() == 0 && loader instanceof AdChainLink) {
            loader = ((AdChainLink) loader).getStratifyGroup();
        }
        return loader;
    }

    /**
     * 提取场景 ID
     */
    private String extractScene(AdWorkerParams params) {
        String scene = (params != null) ? params.getAdScene() : null;
        return scene;
    }

    /**
     * 查找 ECPM 索引
     */
    private int findEcpmIndex(AdLoaderStratifyGroup group) {


        // Result codes: -1 for a null group, -2 for an unresolved group, a started group, a
        // circular root or a bidding root, 0 for an empty group when the original group has cache
        // disabled, and otherwise a group index or a loader's ecpm index.
        if (group == null) {

            return PRIORITY_NOT_FOUND;
        }

        AdLoaderStratifyGroup p = unwrapLoader(group);

        if (p == null) {

            return STATUS_UNKNOWN;
        }

        //  遍历到链尾时返回的值
        int fallback = ECPM_STATE_NOT_FOUND;
        // Any break that does not assign index returns -2.
        int index = STATUS_UNKNOWN;

        while (true) {


            boolean started = p.isLoadStarted();
            boolean bidding = p.isBiddingEnabled();

            // A group whose load has already started ends the walk with -2.
            if (started) {

                break;
            }

            // Bidding groups are skipped by moving to the parent. At the root, the walk ends
            // through the p == null check and returns -2.
            if (bidding) {
                if (p.getParentGroup() == null) {

                    fallback = ECPM_STATE_INCOMPLETE;
                }

                p = p.getParentGroup();
            } else {
                boolean circular = p.hasCycle();

                // The cache flag is read from the original group, not from the current one.
                if (p.isEmpty() && group.isCacheDisabled()) {
                    index = CACHE_DISABLED_CODE;

                    break;
                }

                if (!circular) {
                    // A non-circular group with cache enabled yields its own group index. With
                    // cache disabled, it yields the ecpm index of its first unloaded loader, or -2
                    // if there is none.
                    if (!p.isCacheDisabled()) {
                        index = p.getGroupIndex();

                        break;
                    }

                    AdLoader loader = p.getFirstUnloadedLoader();
                    if (loader != null) {
                        index = loader.getEcpmIndex();
                    }

                    break;
                }

                // A circular group passes the decision to its parent. If it has no parent, the
                // walk ends with -2.
                if (p.getParentGroup() == null) {

                    break;
                }

                p = p.getParentGroup();
            }

            //  已无父分组时结束
            if (p == null) {
                index = fallback;
                break;
            }

        }


        return index;
    }

    /**
     * 分发 Worker
     */
    private void dispatchWorker(AdWorker request) {

        performLoad(request);
    }

    // ========== 公共方法 ==========

    /**
     * 查找优先级索引
     */
    int findPriorityIndex(AdLoaderStratifyGroup group) {


        // Returns -1 for a null group or a StratifyAdLoader, and -2 if unwrapping gives null.
        // Otherwise it walks up the parents to the first auto-load or started group and returns
        // that group's index.
        if (group == null) {

            return PRIORITY_NOT_FOUND;
        }

        AdLoaderStratifyGroup p = unwrapLoader(group);

        if (p == null) {

            return ECPM_STATE_INCOMPLETE;
        }

        if (p instanceof StratifyAdLoader) {

            return PRIORITY_NOT_FOUND;
        }

        int index = PRIORITY_NOT_FOUND;

        while (p != null) {


            if (p.isAutoLoad()) {
                index = p.getGroupIndex();

                break;
            }

            boolean orphan = (p.getParentGroup() == null);
            // This local shadows the loading field, and the field is not read here.
            boolean loading = p.isLoading();

            // A root group that is still loading gives -1 straight away. For example, a child that
            // is neither auto-load nor started, under a started parent with index 2, gives 2.
            if (orphan && loading) {

                return PRIORITY_NOT_FOUND;
            }

            if (p.isLoadStarted()) {
                index = p.getGroupIndex();

                break;
            }

            p = p.getParentGroup();
        }

        // Reaching the top with no match leaves -1.
        return index;
    }

    /**
     * 应用自动竞价策略
     */
    void applyAutoStrategy(PositionConfigBean config) {
        // Strategy type 1 marks the auto strategy. applyFallbackStrategy uses 0 and reset uses 2.
        statistics.setStrategyType(1);
        statistics.setAutoStrategyId(config.getAutoStrategyId());
        statistics.setAutoStrategyType(config.getAutoStrategyType());

        // A null or empty ad config list gives status 2; a non-empty list gives status 1.
        if (config.getAdConfig() == null || config.getAdConfig().size() <= 0) {
            handleEmptyConfig();
        } else {
            handleSingleConfig();
        }

    }

    /**
     * 设置场景
     */
    void setScene(String scene) {
        trackEvent(0, scene);

    }

    void trackScene(String scene) {
        if (!AdSdkManager.getSceneParams().isEnableMTrack()) {

            return;
        }

        // The start time is taken from uptime, which does not change when the wall clock is
        // changed.
        statistics.setStartTime(SystemClock.uptimeMillis());

        if (!TextUtils.isEmpty(scene)) {
            // The track scene is only overwritten by a non-empty value.
            statistics.setTrackScene(scene);
        }

        // Each tracked scene gets its own session id before the load result is reported.
        startSession();
        AdStatisticsReporter.reportLoadResult(statistics);

    }

    /**
     * 广告加载成功处理
     */
    void onAdLoaded(AdWorker request, AdLoader adLoader) {
        // Runs only when the bean has a scene and tracking is enabled.
        if (statistics.getScene() != null && AdSdkManager.getSceneParams().isEnableMTrack()) {

            if (adLoader != null) {
                statistics.setEcpm(adLoader.getStatisticsAdBean().getAdEcpm());
                statistics.setEcpmReveal(adLoader.getStatisticsAdBean().getAdEcpmReveal());
            }
            statistics.setLoadSuccess(true);
            statistics.setResultFlag(0);
            statistics.setHttpCode(200);
            // The error code is set to 0 here, so tryLoadAd never holds back its reset after a
            // success.
            statistics.setErrorCode(0);
            statistics.setErrorMessage("");

            tryLoadAd(request);
        }
    }

    /**
     * 执行广告加载
     */
    void performLoad(AdWorker request) {
        AdLoader loader = request.getLoader();
        AdWorkerParams params = request.getParams();
        // Without a chain node, the position id is empty and the method returns below, before
        // loading is set.
        String positionId = request.getChainNode() != null ? request.getChainNode().getPositionId() : "";

        // This can open a session through trackScene when the bean has no scene yet.
        trackEvent(1, extractScene(params));

        if (statistics.getScene() == null) {

            return;
        }

        if (TextUtils.isEmpty(positionId)) {

            return;
        }

        loading.set(true);
        long currentTime = SystemClock.uptimeMillis();
        statistics.setRequestTime(currentTime);

        // The load time is only kept from the first request after reset, which sets it back to
        // null.
        if (statistics.getLoadTime() == null) {
            statistics.setLoadTime(currentTime);
        }

        long timeDiff = statistics.getEndTime() - statistics.getStartTime();
        long duration = statistics.getDuration();

        StatisticsAdBean statsEntry = request.getOrCreateStats(positionId).getAdBean();

        // With no bid source, ad type 1 gets bid price -1 and cleared bid strings. Other ad types
        // get bid price 0 and keep their earlier bid source and range.
        boolean flag = (statsEntry == null || TextUtils.isEmpty(statsEntry.getBidSourceIdMax()));
        if (flag) {
            if (statistics.getAdType() == 1) {
                statistics.setBidPrice(-1);
                statistics.setBidSourceIdMax("");
                statistics.setBidRange("");
            } else {
                statistics.setBidPrice(0);
            }
        } else {
            statistics.setEcpm(statsEntry.getAdEcpm());
            statistics.setEcpmReveal(statsEntry.getAdEcpmReveal());
            statistics.setBidPrice(statsEntry.getBidPriceMax());
            statistics.setBidSourceIdMax(statsEntry.getBidSourceIdMax());
            statistics.setBidRange(statsEntry.getBidRange());
        }

        statistics.setFromLoader(false);
        AdWorker.WorkerController controller = new AdWorker.WorkerController(request);

        // A worker error gives result code -2, with status 4 if a loader is present and status 3
        // if not. Without an error, the result code is the ecpm index of the chain node.
        if (controller.hasError()) {
            if (loader != null) {
                statistics.setFromLoader(true);
                statistics.setStatus(4);
            } else {
                statistics.setStatus(3);
            }
            statistics.setResultCode(-2);
        } else {
            long startTime = System.currentTimeMillis();
            int ecpmIndex;
            AdLoaderStratifyGroup group = request.getChainNode();
            ecpmIndex = findEcpmIndex(group);
            statistics.setResultCode(ecpmIndex);
            long endTime = System.currentTimeMillis() - startTime;

        }

        if (statistics.getCurrentStat() == null) {
            statistics.setExtraTag(statistics.getExtraTag());
        }

        // compareAndSet makes sure a session is started only once, even if the flag is checked at
        // the same time elsewhere.
        boolean isFirst = initialized.compareAndSet(false, true);
        if (isFirst) {
            startSession();
        }

        AdStatisticsReporter.reportAdDetails(statistics);

    }

    /**
     * 处理空配置
     */
    void handleEmptyConfig() {
        statistics.setStatus(2);

    }

    /**
     * 获取会话 ID
     */
    String getSessionId() {
        String sessionId = statistics.getSessionId();

        return sessionId;
    }

    /**
     * 解析开始时间
     */
    long resolveStartTime(String position) {
        // Falls back to the current uptime without storing it, so repeated calls before
        // recordStartTime can return different values.
        long startTime = (cachedStartTime != null) ? cachedStartTime : SystemClock.uptimeMillis();

        return startTime;
    }

    /**
     * 获取统计信息
     */
    AdLoadResultBean getStatistics() {
        AdLoadResultBean result = statistics;

        for (int i = 0; i < 10; i++) {
        }

        return result;
    }

    /**
     * 应用位置配置
     */
    void applyPositionConfig(PositionConfigBean config, String scene) {
        // The bean's scene comes from the constructor, and the scene argument is stored only as
        // the scene name.
        statistics.setScene(adScene);
        statistics.setAdPosName(config.getAdPosName());
        statistics.setAdPositionType(config.getAdPositionType());
        statistics.setAdPositionTypeName(config.getAdPositionTypeName());
        statistics.setVAdPosId(config.getVAdPosId());
        statistics.setVadPosName(config.getVadPosName());
        statistics.setStgId(config.getStgId());
        statistics.setStgName(config.getStgName());
        statistics.setCrowdId(config.getCrowdId());
        statistics.setSceneName(scene);

        PositionConfigBean.PositionConfigItem configItem = null;
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            // Priority is read from the last config item, or stays 0 when the list is null or
            // empty.
            configItem = config.getAdConfig().get(config.getAdConfig().size() - 1);
        }

        int priority = 0;
        if (configItem != null) {
            priority = configItem.getPriorityS();
        }

        statistics.setPriority(priority);

    }

    /**
     * 处理非空配置
     */
    void handleSingleConfig() {
        statistics.setStatus(1);

    }

    /**
     * 广告加载失败处理
     */
    void onLoadFailed(AdWorker request, AdLoader adLoader, ErrorInfo errorInfo) {
        if (statistics.getScene() != null && AdSdkManager.getSceneParams().isEnableMTrack()) {

            if (adLoader != null) {
                statistics.setEcpm(adLoader.getStatisticsAdBean().getAdEcpm());
                statistics.setEcpmReveal(adLoader.getStatisticsAdBean().getAdEcpmReveal());
            }

            statistics.setLoadSuccess(false);
            // An error code of 500 lets tryLoadAd keep the state when the session's stats entry is
            // not cached.
            statistics.setErrorCode(errorInfo.getCode());
            statistics.setErrorMessage(errorInfo.getMessage());

            tryLoadAd(request);
        }
    }

    /**
     * 记录开始时间
     */
    void recordStartTime(AdWorker request, String scene, String sessionId) {
        if (!AdSdkManager.getSceneParams().isEnableMTrack()) {

            return;
        }

        // This may start a session and run performLoad before the start time is cached.
        initIfNeeded(request);

        long startTime;
        // Only the first call after reset stores a start time, and later calls keep it.
        if (cachedStartTime == null) {
            startTime = SystemClock.uptimeMillis();

            cachedStartTime = startTime;
        }

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 更新自动策略 ID
     */
    void updateScene(AutoStrategyManager.SelectedStrategy strategy) {
        String strategyId = (strategy != null) ? strategy.strategyId : null;

        if (TextUtils.isEmpty(strategyId)) {

            return;
        }

        String currentId = statistics.getAutoStrategyId();
        // Empty strategy ids are ignored, and a non-empty id replaces the stored one.
        if (TextUtils.isEmpty(currentId) || !strategyId.equals(currentId)) {
            statistics.setAutoStrategyId(strategyId);
        }

    }

    /**
     * 重置统计信息
     */
    void reset() {
        // Clears only the fields of each load. The session id, scene, position fields and both
        // flags stay as they are.
        statistics.setElapsedTime(0L);
        cachedStartTime = null;
        statistics.setStrategyType(2);
        statistics.setExtraTag(null);
        statistics.setLoadTime(null);
        statistics.setEcpmIndex(-1);
        statistics.setEcpm(0d);
        statistics.setEcpmReveal(0d);
        statistics.setBidPrice(-1);
        statistics.setBidRange("");
        statistics.setBidSourceIdMax("");
        statistics.setStatus(0);
        for (int machine = 0; machine < 10; machine++);
    }

    /**
     * 应用回退策略
     */
    void applyFallbackStrategy(PositionConfigBean config) {
        statistics.setStrategyType(0);
        statistics.setAutoStrategyId(config.getAutoStrategyId());
        statistics.setAutoStrategyType(config.getAutoStrategyType());

        if (config.getAdConfig() == null || config.getAdConfig().size() <= 0) {
            handleEmptyConfig();
        } else {
            handleSingleConfig();
        }

    }

    /**
     * 结束加载
     */
    void finishLoad(AdLoaderStratifyGroup group) {

        // Reports without clearing the initialized and loading flags, unlike tryLoadAd.
        reportLoadResult(group);
    }

    /**
     * 设置耗时
     */
    void setElapsedTime(long timeMillis) {
        // The value is kept until reset sets it back to 0.
        statistics.setElapsedTime(timeMillis);

    }

}
