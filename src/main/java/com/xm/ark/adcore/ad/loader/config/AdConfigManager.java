/*
 * Holds the ad SDK's global configuration and the product-ID-to-position-ID mapping as a
 * process-wide singleton. refreshConfig or fetchGlobalConfig obtain a GlobalConfigBean from a
 * 30-minute cache or the network, and applyConfig copies it into fields, refreshes the ad source
 * registry and posts a ConfigUpdateEvent. Position mappings are read from persisted storage or an
 * asset file into localPositionMap, and a remote fetch fills remotePositionMap, which lookups
 * prefer once it is non-empty. Auto-strategy requests share one in-flight flag, and their
 * timestamps drive re-requests after 12 hours. shouldLoadAd combines these: it may trigger
 * refreshes, then admits a position through a list or a random percentage gate.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.GlobalConfigNetController;
import com.xm.ark.adcore.ad.loader.AdLoaderPolicy;
import com.xm.ark.adcore.ad.loader.LoadTaskController;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.controller.StrategyController;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.AutoStrategyConfigFormatter;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.GlobalConfigCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdConfigRegistry;
import unnamed.AdLoadReporter;
import unnamed.AdStatisticsReporter;
import unnamed.ConfigUpdateEvent;

public class AdConfigManager {

    /**
     * Parsed from the bean's price strings in applyConfig; left null or unchanged when parsing
     * fails, and the getters then fall back to 1.
     */
    private BigDecimal winPrice;
    private BigDecimal lossPrice;
    private String projectId;

    /**
     * Cached bid type from the source registry; null means not yet read, which getBidType treats
     * as 1.
     */
    private Integer bidType;
    private boolean bidEnabled;
    /**
     * Guards both position maps: loaders take the write lock, and containsPosition and
     * getPositionId take the read lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Mappings from the remote fetch; once non-empty they replace localPositionMap for every
     * lookup.
     */
    private final Map<String, String> remotePositionMap = new HashMap<>();
    /**
     * Mappings from persisted storage or the bundled asset; cleared when a non-empty remote
     * mapping arrives.
     */
    private final Map<String, String> localPositionMap = new HashMap<>();

    /**
     * Set only by disableAdSource and never reset here, so after that call isBlocked returns true
     * for the rest of the instance's life.
     */
    private boolean frequencyLimited;

    private List<String> whiteList;

    /**
     * Per-ad-type configs keyed by adType; applyConfig only adds or overwrites entries, so types
     * missing from a newer bean keep their older config.
     */
    private final Map<Integer, GlobalConfigBean.PositionAdTypeConfig> configById = new HashMap<>();

    /**
     * -1 means no config has been applied yet, 0 means the last network fetch failed, otherwise it
     * holds the elapsedRealtime of the last apply.
     */
    private long lastUpdateTime = -1L;
    /**
     * Same encoding for auto-strategy requests: -1 initially, 0 after a failed request (which
     * makes refreshIfExpired retry), otherwise the elapsedRealtime of the last success or
     * deliberate skip.
     */
    private long lastRequestTime = -1L;

    // 源请求率百分比 (0-100)
    public int sourceRequestRate = 100;
    /**
     * 在此列表中的广告位，shouldLoadAd 直接返回 true
     */
    public List<String> missPositions;

    // 全局配置缓存时间 30 分钟
    private static final long GLOBAL_CONFIG_CACHE_TTL = 30 * 60 * 1000;
    // 执行间隔时间12h
    private static final long EXECUTE_INTERVAL = 12 * 60 * 60 * 1000;

    public int bidCacheLimit = 3;

    /**
     * Static, so it is shared by every caller; loadPosition adds each product ID once and later
     * calls with the same ID return early.
     */
    private static final Set<String> pendingRequests = new HashSet<>();

    private final AtomicBoolean configLoaded = new AtomicBoolean(false);

    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * True while an auto-strategy request is in flight; startSourceRequest sets it through
     * compareAndSet and both result callbacks clear it.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);


    /**
     * Lazy holder idiom: the instance is created on first call, with class initialization
     * providing thread safety.
     */
    public static AdConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AdConfigManager() {
    }

    /**
     * 获取广告频次信息
     */
    public static boolean isAdFrequencyEnabled() {
        // Reads the cached bean on every call rather than the copied fields, so it returns false
        // until a bean has been saved.
        GlobalConfigBean bean = AdCacheStore.getGlobalConfigBean();
        if (bean != null) {
            if (bean.adFrequencyConfig != null) {
                GlobalConfigBean.AdFrequencyConfig configV2 = bean.adFrequencyConfig;
                return configV2.shareStatus;

            }
        }
        return false;
    }

    /**
     * Fetches product mappings from the network, reports timing to statistics, and merges the
     * result into remotePositionMap.
     */
    private void loadProductPositions() {
        final StatisticsAdBean requestBean = new StatisticsAdBean();
        requestBean.setStartRequestTime(SystemClock.uptimeMillis());
        PositionConfigController.getInstance(AdSdkManager.getApplication()).fetchProdIdMappings(new ICommonRequestListener<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onFail(String message) {
                requestBean.setConfigResultCode(-1);
                requestBean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdStatisticsReporter.reportStrategy(requestBean);
            }

            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> result) {
                onProductsLoaded(result);
            }

            public void onProductsLoaded(List<AdProdID2PosAdIDBean> products) {
                // An empty result returns before the success report, so neither success nor
                // failure is recorded for it.
                if (products.isEmpty()) {
                    return;
                }

                requestBean.setFinishRequestTime(SystemClock.uptimeMillis());
                requestBean.setConfigResultCode(0);
                AdStatisticsReporter.reportStrategy(requestBean);

                try {
                    // Entries are added on top of existing remote ones; a product ID that repeats
                    // in the list keeps its last positionId.
                    lock.writeLock().lock();
                    for (int i = 0; i < products.size(); i++) {
                        AdProdID2PosAdIDBean bean = products.get(i);
                        remotePositionMap.put(bean.productID, bean.positionId);
                    }
                    // Only a non-empty remote map replaces the local mapping and is persisted,
                    // which lets initPositionCache use it on the next start.
                    if (!remotePositionMap.isEmpty()) {
                        localPositionMap.clear();
                        AdCacheStore.saveStringMap(remotePositionMap);
                    }

                } finally {
                    lock.writeLock().unlock();
                }

            }
        });
    }

    /**
     * Copies a bean into fields and dependent components; a null bean resets missPositions to
     * empty and the rate to 100, and the event is posted in both cases.
     */
    private void applyConfig(GlobalConfigBean bean) {
        if (bean != null) {
            missPositions = bean.sourceRequestUploadMissPosition;
            // A missing rate means 100, which makes shouldLoadAd pass every position.
            sourceRequestRate = bean.sourceRequestRate != null ? bean.sourceRequestRate : 100;
            if (bean.adFrequencyConfig != null) {
                GlobalConfigBean.AdFrequencyConfig configV2 = bean.adFrequencyConfig;
                whiteList = configV2.unusedSharePoolPositionList;
                bidEnabled = configV2.clientBid;
            }

            // If either price fails to parse, the earlier price fields keep their values; a
            // failure on lossPrice leaves the new winPrice in place.
            try {
                winPrice = new BigDecimal(bean.winPrice);
                lossPrice = new BigDecimal(bean.lossPrice);
            } catch (Exception e) {

            }
            String appSourceConfig = bean.appSourceConfig;
            projectId = bean.projectId;

            // 存储广告源Json
            if (!TextUtils.isEmpty(appSourceConfig)) {
                // The source JSON is saved before the registry reset and reload, and loadBidType
                // runs after, reading the reloaded registry; any exception there is swallowed and
                // leaves bidType as before.
                AdCacheStore.saveAdSourceListJson(appSourceConfig);

                // 刷新广告源配置
                AdConfigRegistry.reset();
                try {
                    AdSourceManager.getExistingInstance().loadSourceConfigs();
                    loadBidType();
                } catch (Exception ignored) {

                }
            }

            if (bean.configs != null && !bean.configs.isEmpty()) {
                for (GlobalConfigBean.PositionAdTypeConfig config : bean.configs) {
                    configById.put(config.adType, config);
                }
            }

            AdLoaderPolicy.refresh(bean);
            // Stored unchecked; getBidCacheLimit maps values below 1 to 3.
            bidCacheLimit = bean.bidCacheLimit;
        } else {
            missPositions = new ArrayList<>();
            sourceRequestRate = 100;
        }

        EventBus.getDefault().post(new ConfigUpdateEvent(bean));
    }

    /**
     * Returns null when no cached bean or frequency config exists, so callers must handle a
     * missing ratio.
     */
    public static Double getBidRatio() {
        GlobalConfigBean bean = AdCacheStore.getGlobalConfigBean();
        if (bean != null) {
            if (bean.adFrequencyConfig != null) {
                GlobalConfigBean.AdFrequencyConfig configV2 = bean.adFrequencyConfig;
                return configV2.shareEcpm;
            }
        }
        return null;
    }

    private void loadPositionsFromAssets() {
        // Returns early on a missing asset or a parse failure, leaving localPositionMap untouched.
        String content = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        if (content == null) return;

        List<AdProdID2PosAdIDBean> localProducts = null;
        try {
            localProducts = JSON.parseArray(content, AdProdID2PosAdIDBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (localProducts == null) return;

        try {
            lock.writeLock().lock();
            for (int i = 0; i < localProducts.size(); i++) {
                AdProdID2PosAdIDBean product = localProducts.get(i);
                localPositionMap.put(product.productID, product.positionId);
            }
        } finally {
            lock.writeLock().unlock();
        }

    }

    private void loadBidType() {
        // Leaves bidType unchanged when the registry has no matching source config.
        final AdSourceIDConfig config = AdConfigRegistry.getInstance().getSourceConfig(StringDecoder.decode(""));
        if (config != null) {
            bidType = config.bidType;
        }
    }

    private void onRequestError(VolleyError error) {
        String logTag = StringDecoder.decode("");
        String message = StringDecoder.decode("") + error.getMessage();

        // Setting lastRequestTime to 0 makes the next refreshIfExpired retry right away instead of
        // waiting 12 hours.
        requesting.set(false);
        lastRequestTime = 0;
        LoadTaskController.getInstance().onStrategyLoaded(false);
    }

    public void startSourceRequest() {
        // Only the caller that flips the flag from false to true sends a request; concurrent
        // callers return without effect.
        if (requesting.compareAndSet(false, true)) {
            String logTag = StringDecoder.decode("");
            String message = StringDecoder.decode("");

            StrategyController.getInstance().requestAutoStrategy(
                    config -> onAutoStrategyLoaded(config),
                    error -> onRequestError(error)

            );
        }
    }

    private void onAutoStrategyLoaded(AutoStrategyConfig result) {
        if (LogUtils.isLogEnable()) {
            String logTag = StringDecoder.decode("");
            String message = StringDecoder.decode("") + AutoStrategyConfigFormatter.format(result);
        }

        // The flag is cleared before the strategy is saved and waiting loaders are told it
        // succeeded.
        requesting.set(false);
        AdCacheStore.saveAutoStrategyConfig(result);
        LoadTaskController.getInstance().onStrategyLoaded(true);
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * Lazily defaults to 1 and stores that default, so later calls return the same object until
     * applyConfig sets a new price.
     */
    public BigDecimal getWinPrice() {
        if (winPrice == null) {
            winPrice = BigDecimal.valueOf(1L);
        }
        return winPrice;
    }

    public String getKsMediaId() {
        String result = "";
        GlobalConfigBean bean = AdCacheStore.getGlobalConfigBean();
        if (bean != null) {
            result = bean.ksMediaId;
        }
        return result;
    }

    public String getIp() {
        String result = "";
        GlobalConfigBean bean = AdCacheStore.getGlobalConfigBean();
        if (bean != null) {
            result = bean.ip;
        }
        return result;
    }

    public BigDecimal getLossPrice() {
        if (lossPrice == null) {
            lossPrice = BigDecimal.valueOf(1L);
        }
        return lossPrice;
    }

    public boolean getBidEnabled() {
        return bidEnabled;
    }

    public boolean isLoading() {
        return loading.get();
    }

    public boolean isConfigLoaded() {
        return configLoaded.get();
    }

    public void disableAdSource() {
        frequencyLimited = true;
    }

    /**
     * A call to disableAdSource wins; otherwise the answer comes from the cached bean's frequency
     * config, and false when none exists.
     */
    public boolean isBlocked() {
        if (frequencyLimited) {
            String logTag = AdStatisticsReporter.defaultString;
            String message = StringDecoder.decode("");

            return true;
        }
        GlobalConfigBean bean = AdCacheStore.getGlobalConfigBean();
        if (bean != null) {
            if (bean.adFrequencyConfig != null) {
                GlobalConfigBean.AdFrequencyConfig configV2 = bean.adFrequencyConfig;
                return configV2.bidCacheStatus;
            }
        }

        return false;
    }

    /**
     * Reads the registry once on first use; if it still finds nothing, 1 is returned and the read
     * is retried on the next call.
     */
    @Deprecated
    public int getBidType() {
        if (bidType == null) {
            loadBidType();
        }
        return bidType == null ? 1 : bidType;
    }

    /**
     * Registry refresh and position cache load run synchronously; product mappings are fetched on
     * the UI thread after 3 seconds, only when product IDs are enabled.
     */
    public void initialize() {
        // 加载广告源配置
        AdConfigRegistry.refresh();
        initPositionCache();
        // 以下是广告产品ID配置初始化部分
        if (AdSdkManager.getSceneParams().isEnableProductId()) {
            ThreadUtils.runInUIThreadDelayed(() -> loadProductPositions(), 3000);
        }

    }

    private static class SingletonHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    /**
     * A persisted remote mapping takes priority over the asset; the asset is parsed off the
     * calling thread only when nothing was persisted.
     */
    private void initPositionCache() {
        Map<String, String> cached = AdCacheStore.getStringMap();
        if (cached != null && !cached.isEmpty()) {
            localPositionMap.putAll(cached);
            return;
        }
        CommonCachedExecutors.runInThread(() -> loadPositionsFromAssets());

    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Synchronized so the checks and the add to pendingRequests happen atomically; each early
     * return skips the request without recording the ID.
     */
    public void loadPosition(final String prodId) {
        synchronized (this) {
            if (StringDecoder.decode("").equals(prodId)) {
                return;
            }

            if (pendingRequests.contains(prodId)) {
                return;
            }

            // While a strategy request is in flight the call returns without marking the ID, so a
            // later call can still start a request for it.
            if (requesting.get()) {
                return;
            }

            // Without a network the ID is not added, so the request can be retried once
            // connectivity returns.
            if (!Machine.isNetworkOK(AdSdkManager.getApplication())) {
                String logTag = StringDecoder.decode("");
                String message = StringDecoder.decode("") + prodId + StringDecoder.decode("");

                return;
            }

            String logTag = StringDecoder.decode("");
            String message = StringDecoder.decode("") + prodId + StringDecoder.decode("");

            pendingRequests.add(prodId);

            startSourceRequest();
        }
    }

    /**
     * vivo 手机在 00:00~00:10 内不执行源请求；
     * 距上次记录的配置时间不足 2 小时也不执行。
     */
    public void refreshIfNeeded() {
        // Both skip paths set lastRequestTime to now, so refreshIfExpired waits another 12 hours
        // before retrying; with auto-strategy disabled the request always starts.
        if (AdCacheStore.isAutoStrategyEnabled()) {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);

            // Minute 0 through 10 inclusive counts, so 00:10:59 is still skipped and 00:11 is not.
            if (Machine.isVivoPhone() && hour == 0 && (minute >= 0 && minute <= 10)) {
                String logTag = StringDecoder.decode("");
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }

            long previous = MmkvProvider.getMmkv(StringDecoder.decode("")).decodeLong(StringDecoder.decode(""));
            // Example: a stored time 90 minutes ago gives 5,400,000 ms, under 7,200,000, so the
            // request is skipped; a stored time of 0 or less never skips.
            if (previous > 0 && (System.currentTimeMillis() - previous) < 1000 * 60 * 60 * 2) {
                String logTag = StringDecoder.decode("");

                lastRequestTime = SystemClock.elapsedRealtime();

                return;
            }

        }
        startSourceRequest();
    }

    /**
     * Looks in remotePositionMap when it has entries, else in localPositionMap, so local-only IDs
     * are invisible once remote data exists.
     */
    public boolean containsPosition(String id) {
        try {
            lock.readLock().lock();
            Map<String, String> map = localPositionMap;
            if (remotePositionMap != null && !remotePositionMap.isEmpty()) {
                map = remotePositionMap;
            }
            return map != null && map.containsKey(id);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 返回产品ID对应的广告位ID，没有映射时返回原值
     */
    public String getPositionId(String prodId) {
        // Uses the same map choice as containsPosition; an ID that maps to an empty string also
        // falls back to the given prodId.
        try {
            lock.readLock().lock();
            Map<String, String> map = localPositionMap;
            if (remotePositionMap != null && !remotePositionMap.isEmpty()) {
                map = remotePositionMap;
            }
            if (map != null && map.containsKey(prodId)) {
                String positionId = map.get(prodId);
                if (!TextUtils.isEmpty(positionId)) {
                    return positionId;
                }
            }
            return prodId;
        } finally {
            lock.readLock().unlock();
        }
    }


    /**
     * Example: a cache saved 10 minutes ago is applied with no request, while one 40 minutes old,
     * or one without a bean, leads to fetchGlobalConfig; the cache path never sets configLoaded.
     */
    public void refreshConfig() {
        loading.set(true);

        GlobalConfigCache cache = AdCacheStore.getGlobalConfigCache();
        if (cache != null) {
            long age = System.currentTimeMillis() - cache.cacheTimestamp;
            if (age < GLOBAL_CONFIG_CACHE_TTL && cache.bean != null) {
                loading.set(false);
                applyConfig(cache.bean);
                lastUpdateTime = SystemClock.elapsedRealtime();

                String logTag = StringDecoder.decode("");

                return;
            }
        }
        loading.set(false);
        fetchGlobalConfig();

    }

    /**
     * Success applies, persists and timestamps the new bean; failure reapplies the last persisted
     * bean, possibly null, and sets lastUpdateTime to 0.
     */
    public void fetchGlobalConfig() {
        loading.set(true);
        ICommonRequestListener<GlobalConfigBean> listener = new ICommonRequestListener<GlobalConfigBean>() {
            @Override
            public void onFail(String message) {
                loading.set(false);
                GlobalConfigBean bean = AdCacheStore.getGlobalConfigBean();
                applyConfig(bean);
                // With lastUpdateTime at 0, shouldLoadAd refetches only once elapsedRealtime
                // exceeds 12 hours, meaning device uptime beyond that.
                lastUpdateTime = 0;

            }

            @Override
            public void onSuccess(GlobalConfigBean result) {
                onConfigLoaded(result);
            }

            // Expects a non-null result, since adFrequencyConfig is read from it after
            // applyConfig.
            public void onConfigLoaded(GlobalConfigBean result) {
                String logTag = StringDecoder.decode("");
                String message = StringDecoder.decode("");

                configLoaded.set(true);
                loading.set(false);

                applyConfig(result);
                AdCacheStore.saveGlobalConfigBean(result);
                lastUpdateTime = SystemClock.elapsedRealtime();
                GlobalConfigBean.AdFrequencyConfig adFrequencyConfig = result.adFrequencyConfig;
                if (adFrequencyConfig != null) {
                    AdLoadReporter.reportFrequency(adFrequencyConfig.freqTime,
                            adFrequencyConfig.freqAdIdCeil, adFrequencyConfig.fillSkipRate, adFrequencyConfig.fillAudience);
                }
            }
        };
        // Volley errors are reduced to their message before reaching onFail.
        new GlobalConfigNetController(AdSdkManager.getApplication()).requestGlobalConfig(listener::onSuccess, error -> listener.onFail(error.getMessage()));
    }

    public GlobalConfigBean.PositionAdTypeConfig getConfig(int type) {
        // Unknown ad types get a freshly created default config each call; nothing is stored for
        // them.
        return configById.containsKey(type) ? configById.get(type) : GlobalConfigBean.PositionAdTypeConfig.createDefault();
    }

    /**
     * Each call may first refresh stale config or strategy, then decides admission by list
     * membership or a random draw against sourceRequestRate.
     */
    public boolean shouldLoadAd(String posId) {
        // 超过12小时
        if (lastUpdateTime >= 0 && (SystemClock.elapsedRealtime() - lastUpdateTime) > EXECUTE_INTERVAL) {
            fetchGlobalConfig();
        }

        refreshIfExpired();
        // 在名单内的广告位直接返回 true
        if (missPositions != null && missPositions.contains(posId)) {
            String logTag = AdStatisticsReporter.defaultString;
            String message = posId + StringDecoder.decode("");
            return true;
        }
        // 初始化随机数生成器
        Random random = new Random();

        // 生成0到98的随机数
        int randomNum = random.nextInt(99);
        // randomNum lies in 0..98; with a rate of 30 the values 0..29 pass, 30 of 99 draws, a rate
        // of 99 or more passes every draw, and 0 passes none.
        System.out.println(randomNum);
        String logTag = AdStatisticsReporter.defaultString;
        String message = posId + StringDecoder.decode("") + sourceRequestRate;
        // 检查是否小于源请求率
        if (randomNum < sourceRequestRate) {
            logTag = AdStatisticsReporter.defaultString;
            message = posId + StringDecoder.decode("");
            return true;
        } else {
            logTag = AdStatisticsReporter.defaultString;
            message = posId + StringDecoder.decode("");
            return false;
        }

    }

    /**
     * Starts a request when the last one failed (0) or succeeded more than 12 hours ago; the
     * initial -1 never starts one here.
     */
    private void refreshIfExpired() {
        if (lastRequestTime == 0 || (lastRequestTime > 0 &&
                SystemClock.elapsedRealtime() - lastRequestTime > EXECUTE_INTERVAL)) {

            String logTag = StringDecoder.decode("");
            String message = StringDecoder.decode("");

            startSourceRequest();
        }
    }

    /**
     * Values below 1, such as 0 from a bean lacking the field, fall back to 3.
     */
    public int getBidCacheLimit() {
        if (bidCacheLimit < 1) {
            return 3;
        }
        return bidCacheLimit;
    }

    /**
     * Returns the merge flag of the cached bean's frequency config, and false when no bean or
     * frequency config is cached.
     */
    public boolean isLossPriceEnabled() {
        GlobalConfigBean bean = AdCacheStore.getGlobalConfigBean();
        if (bean != null) {
            if (bean.adFrequencyConfig != null) {
                GlobalConfigBean.AdFrequencyConfig configV2 = bean.adFrequencyConfig;
                return configV2.mergeStatus;
            }
        }
        return false;
    }

    /**
     * Empty or null IDs and an unset or empty whiteList all return false.
     */
    public boolean isInWhiteList(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        if (whiteList != null && whiteList.size() > 0) {
            boolean result = whiteList.contains(posId);
            String logTag = StringDecoder.decode("");
            String message = StringDecoder.decode("") + posId + StringDecoder.decode("") + result;

            return result;
        }
        return false;
    }

}
