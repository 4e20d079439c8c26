/*
 * Fetches ad-position configuration from the server through a PositionConfigNetController, then
 * enriches it and hands it to listeners. A position request goes from fetchPositionConfig to
 * requestConfig on success or handleLoadError on failure. Both paths end in processConfig, which
 * copies position-level fields onto every config item through fillConfigItems before calling the
 * listener. requestConfig swaps in a cached bean when the server asks for the preset strategy,
 * then either saves the result or keeps it only in memory, depending on isConfigUsable. Separate
 * fetch methods parse product-ID mappings, high-eCPM pool configs and preload configs from JSON
 * responses, and one lazily created instance serves the whole app.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdConfigListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.StarbabaServerError;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PreferenceCache;

public class PositionConfigController {

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile PositionConfigController instance;

    private final Context appContext;
    private final static String DECODED_TEXT = StringDecoder.lookup("");

    private final PositionConfigNetController netController;

    private PositionConfigController(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton
        // holds no reference to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        netController = new PositionConfigNetController(appContext);
    }

    /**
     * A cached bean is tried only when the config has no values; with values the request fails
     * straight away. A cache hit is flagged as local and given a reason built from the
     * createErrorPair code and message, then goes through processConfig with the caller's
     * listener. This path bypasses requestConfig's listener, so the cached bean is not saved
     * again.
     */
    private void handleLoadError(AdConfig config, VolleyError volleyError) {
        PositionConfigBean localBean = null;
        if (!config.hasValues()) {
            localBean = AdCacheStore.loadPositionConfig(config.getTitle());
            StringDecoder.lookup("");
            String content = StringDecoder.lookup("");

        } else {
            StringDecoder.lookup("");
            String content = StringDecoder.lookup("") + volleyError;
        }
        if (localBean != null) {
            localBean.setLocalCacheConfig(true);
            Pair<Integer, String> errorInfo = createErrorPair(volleyError);
            localBean.setUseLocalStgReason(errorInfo.first + StringDecoder.lookup("") + errorInfo.second);
            processConfig(config,config.getListener(), localBean);
            return;
        }
        // No cached fallback: the caller gets the same code and message that createErrorPair
        // derives for the cache reason.
        Pair<Integer, String> errorInfo = createErrorPair(volleyError);
        if (config.getListener() != null) {
            config.getListener().onFail(errorInfo.first, errorInfo.second);
        }
    }

    /**
     * Returns false when the bean asks for the preset strategy, or when a bid-strategy bean comes
     * for a config whose values list is null or empty. For example, isBidStrategy true with zero
     * values gives false. requestConfig uses the result to choose between savePositionConfig and
     * memory-only storage.
     */
    private boolean isConfigUsable(AdConfig config, PositionConfigBean bean) {
        boolean emptyConfig = false;
        //如果是竞价策略,但是Value为空，或者Value的size为空
        if (bean.isBidStrategy() && (config.getValues() == null || config.getValues().size() == 0)) {
            emptyConfig = true;
        }
        boolean useLocalCache = bean.isUsePreStg();

        boolean usable = true;
        if (useLocalCache || emptyConfig) {
            usable = false;
        }
        // The log text is only built when logging is enabled and the bean is rejected.
        if (LogUtils.isLogEnable() && !usable) {
            if (useLocalCache) {
                StringDecoder.lookup("");
                String tip = StringDecoder.lookup("") + config.getTitle() + StringDecoder.lookup("");
            } else if (emptyConfig) {
                StringDecoder.lookup("");
                String tip = StringDecoder.lookup("") + config.getTitle() + StringDecoder.lookup("");
            }
        }
        return usable;
    }

    private void processConfig(AdConfig config, AdConfigListener listener,
                               PositionConfigBean bean) {
        // The status report runs before the listener check, so it happens even when no listener is
        // given.
        if (bean != null && bean.isAlgStrategy()) {
            PreferenceCache.getInstance().reportStatus();
        }
        if (listener == null) {

            return;
        }

        // A null or empty bean ends as onFail(-1, …) and never reaches onSuccess.
        if (bean == null || bean.isEmpty()) {
            listener.onFail(-1, StringDecoder.lookup(""));

            return;
        }

        // The IP is filled in before the items are filled, because fillConfigItems copies the
        // bean's IP onto each item.
        if (TextUtils.isEmpty(bean.getIp())) {
            bean.setIp(AdConfigManager.getInstance().getIp());
        }
        // The tag goes in as the product ID and the title as the position ID, for both the normal
        // and the bid item lists.
        fillConfigItems(config.getTag(),config.getTitle(), bean, bean.getAdConfig());
        fillConfigItems(config.getTag(),config.getTitle(), bean, bean.getBidConfigs());
        listener.onSuccess(bean);
    }

    /**
     * If parsing yields null, the listener still receives onSuccess(null) and no failure.
     */
    private void parseHighEcpmConfig(ICommonRequestListener<HighEcpmPositionConfigBean> listener, JSONObject response) {
        HighEcpmPositionConfigBean positionConfigBean = JSON.parseObject(response.toString(),
                HighEcpmPositionConfigBean.class);
        if (positionConfigBean != null) {
            applyAdPoolIds(positionConfigBean.successPoolConfigs);
            applyAdPoolIds(positionConfigBean.errorPoolConfigs);
            applyAdPoolIds(positionConfigBean.basePoolConfigs);
            applyAdPoolIds(positionConfigBean.errorBasePoolConfigs);
        }
        listener.onSuccess(positionConfigBean);
    }

    /**
     * Pool beans use their pool id as both position ids and as the items' position ID, and their
     * pool name as the position name. The product ID is null, and a null list is skipped.
     */
    private void applyAdPoolIds(List<? extends PositionConfigBean> list) {
        if (list != null) {
            for (PositionConfigBean bean : list) {
                bean.setCpAdPosId(bean.getAdPoolId());
                bean.setVAdPosId(bean.getAdPoolId());
                bean.setAdPosName(bean.getAdPoolName());
                fillConfigItems( null,bean.getAdPoolId(), bean,bean.getAdConfig());
                fillConfigItems( null,bean.getAdPoolId(), bean,bean.getBidConfigs());
            }
        }
    }

    /**
     * Pushes the bean's strategy, module, position, limit and IP fields down to every item, so
     * each item can be used without its parent. The show limit becomes the item's maxShowCount. A
     * null list is a no-op.
     */
    private void fillConfigItems(String adProductID,String adPositionID, PositionConfigBean positionConfigBean,
                                 ArrayList<PositionConfigBean.PositionConfigItem> items) {
        if (items == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : items) {
            item.setVAdPosId(positionConfigBean.getVAdPosId());
            item.setVadPosName(positionConfigBean.getVadPosName());
            item.setAdProductID(adProductID);
            item.setAdPositionID(adPositionID);
            item.setStgId(positionConfigBean.getStgId());
            item.setStgName(positionConfigBean.getStgName());
            item.setCrowdId(positionConfigBean.getCrowdId());
            item.setModuleId(positionConfigBean.getModuleId());
            item.setModuleName(positionConfigBean.getModuleName());
            item.setCpAdPosId(positionConfigBean.getCpAdPosId());
            item.setAdPosName(positionConfigBean.getAdPosName());
            item.setAdPositionType(positionConfigBean.getAdPositionType());
            item.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
            item.setMaxShowCount(positionConfigBean.getShowLimit());
            item.setEcpmLimit(positionConfigBean.getEcpmLimit());
            item.setMuted(positionConfigBean.getMuted());
            item.setAutoStrategyId(positionConfigBean.getAutoStrategyId());
            item.setAutoStrategyType(positionConfigBean.getAutoStrategyType());
            item.setIp(positionConfigBean.getIp());
            item.setBidStrategyType(positionConfigBean.getBidStrategyType());
        }
    }

    /**
     * Builds the code and message for a failure. The default is -1 with the error's simple class
     * name plus its message. A server error keeps its own code with a prefix on the message. A
     * parse error gets -500 with every stack frame appended. A timeout gets 500, and a fixed
     * message replaces the default text.
     */
    private Pair<Integer, String> createErrorPair(VolleyError volleyError) {
        int errorCode = -1;
        String errorMessage = volleyError.getClass().getSimpleName()
                + StringDecoder.lookup("") + volleyError.getMessage();
        if (volleyError instanceof StarbabaServerError) {
            StarbabaServerError serverError = (StarbabaServerError) volleyError;
            errorMessage = StringDecoder.lookup("") + errorMessage;
            errorCode = serverError.getErrorCode();
        } else if (volleyError instanceof ParseError) {
            StringBuilder errorStringBuilder = new StringBuilder();
            StackTraceElement[] elements = volleyError.getStackTrace();
            for (StackTraceElement element : elements) {
                errorStringBuilder.append(StringDecoder.lookup(""))
                        .append(element.toString());
            }
            errorCode = -500;
            errorMessage += errorStringBuilder.toString();
        } else if (volleyError instanceof TimeoutError) {
            errorCode = 500;
            errorMessage = StringDecoder.lookup("");
        }
        return new Pair<>(errorCode, errorMessage);
    }

    /**
     * Double-checked lazy creation, so the context argument matters only on the first call that
     * creates the instance.
     */
    public static PositionConfigController getInstance(Context appContext) {
        if (instance == null) {
            synchronized (PositionConfigController.class) {
                if (instance == null) {
                    instance = new PositionConfigController(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * 请求某个广告位的SDK配置
     *
     * @param config 广告位配置请求
     */
    public void fetchPositionConfig(final AdConfig config) {
        // The two lambdas pick the path: a parsed bean goes to requestConfig, and a Volley error
        // goes to handleLoadError.
        netController.requestPositionConfig(config, bean -> requestConfig(config, bean), error -> handleLoadError(config, error));
    }

    private void requestConfig(AdConfig adArrangeInfo, PositionConfigBean remoteConfig) {
        // The title is registered with the cache store first, even when the remote config is null.
        AdCacheStore.addRegisteredKey(adArrangeInfo.getTitle());
        PositionConfigBean localBean = null;
        if (remoteConfig != null) {
            remoteConfig.setLocalCacheConfig(false);
            // When the server asks for the preset strategy, a cached bean for the title takes the
            // place of the remote one. Otherwise the remote bean is used as received.
            boolean usePreConfig = remoteConfig.isUsePreStg();
            //使用预置策略时读取本地缓存
            if (usePreConfig) {
                StringDecoder.lookup("");
                String tip = StringDecoder.lookup("") + adArrangeInfo.getTitle();
                localBean = AdCacheStore.loadPositionConfig(adArrangeInfo.getTitle());
                if (localBean != null) {
                    if (AdSdkManager.isDebug()) {
                        StringDecoder.lookup("");
                        String content = StringDecoder.lookup("") + JSON.toJSONString(localBean);
                    }
                    localBean.setUseLocalStgReason(StringDecoder.lookup(""));
                }
            }
        }
        // A cache hit wins. Otherwise the remote bean is used, and if it is null, processConfig
        // reports onFail(-1, …).
        PositionConfigBean preferConfig = localBean != null ? localBean : remoteConfig;
        processConfig(adArrangeInfo, new AdConfigListener() {
            @Override
            public void onSuccess(PositionConfigBean bean) {
                if (bean != null) {
                    // Only usable beans are saved through savePositionConfig. Preset-strategy or
                    // empty bid beans go only to the memory cache, so they never overwrite the
                    // stored config.
                    if (isConfigUsable(adArrangeInfo, bean)) {
                        StringDecoder.lookup("");
                        String tip = StringDecoder.lookup("")
                                + adArrangeInfo.getTitle()
                                + StringDecoder.lookup("");
                        AdCacheStore.savePositionConfig(adArrangeInfo.getTitle(), bean);
                    } else {
                        AdCacheStore.putMemoryPositionConfig(adArrangeInfo.getTitle(), bean);
                    }
                }
                if (adArrangeInfo.getListener() != null) {
                    adArrangeInfo.getListener().onSuccess(bean);
                }
            }

            @Override
            public void onFail(int errId, String reason) {
                if (adArrangeInfo.getListener() != null) {
                    adArrangeInfo.getListener().onFail(errId, reason);
                }
            }
        }, preferConfig);
    }

    public void fetchProdIdMappings(ICommonRequestListener<List<AdProdID2PosAdIDBean>> listener) {
        netController.postJsonRequest(response -> {
            // A missing array and a network error both end in onFail(null), so the caller cannot
            // tell them apart.
            JSONArray configs = response.optJSONArray(StringDecoder.lookup(""));
            if (configs == null) {
                listener.onFail(null);
            } else {
                // The array is serialised back to text so that fastjson can map it onto the bean
                // class.
                List<AdProdID2PosAdIDBean> list = JSON.parseArray(configs.toString(), AdProdID2PosAdIDBean.class);
                listener.onSuccess(list);
            }
        }, error -> listener.onFail(null));
    }

    /**
     * 请求高eCPM广告位配置
     */
    public void fetchHighEcpmConfig(ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        // Network failures reach the caller as the error's message only.
        netController.postOperationCountJson(response -> parseHighEcpmConfig(listener, response), error -> listener.onFail(error.getMessage()));
    }

    /**
     * 预加载广告配置
     */
    public void fetchPreLoadConfig(ICommonRequestListener<PreLoadBean> listener) {
        netController.postEmptyJsonRequest(response -> {
            // A response that parses to null is reported through onFail with a fixed message
            // instead of reaching onSuccess.
            PreLoadBean preLoadBean = JSON.parseObject(response.toString(), PreLoadBean.class);
            if (preLoadBean != null) {
                listener.onSuccess(preLoadBean);
            } else {
                listener.onFail(StringDecoder.lookup(""));
            }
        }, error -> listener.onFail(error.getMessage()));
    }
}
