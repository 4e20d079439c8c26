/*
 * Builds the loader structure for one ad position request from its position config.
 * buildLoaderChain reads a LoadContext and turns the bid config items into loaders that hang under
 * one control node: a BiddingLoader when bidding, an AdLoaderStratifyGroup2 otherwise. It turns
 * the ordinary config items into priority groups linked head to tail. It returns the control node
 * with the group chain attached, or the head group when no control node was made. createResult
 * screens each ordinary item before it becomes a loader, and createLoaderForPlatform and
 * createAdLoader build and configure the loaders. Every AdLoadState made during one build shares a
 * single SceneLoadState holder.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.manager.BidCacheManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.AdSourceImpl;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.ArrayList;

import unnamed.AdStatisticsReporter;

/**
 * A stateless factory. The static builders need no instance, and only loadPosition is reached
 * through the singleton.
 */
public class AdLoaderFactory {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AdLoaderFactory INSTANCE = new AdLoaderFactory();

    public static AdLoaderFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 这个（虚拟）广告位在缓存池里已有加载好的广告时，交给这个请求用，不再重新加载
     */
    public boolean loadPosition(String positionId, AdWorker worker) {
        // An empty pool gives false and leaves the worker untouched, so the caller has to load
        // through the normal chain instead.
        AdLoader cached = AdLoaderCachePool.defaultTask().getLoaderByPosition(positionId);
        if (cached == null) {
            return false;
        }
        // The worker takes over the loader already in the pool, so no new loader is built for this
        // request.
        worker.setLoader(cached);
        return true;
    }
    /**
     * Chooses the controller for a control node. The first flag wins over the second, and callers
     * pass the auto-strategy flag as the first flag. For example, auto off and coordinate on gives
     * an AdLoadCoordinator, and auto on gives a BiddingLoadTask whatever the coordinate flag is.
     */
    private static AdLoadTask createStrategy(
        AdChainLink loader, boolean bidding, boolean coordinate) {
        AdLoadTask controller;
        if (bidding) {
            controller = new BiddingLoadTask(loader);
        } else if (coordinate) {
            controller = new AdLoadCoordinator(loader);
        } else {
            controller = new AdLoadController(loader);
        }
        for (int i = 0; i < 10; i++) {}
        return controller;
    }

    /**
     * 构建loader链路：竞价配置的 loader 归到同一个控制节点下，
     * 其余配置按优先级分组，依次串成链。
     */
    public static AdLoaderStratifyGroup buildLoaderChain(LoadContext loadContext) {
        // The session id becomes each loader's session id and each AdLoadState's scene id. The
        // request id is stored as each state's scene name.
        String sceneId = loadContext.sessionId;
        boolean isBid = loadContext.bidding;
        Context context = loadContext.context;
        PositionConfigBean positionConfig = loadContext.positionConfig;
        AdWorker worker = loadContext.worker;
        String tag = worker.getDefaultPositionId();
        String sceneAdId = loadContext.requestId;
        IAdListener2 listener = worker.getListener();
        AdWorkerParams workerParams = worker.getParams();
        SceneAdRequest sceneAdRequest = loadContext.sceneRequest;
        long requestTime = loadContext.requestTime;
        // The auto-strategy type is passed through unchanged as the load count of every
        // AdLoadState built below.
        int maxCount = positionConfig.getAutoStrategyType();
        boolean arkEnabledStrategy = positionConfig.isAutoStrategy();
        boolean bidEnabledStrategy = positionConfig.isBidStrategy();
        // Coordinate mode needs four things: the bid strategy is on, the bid list exists and is
        // non-empty, and the config did not come from cache. For example, bid strategy on with a
        // cached config gives false, so the plain waterfall is used.
        boolean coordinateEnabledStrategy =
            bidEnabledStrategy && positionConfig.getBidConfigs() != null && positionConfig.getBidConfigs().size() > 0 && !positionConfig
                .isConfigFromCache();
        if (LogUtils.isLogEnable()) {
            if (bidEnabledStrategy && !coordinateEnabledStrategy) {
                if (positionConfig.isConfigFromCache()) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + tag + StringDecoder.decode("");
                } else {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + tag + StringDecoder.decode("");
                }
            }
        }
        String placementId = positionConfig.getAutoStrategyId();
        // Ordinary loaders are registered one by one through bindSequence. The binder is then tied
        // to the root node at the end, but only when auto strategy is off.
        CsjSequenceBinder sequenceBinder = new CsjSequenceBinder(tag);

        int adPositionType = positionConfig.getAdPositionType();
        // Per ad-position-type settings supply the cache expiry given to every loader and the
        // timeout given to every node. The result is used without a null check, so a config is
        // expected to exist for every position type.
        GlobalConfigBean.PositionAdTypeConfig positionAdTypeConfig =
            AdConfigManager.getInstance().getConfig(adPositionType);
        int cacheExpireTime = positionAdTypeConfig.expireTime;
        int loaderTimeOut = positionAdTypeConfig.overTime;

        // A null bid list becomes an empty one, so the bid loop simply runs zero times.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = positionConfig.getBidConfigs() != null
            ? positionConfig.getBidConfigs() : new ArrayList<PositionConfigBean.PositionConfigItem>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfig.getAdConfig();

        // In coordinate mode the ordinary list is replaced by one empty placeholder item. Because
        // that mode also skips loader creation for ordinary items, exactly one group node is built
        // and it holds no loaders.
        if (coordinateEnabledStrategy) {
            adConfig = new ArrayList<PositionConfigBean.PositionConfigItem>();
            adConfig.add(new PositionConfigBean.PositionConfigItem());
        }
        PositionFilter filter = null;
        // The platform filter exists only in debug builds. Any item it accepts is skipped and sets
        // the filtered flag, which shows a toast at the end.
        if (AdSdkManager.isDebug()) {
            filter = new PlatformSwitchFilter();
        }

        //记录拉取广告数据的请求时间戳
        AdLoadState.SceneLoadState holder = new AdLoadState.SceneLoadState();
        // One holder carries the request and its timestamp. Every AdLoadState below points at this
        // same object, so all nodes of this build see the same request data.
        holder.setRequest(sceneAdRequest);
        holder.setTimestamp(requestTime);
        holder.setLoader(new BidCacheManager());

        // At most one of these two control nodes is filled, chosen by the bidding flag. Both stay
        // null when no bid item yields an ECPM-capable loader.
        AdLoaderStratifyGroup2 strategyNode = null;
        BiddingLoader biddingLoader = null;
        boolean filtered = false;

        // 竞价配置：支持计算 ECPM 的 loader 归到同一个控制节点下
        for (PositionConfigBean.PositionConfigItem configItem : bidConfigs) {
            // When the filter's accept returns true, the item is dropped, not kept.
            if (filter != null && filter.accept(configItem)) {
                filtered = true;
                continue;
            }
            AdLoader loader = createLoaderForPlatform(
                sceneId, context, configItem, listener, workerParams, sceneAdRequest, requestTime, tag, worker, cacheExpireTime);
            // A null loader means the platform had no registered source, or only a skipped loader
            // could be built. Both cases were already reported inside createLoaderForPlatform, so
            // the item is just dropped here.
            if (loader == null) {
                String platform = configItem.getAdPlatform();
                String missingLog = StringDecoder.decode("") + platform;
                String missingTail = platform + StringDecoder.decode("");
                continue;
            }
            // Attaches the position's frequency-limit settings to the loader before it joins any
            // node.
            loader.setLimitConfig(positionConfig);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            configItem.getAdId();
            // As written, every ItemFilter check returns false, so the last branch is the one that
            // runs. The earlier branches report request-detail codes 1 to 3 and drop the item.
            ItemFilter itemFilter = new ItemFilter();
            if (itemFilter.isBlocked(configItem)) {
                AdStatisticsReporter.reportRequestDetail(loader.getStatisticsAdBean(), 1);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (itemFilter.isPreferred(configItem)) {
                AdStatisticsReporter.reportRequestDetail(loader.getStatisticsAdBean(), 2);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (itemFilter.isExcluded(configItem)) {
                AdStatisticsReporter.reportRequestDetail(loader.getStatisticsAdBean(), 3);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Only loaders that can compute ECPM join the control node. Any other bid item is
                // dropped without a report.
                if (loader.isSupportCalculateECPM()) {
                    AdLoadState unitState = new AdLoadState();
                    unitState.setWorker(worker);
                    // The control node's state uses index 0, while the group states below use the
                    // item priority as their index.
                    unitState.setIndex(0);
                    unitState.setTag(tag);
                    unitState.setSceneName(sceneAdId);
                    unitState.setListener(listener);
                    unitState.setContext(context);
                    unitState.setParams(workerParams);
                    unitState.setExtra(positionConfig.getStgId());
                    unitState.setTimeout(adPositionType);
                    unitState.setSceneId(sceneId);
                    //引用同一个实例对象
                    unitState.setSceneLoadState(holder);
                    unitState.setLoaded(arkEnabledStrategy);
                    unitState.setLoadCount(maxCount);
                    unitState.setPlacementId(placementId);
                    unitState.setClosed(bidEnabledStrategy);

                    // Bidding builds a BiddingLoader. Non-bidding builds an
                    // AdLoaderStratifyGroup2. Both follow the same lazy create-then-add pattern.
                    if (isBid) {
                        // Under bidding a loader must support preloading. If it does not, it is
                        // reported with code 508 and left out of the node.
                        if (loader.isSupportPreLoad()) {
                            // The node is built once, from the state of the first qualifying
                            // loader. Later loaders are only added to it, and their own states are
                            // discarded.
                            if (biddingLoader == null) {
                                biddingLoader = new BiddingLoader(unitState);
                                biddingLoader.setTimeoutMillis(loaderTimeOut);
                                AdLoadTask strategy =
                                    createStrategy(
                                        biddingLoader, arkEnabledStrategy, coordinateEnabledStrategy);
                                biddingLoader.setLoaderController(strategy);
                            }

                            biddingLoader.addLoader(loader);
                            // Records the node's timeout as this loader's best-wait value in its
                            // statistics.
                            loader.getStatisticsAdBean()
                                .setStratifyBestWaiting(biddingLoader.getTimeoutMillis());
                        } else {
                            // The bid/auto statistics are fixed to false before the 508 result is
                            // reported, so the report carries that value.
                            loader.fixBidAutoStatistics(false);
                            AdStatisticsReporter.reportAdResult(
                                loader.getStatisticsAdBean(),
                                508,
                                StringDecoder.decode(""));
                            String unsupportedLog = StringDecoder.decode("") + configItem.getAdPlatform();
                        }
                    } else {
                        if (strategyNode == null) {
                            strategyNode = new AdLoaderStratifyGroup2(unitState);
                            strategyNode.setTimeoutMillis(loaderTimeOut);
                            AdLoadTask controller =
                                createStrategy(
                                    strategyNode, arkEnabledStrategy, coordinateEnabledStrategy);
                            strategyNode.setLoaderController(controller);
                        }
                        strategyNode.addLoader(loader);
                        loader.getStatisticsAdBean()
                            .setStratifyBestWaiting(strategyNode.getTimeoutMillis());
                    }
                }
            }
        }

        // The head is what gets attached to or returned in place of the control node. The tail is
        // the group that receives new loaders and links to the next group.
        AdLoaderStratifyGroup head = null;
        AdLoaderStratifyGroup tail = null;

        // Starting at -1 makes the first item always open a new group. Groups change only when
        // consecutive priorities differ, so the list is expected to be sorted. For example,
        // priorities 1, 1, 2, 1 give three groups: 1, 2 and then 1 again.
        int lastpriority = -1;
        // 按优先级分组，每组一个节点，依次串成链
        for (PositionConfigBean.PositionConfigItem configItem : adConfig) {
            AdLoader loader = null;
            // In auto or coordinate mode no loader is created per item, and every item is forced
            // to priority 1. The whole list therefore collapses into a single group node.
            boolean enableAutoConfig = arkEnabledStrategy || coordinateEnabledStrategy;
            if (!enableAutoConfig) {
                // createResult applies the debug filter, the price check, the bidding preload rule
                // and the daily cap. It returns a loader only when the item survives all of them.
                LoaderResult result =
                    createResult(loadContext, configItem, positionAdTypeConfig, filter);
                // The flag is OR-ed, so one blocked item anywhere is enough to trigger the toast.
                filtered |= result.blocked;
                loader = result.loader;
                if (loader == null) {
                    continue;
                } else {
                    // Only loaders that passed screening are handed to the sequence binder, and
                    // they are bound in list order.
                    sequenceBinder.bindSequence(loader);
                }
            }
            int priority = configItem.getPriorityS();

            priority = enableAutoConfig
                       ? 1
                       : priority;

            if (lastpriority != priority) {
                lastpriority = priority;
                AdLoadState unitState = new AdLoadState();
                unitState.setWorker(worker);
                unitState.setIndex(priority);
                unitState.setTag(tag);
                unitState.setSceneName(sceneAdId);
                unitState.setListener(listener);
                unitState.setContext(context);
                unitState.setParams(workerParams);
                unitState.setExtra(positionConfig.getStgId());
                unitState.setSceneId(sceneId);
                unitState.setSceneLoadState(holder);
                unitState.setTimeout(adPositionType);
                unitState.setLoaded(arkEnabledStrategy);
                unitState.setLoadCount(maxCount);
                unitState.setPlacementId(placementId);
                unitState.setClosed(bidEnabledStrategy);
                AdLoaderStratifyGroup unitLoader = null;
                // The node type depends on three flags. Auto mode gives BiddingLoaderNode or
                // PositionLoader. Coordinate mode gives BiddingOnlyNode or WaterfallAdLoader.
                // Otherwise it gives WaterfallNode or StratifyGroupShowDispatcher. For example,
                // auto off, coordinate on and not bidding gives a WaterfallAdLoader.
                if (arkEnabledStrategy) {
                    if (isBid) {
                        unitLoader = new BiddingLoaderNode(unitState, positionConfig);
                    } else {
                        unitLoader = new PositionLoader(unitState, positionConfig);
                    }
                } else {
                    if (coordinateEnabledStrategy) {
                        if (isBid) {
                            unitLoader = new BiddingOnlyNode(unitState, positionConfig);
                        } else {
                            unitLoader = new WaterfallAdLoader(unitState, positionConfig);
                        }
                    } else {
                        if (isBid) {
                            unitLoader = new WaterfallNode(unitState);
                        } else {
                            unitLoader = new StratifyGroupShowDispatcher(unitState);
                        }
                    }
                }

                // The observer is whichever control node the current mode uses. When that node was
                // never built, the groups get no observer.
                AdChainLink parentNode = isBid ? biddingLoader : strategyNode;

                if (parentNode != null) {
                    unitLoader.addObserver(parentNode);
                }
                unitLoader.setTimeoutMillis(loaderTimeOut);
                // Each earlier group's parent is the next one. Priorities 1, 2, 3 give head G1,
                // then G1 links to G2, G2 links to G3, and the tail ends at G3.
                if (head == null) {
                    head = unitLoader;
                } else {
                    tail.setParentGroup(unitLoader);
                }
                tail = unitLoader;
            }

            // The loader joins the current tail, which is the group opened for its priority on
            // this or an earlier item.
            if (!enableAutoConfig && loader != null) {
                tail.addLoader(loader);
            }
        }
        // The toast appears at most once per build, after both lists have been processed.
        if (filtered) {
            Toast.makeText(AdSdkManager.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        AdChainLink rootNode = isBid ? biddingLoader : strategyNode;

        // The binder runs only outside auto mode, and it may receive a null root when no control
        // node was built.
        if (!arkEnabledStrategy) {
            sequenceBinder.bindLoaders(rootNode, tag);
        }
        // With a control node, the group chain hangs under it and the node is returned. Otherwise
        // the head is returned, which is null when no item produced a group, for example when the
        // list is empty or every loader was skipped.
        if (rootNode != null) {
            if (head != null) {
                rootNode.setStratifyGroup(head);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return rootNode;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return head;
    }

    /**
     * Tries two factories in order and falls back to a SkippedAdLoader, so this method never
     * returns null. Callers recognise the fallback by its type.
     */
    public static AdLoader createAdLoader(
        Context context,
        AdSource source,
        PositionConfigBean.PositionConfigItem config,
        IAdListener listener,
        AdWorkerParams params,
        String tag) {
        // The first factory takes precedence. Any loader it returns is used without consulting the
        // component factory.
        AdLoader loader = unnamed.AdLoaderFactory.createLoader(context, source, config, listener, params, tag);
        if (loader != null) {
            for (int i = 0; i < 10; i++) {}
            return loader;
        }
        loader = AdComponentLoaderFactory.createLoader(context, source, config, listener, params, tag);
        if (loader != null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return loader;
        }
        // Reached only when neither factory knows the config. The skipped loader still carries a
        // statistics bean for reporting.
        SkippedAdLoader skippedLoader = new SkippedAdLoader(context, source, config, listener, params, tag);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return skippedLoader;
    }

    /**
     * Resolves the ad source by the item's platform name and configures the resulting loader with
     * the request data. It returns null in two cases: when the source is missing (reported as 501)
     * and when only a skipped loader could be built (reported as 502).
     */
    private static AdLoader createLoaderForPlatform(
        String sceneId,
        Context context,
        PositionConfigBean.PositionConfigItem configItem,
        IAdListener2 listener,
        AdWorkerParams workerParams,
        SceneAdRequest sceneAd,
        long requestTime,
        String tag,
        AdWorker worker,
        int cacheExpireTime
    ) {
        String sourceId = configItem.getAdPlatform();
        AdSourceManager adSourceManager = AdSourceManager.getExistingInstance();
        AdSource source = adSourceManager.getSource(sourceId);

        if (source == null) {
            String msg = StringDecoder.decode("") + sourceId;
            // No real source exists, so a throwaway source and skipped loader are built only to
            // obtain a statistics bean for the 501 report.
            AdSourceImpl adSource = new AdSourceImpl(sourceId);
            AdStatisticsReporter.reportAdResult(new SkippedAdLoader(
                    context, adSource, configItem, listener, workerParams, tag).getStatisticsAdBean(),
                501,
                StringDecoder.decode(""));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
        // createAdLoader never returns null, so the setters below always run. That includes the
        // skipped case, which needs the session id on its statistics before its report.
        AdLoader loader = createAdLoader(context, source, configItem, listener, workerParams, tag);
        loader.setSceneAdRequest(sceneAd);
        loader.setRequestConfigTimeCost(requestTime);
        loader.setTargetWorker(worker, sceneId);
        loader.setSessionId(sceneId);
        loader.setCacheExpireTime(cacheExpireTime);
        // Copies the session id onto the statistics bean so that any report from this loader,
        // including the 502 below, carries it.
        loader.getStatisticsAdBean().setSessionId(sceneId);
        // A skipped loader is reported and discarded here, so callers only ever receive loaders
        // built by a real factory.
        if (loader instanceof SkippedAdLoader) {
            AdStatisticsReporter.reportAdResult(
                loader.getStatisticsAdBean(), 502, StringDecoder.decode(""));
            for (int i = 0; i < 10; i++) {}
            return null;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loader;
    }

    /**
     * The outcome of screening one item. blocked is set only by the debug filter. loader stays
     * null whenever the item was rejected, and reason then explains the rejection.
     */
    protected static final class LoaderResult {
        protected boolean blocked;
        protected AdLoader loader;
        protected String reason;
    }

    /**
     * Runs an ordered series of checks: debug filter, existing price versus the item's ECPM,
     * source lookup, bidding preload support, item filter and daily show cap. The first failing
     * check ends the method with a null loader.
     */
    protected static LoaderResult createResult(
        LoadContext loadContext,
        PositionConfigBean.PositionConfigItem configItem,
        GlobalConfigBean.PositionAdTypeConfig positionAdTypeConfig,
        @Nullable PositionFilter filter
    ) {
        LoaderResult result = new LoaderResult();
        String sceneId = loadContext.sessionId;
        boolean isBid = loadContext.bidding;
        Context context = loadContext.context;
        PositionConfigBean positionConfig = loadContext.positionConfig;
        AdWorker worker = loadContext.worker;
        String tag = worker.getDefaultPositionId();
        IAdListener2 listener = worker.getListener();
        AdWorkerParams workerParams = worker.getParams();
        SceneAdRequest sceneAdRequest = loadContext.sceneRequest;
        long requestTime = loadContext.requestTime;

        int cacheExpireTime = positionAdTypeConfig.expireTime;
        int loaderTimeOut = positionAdTypeConfig.overTime;
        // This is the only rejection that sets blocked, so only the debug filter can cause the
        // toast in buildLoaderChain.
        if (filter != null && filter.accept(configItem)) {
            result.blocked = true;
            result.reason = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }
        Double thirdEcpm = configItem.getThirdEcpm();
        // All four conditions must hold. For example, with banner enabled, a price of 12.0 and an
        // item ECPM of 10.0, the item is skipped, while a price of 8.0 lets it through. A null
        // price or a null ECPM never skips.
        boolean shouldFilterByecpm =
            worker.isBannerEnabled()
                && worker.getPrice() != null
                && thirdEcpm != null
                && worker.getPrice() >= thirdEcpm;
        //已有价格不低于该配置的 ecpm 时跳过
        if (shouldFilterByecpm) {
            String cause = StringDecoder.decode("")
                + configItem.getAdId()
                + StringDecoder.decode("")
                + thirdEcpm
                + StringDecoder.decode("")
                + worker.getPrice()
                + StringDecoder.decode("");
            result.reason = cause;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        }

        AdLoader loader = createLoaderForPlatform(
            sceneId,
            context,
            configItem,
            listener,
            workerParams,
            sceneAdRequest,
            requestTime,
            tag,
            worker,
            cacheExpireTime);
        // The missing-source and skipped cases were already reported by createLoaderForPlatform,
        // so only the reason is filled in here.
        if (loader == null) {
            String reason = StringDecoder.decode("") + configItem.getAdPlatform();
            result.reason = reason;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
        //设置频控策略信息
        loader.setLimitConfig(positionConfig);
        int spin = 0;

        // Bidding requires preload support, the same rule applied to bid items in
        // buildLoaderChain. The loader is reported with code 508 before it is discarded.
        if (isBid && !loader.isSupportPreLoad()) {
            loader.fixBidAutoStatistics(false);
            AdStatisticsReporter.reportAdResult(
                loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
            String reason = StringDecoder.decode("") + configItem.getAdPlatform();
            result.reason = reason;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        configItem.getAdId();
        ItemFilter itemFilter = new ItemFilter();
        if (itemFilter.isBlocked(configItem)) {
            AdStatisticsReporter.reportRequestDetail(loader.getStatisticsAdBean(), 1);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String reason = StringDecoder.decode("");
            result.reason = reason;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
        if (itemFilter.isPreferred(configItem)) {
            AdStatisticsReporter.reportRequestDetail(loader.getStatisticsAdBean(), 2);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String reason = StringDecoder.decode("");
            result.reason = reason;
            for (; spin < 10; spin++) {}
            return result;
        }
        if (itemFilter.isExcluded(configItem)) {
            AdStatisticsReporter.reportRequestDetail(loader.getStatisticsAdBean(), 3);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String reason = StringDecoder.decode("");
            result.reason = reason;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }
        // Show counting starts off and is turned on only for items that reach the daily-cap check.
        loader.setNeedRecordShowCount(false);
        StringDecoder.decode("");
        StringDecoder.decode("");
        String recordShowCountKey = configItem.getRecordShowCountKey();
        // Without a show-count key the item has no daily cap and goes straight on to be accepted.
        if (recordShowCountKey == null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
            String keyLog = StringDecoder.decode("") + recordShowCountKey;
            int ecpmLimit = positionConfig.getEcpmLimit();
            StringDecoder.decode("");
            String limitLog = StringDecoder.decode("") + ecpmLimit;
            // A limit of Integer.MAX_VALUE disables the cap for this position.
            if (ecpmLimit == Integer.MAX_VALUE) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String ecpmLog = StringDecoder.decode("") + thirdEcpm;
                if (thirdEcpm != null) {
                    // The cap applies only to items whose ECPM reaches the limit. For example,
                    // with a limit of 50, an ECPM of 60, a max of 3 and a daily count of 3, the
                    // item is reported with code 4 and rejected. With a daily count of 2 it is
                    // kept and records its shows.
                    if (thirdEcpm >= ecpmLimit) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        int maxShowCount = configItem.getMaxShowCount();
                        StringDecoder.decode("");
                        String maxCountLog = StringDecoder.decode("") + maxShowCount;
                        int showCount =
                            DailyAdCounter.getInstance().getKeyCount(recordShowCountKey);
                        StringDecoder.decode("");
                        String logShowCount = StringDecoder.decode("") + showCount;

                        // Counting is switched on before the comparison, so a loader kept by this
                        // path adds its shows to the same daily key.
                        loader.setNeedRecordShowCount(true);
                        if (showCount >= maxShowCount) {
                            AdStatisticsReporter.reportRequestDetail(
                                loader.getStatisticsAdBean(), 4);
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            String reason = StringDecoder.decode("");
                            result.reason = reason;
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            return result;
                        }
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The loader's best-wait statistic is set to the position type's timeout, which matches
        // the timeout given to its group node.
        loader.getStatisticsAdBean().setStratifyBestWaiting(loaderTimeOut);
        result.loader = loader;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * Every check, in every branch, returns false, so no item is ever blocked, preferred or
     * excluded through it.
     */
    private static final class ItemFilter {
        public boolean isBlocked(PositionConfigBean.PositionConfigItem configItem) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (configItem.getAdPlatform().equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        public boolean isPreferred(PositionConfigBean.PositionConfigItem configItem) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            String adPlatform = configItem.getAdPlatform();
            configItem.getAdPositionType();
            if (adPlatform.equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return false;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        public boolean isExcluded(PositionConfigBean.PositionConfigItem configItem) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
    }

    /**
     * Plain carrier for the inputs of one build. positionConfig and worker are read without null
     * checks, so both must be set before buildLoaderChain or createResult is called.
     */
    public static final class LoadContext {
        public String sessionId;
        public String requestId;
        public boolean bidding;
        public Context context;
        public PositionConfigBean positionConfig;
        public AdWorker worker;
        public SceneAdRequest sceneRequest;
        public long requestTime;
    }
}
