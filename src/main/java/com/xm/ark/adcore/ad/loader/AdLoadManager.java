/*
 * Builds the ranked list of ad loaders for one ad position. requestCandidates moves the work to a
 * global worker thread. There, each configured position item becomes a LoadCandidate, the
 * candidates are sorted by ecpm price from highest down, equal prices share a rank, and
 * AdLoaderFactory is asked for a loader per item. Each loader that is created gets its rank, is
 * bound through the sequence binder and is added to the stratify group. The read-only result goes
 * back to the callback on the UI thread.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fields persist between calls: configure swaps the position config that buildAdItems and
 * createContext read, and reportEvent sets the prefix that starts every log tag.
 */
public class AdLoadManager implements GroupLoaderCallback {
    protected AdLoaderStratifyGroup adSourceGroup;
    protected PositionConfigBean positionConfig;
    protected boolean bidding;
    protected String prefix;
    protected String label;
    protected AdLoadState listener;

    public AdLoadManager(AdLoaderStratifyGroup adSourceGroup, PositionConfigBean positionConfig,
            AdLoadState listener, boolean bidding) {
        this.bidding = bidding;
        this.positionConfig = positionConfig;
        this.adSourceGroup = adSourceGroup;
        this.listener = listener;
    }

    @Override
    public void reportEvent(String label, String prefix) {
        this.prefix = prefix;
        this.label = label;
    }

    @Override
    public void configure(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    /**
     * 获取到ads
     */
    private void loadAndSort(ResultCallback resultCallback) {
        // The steps run in this order on the calling worker thread: build, sort, rank, then create
        // loaders. Ranks must be set before filterAndLoad, because bindLoader copies them onto
        // each loader.
        String tag = prefix + StringDecoder.lookup("");
        List<LoadCandidate> candidates = buildAdItems();
        List<LoadCandidate> sorted = sortAds(candidates, new EcpmComparator());
        sorted = assignEcpmIndex(sorted);
        String tag1 = prefix + StringDecoder.lookup("") + sorted.size();
        List<LoadCandidate> result = filterAndLoad(sorted);
        // Only the delivery of the result moves to the UI thread. All loader creation has already
        // finished on the worker.
        ThreadUtils.runInUIThread(() -> {
            resultCallback.onResult(result);
        });
    }

    /**
     * 初始化候选广告，选取所有配置了的广告
     *
     * @return 候选广告
     */
    public List<LoadCandidate> buildAdItems() {
        List<LoadCandidate> candidates = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfig.getAdConfig();
        // A null or empty config gives an empty list, so no loaders are created and the callback
        // receives an empty list.
        if (adConfig != null && adConfig.size() > 0) {
            for (PositionConfigBean.PositionConfigItem item : adConfig) {
                LoadCandidate candidate = new LoadCandidate();
                candidate.item = item;
                candidates.add(candidate);
            }
        }
        return candidates;
    }

    /**
     * 排序
     */
    public List<LoadCandidate> sortAds(List<LoadCandidate> items, Comparator<LoadCandidate> comparator) {
        Collections.sort(items, new EcpmComparator());
        return items;
    }


    /**
     * Gives dense ranks starting at 1 over the sorted list. For example, prices 30, 30, 20 give
     * indices 1, 1, 2. The -999 start value makes the first entry 1.
     */
    public List<LoadCandidate> assignEcpmIndex(List<LoadCandidate> sorted) {
        int ecpmIndex = 0;
        double lastEcpm = -999;
        for (LoadCandidate entity : sorted) {
            double ecpm = entity.item.getEcpmPrice();
            // List 已经按 ecpm 降序排列，按照相同 ecpm 更新 index
            ecpmIndex = lastEcpm == ecpm ? ecpmIndex : ecpmIndex + 1;
            entity.index = ecpmIndex;
            if (LogUtils.isLogEnable()) {
                String tag = prefix + StringDecoder.lookup("") + entity.item.getAdId() + StringDecoder.lookup("") + ecpm + StringDecoder.lookup("") + ecpmIndex;
            }
            lastEcpm = ecpm;
        }
        return sorted;
    }

    /**
     * 判断该平台广告位是否已经配置，没有配置则不会加入到候选广告中。
     */
    public List<LoadCandidate> filterAndLoad(List<LoadCandidate> candidates) {
        String tag = prefix + StringDecoder.lookup("");
        final List<LoadCandidate> loaders = new ArrayList<>();

        GlobalConfigBean.PositionAdTypeConfig globalConfig =
                AdConfigManager.getInstance().getConfig(adSourceGroup.getCompareMode());

        // The platform switch filter exists only in debug mode. Otherwise null is passed, and the
        // factory gets no filter.
        PlatformSwitchFilter platformSwitchFilter = AdSdkManager.isDebug() ? new PlatformSwitchFilter() : null;
        CsjSequenceBinder csjSequenceBinder = new CsjSequenceBinder(adSourceGroup.getSourceId2());
        AdLoaderFactory.LoadContext loadContext = createContext();
        boolean needToastTrue = false;
        for (LoadCandidate entity : candidates) {
            AdLoaderFactory.LoaderResult result = loadItem(entity.item, globalConfig, loadContext, platformSwitchFilter);
            // The blocked flags are ORed together so that a single toast is shown after the loop,
            // however many items were blocked.
            needToastTrue |= result.blocked;
            AdLoader loader = result.loader;
            // Items with no loader are dropped but keep their earlier ranks, so the surviving
            // loaders can have gaps. For example, with ranks 1, 2, 3 and item 2 failing, the
            // loaders carry 1 and 3.
            if (loader == null) {
                continue;
            }

            // The rank is bound to the loader before the loader is added to the binder and the
            // group, so both see the rank.
            bindLoader(entity, loader);
            loaders.add(entity);

            csjSequenceBinder.bindSequence(loader);
            adSourceGroup.addLoader(loader);
        }

        if (needToastTrue) {
            Toast.makeText(AdSdkManager.getApplication(), StringDecoder.lookup(""), Toast.LENGTH_SHORT).show();
        }

        if (LogUtils.isLogEnable() && loaders.size() > 0) {
            for (LoadCandidate loader : loaders) {
                String tag1 = prefix + StringDecoder.lookup("") + loader.item.getAdId() + StringDecoder.lookup("") + loader.loader.getEcpm() + StringDecoder.lookup("") + loader.loader.ecpmIndex + StringDecoder.lookup("");
            }
        }
        // Callers get a read-only view and cannot add or remove candidates from the result.
        List<LoadCandidate> immutable = Collections.unmodifiableList(loaders);
        logAds(immutable);
        return immutable;
    }

    protected void bindLoader(LoadCandidate candidate, AdLoader loader) {
        loader.ecpmIndex = candidate.index;
        candidate.loader = loader;
    }

    /**
     * One context is built per request and shared by every item. It captures the group's position
     * name, worker, request and timestamp, plus the current config and the bidding flag.
     */
    protected AdLoaderFactory.LoadContext createContext() {
        AdLoaderFactory.LoadContext ret = new AdLoaderFactory.LoadContext();
        ret.sessionId = adSourceGroup.positionName;
        ret.bidding = bidding;
        ret.context = adSourceGroup.context;
        ret.positionConfig = positionConfig;
        ret.worker = adSourceGroup.worker;
        ret.sceneRequest = adSourceGroup.host.getRequest();
        ret.requestTime = adSourceGroup.host.getTimestamp();
        return ret;
    }

    protected AdLoaderFactory.LoaderResult loadItem(PositionConfigBean.PositionConfigItem item, GlobalConfigBean.PositionAdTypeConfig globalConfig, AdLoaderFactory.LoadContext ctx, @Nullable PositionFilter platformSwitchFilter) {
        AdLoaderFactory.LoaderResult result = AdLoaderFactory.createResult(ctx,
                item,
                globalConfig,
                platformSwitchFilter
        );

        // The reason is looked at only when creation failed, and only when it is non-empty.
        if (result.loader == null) {
            if (!TextUtils.isEmpty(result.reason)) {
                String tag = prefix + result.reason;
            }
        }
        return result;
    }

    protected void logAds(List<LoadCandidate> immutable) {
        String tag = prefix + StringDecoder.lookup("");
    }

    /**
     * 请求广告
     */
    @Override
    public void requestCandidates(@MainThread ResultCallback<List<LoadCandidate>> resultCallback) {
        // The whole pipeline, including the factory calls and the group's addLoader, runs off the
        // main thread.
        ThreadUtils.runInGlobalWorkThread(() -> {
            loadAndSort(resultCallback);
        });
    }


    protected static final class EcpmComparator implements Comparator<LoadCandidate> {
        @Override
        public int compare(LoadCandidate o1, LoadCandidate o2) {
            return compareEcpm(o1, o2);
        }

        public int compareEcpm(LoadCandidate o1, LoadCandidate o2) {
            double ecpm1 = o1.item.getEcpmPrice();
            double ecpm2 = o2.item.getEcpmPrice();
            // A higher price returns -1 and sorts first, so the order is descending. For example,
            // 50 comes before 20.
            return o1 == o2 ? 0 : ecpm1 > ecpm2 ? -1 : 1;
        }
    }
}
