/*
 * Builds the load candidates for one ad position by pairing each configured ad item with an auto
 * strategy and the eCPM interval its price falls into. Strategies come from the waterfall loader's
 * strategyResults map, looked up by platform name with a fallback key. Items with no strategy or
 * no interval are left out, as are items priced below a positive strategy bid price. Each kept
 * candidate carries its strategy and interval into bindLoader, which adds them to the loader's
 * statistics, and logAds reports the candidate count to the source group's worker.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EcpmIntervalLoader extends AdLoadManager {

    /**
     * Kept as the concrete WaterfallAdLoader2 so selectStrategy can read its strategyResults map,
     * which this loader shares with the waterfall loader.
     */
    protected WaterfallAdLoader2 waterfall;

    public EcpmIntervalLoader(WaterfallAdLoader2 waterfallAdLoader, PositionConfigBean positionConfig, AdLoadState state, boolean enableBid) {
        super(waterfallAdLoader, positionConfig, state, enableBid);
        this.waterfall = waterfallAdLoader;
    }

    @Override
    public List<LoadCandidate> buildAdItems() {
        // Candidates keep the order of adConfig, and a null or empty config gives an empty list
        // rather than null.
        List<LoadCandidate> candidates = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfig.getAdConfig();
        if (adConfig != null && adConfig.size() > 0) {
            for (int i = 0; i < adConfig.size(); i++) {
                PositionConfigBean.PositionConfigItem item = adConfig.get(i);
                double ecpmPrice = item.getEcpmPrice();
                AutoStrategyManager.SelectedStrategy strategy = selectStrategy(item.getAdPlatform());
                AutoStrategyConfig.EcpmInterval ecpmInterval = null;
                if (strategy != null) {
                    // The interval stays null when no strategy is found, so a non-null interval
                    // below also means strategy is non-null.
                    ecpmInterval = AutoStrategyManager.findEcpmInterval(ecpmPrice, strategy);
                }

                if (ecpmInterval != null) {
                    // A bid price of zero or less turns the price floor off. With a bid price of
                    // 5.0, an item priced at 3.2 is skipped, while one priced at 5.0 passes.
                    double bidPrice = strategy.bidPrice;
                    // Skip items priced below the strategy's bid price
                    if (bidPrice > 0 && ecpmPrice < bidPrice) {
                        String message = prefix + StringDecoder.lookup("") + item.getAdId() + StringDecoder.lookup("") +
                                strategy.ecpm + StringDecoder.lookup("") + ecpmPrice + StringDecoder.lookup("") + bidPrice + StringDecoder.lookup("");
                        continue;
                    }
                    LoadCandidate candidate = new LoadCandidate();
                    candidate.strategy = strategy;
                    candidate.item = item;
                    candidate.interval = ecpmInterval;
                    candidates.add(candidate);
                    if (LogUtils.isLogEnable()) {
                        String message = prefix + StringDecoder.lookup("") + item.getAdId() + StringDecoder.lookup("") + item.getAdPlatform() + StringDecoder.lookup("") + ecpmPrice + StringDecoder.lookup("")
                                + strategy.ecpm + StringDecoder.lookup("") + ecpmInterval.getEcpmGapLow() + StringDecoder.lookup("") + ecpmInterval.getEcpmGapHigh() + StringDecoder.lookup("");
                    }

                } else {
                    // In both branches the item is only logged and never added, whether no
                    // strategy was found or the price fell in no interval.
                    if (strategy == null) {
                        if (LogUtils.isLogEnable()) {
                            String message = prefix + StringDecoder.lookup("") + item.getAdId() + StringDecoder.lookup("") + item.getAdPlatform() + StringDecoder.lookup("") + ecpmPrice + StringDecoder.lookup("") + item.getAdPlatform() + StringDecoder.lookup("");
                        }
                    } else {
                        if (LogUtils.isLogEnable()) {
                            String message = prefix + StringDecoder.lookup("") + item.getAdId() + StringDecoder.lookup("") + item.getAdPlatform() + StringDecoder.lookup("") + ecpmPrice + StringDecoder.lookup("")
                                    + strategy.ecpm + StringDecoder.lookup("");
                        }
                    }
                }
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return candidates;
    }

    @Override
    protected void bindLoader(LoadCandidate candidate, AdLoader adLoader) {
        super.bindLoader(candidate, adLoader);
        // The parent binding runs first. Every candidate from buildAdItems has both strategy and
        // interval set, so the statistics always get non-null values from that path.
        adLoader.appendAutoStrategyStatistics(candidate.strategy, candidate.interval);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Uses the platform name as the key only when the map holds it, and otherwise falls back to a
     * fixed key. The result is null when neither key is present, and buildAdItems then drops the
     * item.
     */
    protected AutoStrategyManager.SelectedStrategy selectStrategy(String platformName) {
        String key = waterfall.strategyResults.containsKey(platformName) ? platformName : StringDecoder.lookup("");
        AutoStrategyManager.SelectedStrategy strategy = waterfall.strategyResults.get(key);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return strategy;
    }

    @Override
    protected void logAds(List<LoadCandidate> items) {
        super.logAds(items);
        // Reports the number of candidates kept for this position, which can be zero when every
        // item was filtered out.
        adSourceGroup.getWorker()
                .updateStats(adSourceGroup.positionName, items.size());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
