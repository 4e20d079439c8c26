package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdLoadState;
import com.xm.ark.adcore.ad.loader.StratifyAdLoader;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.core.bean.AdPoolItemHolder;
import com.xm.ark.adcore.core.bean.AdPoolRecord;
import com.xm.ark.base.common.ad.SceneAdRequest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import unnamed.AdStatisticsReporter;

public class AdWorker {

    @Deprecated
    public static final String DEFAULT_KEY = StringDecoder.lookup("");
    protected String adSourceId;

    private final Handler handler;

    private Context context;
    private SceneAdRequest request;
    private AdPoolRecord adConfig;
    private AdWorkerParams params;
    private AdInteractionListener adListener;

    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();

    // 状态标记
    volatile boolean released;
    private long lastLoadTime;
    private long expireTime;
    private final AtomicBoolean busy = new AtomicBoolean();

    // 状态位掩码
    private int attemptCount = 0;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private final String adId;

    // 广告位
    private final String adPositionId;

    private AdPoolItemHolder adParams;

    // 加载器组
    private AdLoaderStratifyGroup adReporter;
    private StringBuilder logBuilder;

    // 加载记录
    private final Map<String, AdStatisticsRecord> statisticsCache = new ConcurrentHashMap<>();

    private boolean enabled;
    private boolean autoLoad;
    private boolean loaded;

    private ICacheOperate cacheOperate;

    private AdLoader adLoader;

    private String adPositionTypeName;

    private long loadStartTime;

    private int retryCount;

    private final AtomicBoolean running;

    private final AdRequestController callback;
    private String cacheKey;
    private String extraInfo;

    public AdWorker(Context ctx, @NonNull SceneAdRequest request) {
        this(ctx, request, null, null);
    }

    private void prepareLoad(PositionConfigBean cfg, AdLoader priority, String posid) {
        AdLoadState adStatus = new AdLoadState();
        adStatus.setWorker(this);
        adStatus.setTag(adPositionId);
        adStatus.setListener(adListener);
        adStatus.setContext(context);
        adStatus.setParams(params);
        adStatus.setExtra(cfg.getStgId());
        adStatus.setTimeout(cfg.getAdPositionType());
        adStatus.setSceneId(posid);
        adStatus.setIndex(priority.getPriorityS() == 0 ? 0 : 1);
        AdWorker wk = priority.getTargetWorker();

        if (wk != null) {
            wk.enabled = true;
            if (wk.isBannerEnabled() || wk.isAsyncLoad()) {
                if (wk.isAsyncLoad()) {
                    priority.getStatisticsAdBean().setAdModule(cfg.getModuleId());
                    priority.getStatisticsAdBean().setAdModuleName(cfg.getModuleName());

                    priority.getStatisticsAdBean().setAdPosName(cfg.getAdPosName());
                    priority.getStatisticsAdBean().setAdPositionType(cfg.getAdPositionType());
                    priority.getStatisticsAdBean().setAdPositionTypeName(cfg.getAdPositionTypeName());
                }
            } else {
                if (cfg.isLocalCacheConfig()) {
                    priority.getStatisticsAdBean().setStgType(StringDecoder.lookup(""));
                } else {
                    priority.getStatisticsAdBean().setStgType(StringDecoder.lookup(""));
                }
            }

        }

        adReporter = StratifyAdLoader.create(adStatus, priority);
        enabled = true;
        appendLog(StringDecoder.lookup("") + priority.getSource().getSourceType());
        appendLog(StringDecoder.lookup("") + priority.getPriorityS());
        appendLog(StringDecoder.lookup("") + priority.getWeightL());
        appendLog(StringDecoder.lookup(""));
        appendLog(StringDecoder.lookup("") + priority.getPositionId());
        callback.applyAutoStrategy(cfg);
        adReporter.clearAll();
    }

    private void addStateFlag(int mask) {
        attemptCount |= mask;
    }

    private void resetFlags() {
        attemptCount = 0;
    }

    private void dispatchResult() {
        if (highEcpmItem != null) {
            String posId = AdStatisticsReporter.getDefaultKey();
            getOrCreateStats(posId).setCostTime(loadStartTime);
            if (highEcpmItem.isSuccess()) {
                new ConfigLoadListener(this, posId).onPositionConfigLoaded(highEcpmItem);
            } else {
                new ConfigLoadListener(this, posId).onConfigResult(-1, highEcpmItem.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.lookup(""));
            }
        }
    }
    private boolean hasFlag(int mask) {
        return (attemptCount & mask) == mask;
    }

    private void showAd(Activity a, int bindId) {
        if (!isBusy() && adReporter != null) {
            callback.recordStartTime(this, adPositionId, adReporter.getPositionId());
            AdStatisticsReporter.logCacheUse(adPositionId, adReporter.getPositionId());
            adReporter.showAd(a, bindId);
        }
    }
}
