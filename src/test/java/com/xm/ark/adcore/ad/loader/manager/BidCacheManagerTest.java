/*
 * Checks how BidCacheManager sets price-interval levels on bids recorded before the strategies are
 * known. Each test records StatisticsAdBeans through recordPending or recordBid, then calls init
 * with a map from source id to SelectedStrategy. It reads each bean's level back with getWtfLevel.
 * Each strategy has one interval from -10 to 10 whose ordinate is the expected level. bid makes a
 * bean of strategy type 1, source csj and eCPM 5 with the given priority.
 */
package com.xm.ark.adcore.ad.loader.manager;

import static com.xm.wifi.NetworkKt.onWifi;
import static org.junit.Assert.assertEquals;

import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BidCacheManagerTest {

    /** Bids kept until the strategies are known: one that asks for no price interval gets none from the bid before it. */
    @Test
    public void keptBidGetsNoIntervalOfTheBidBeforeIt() {
        onWifi();
        AutoStrategyConfig.EcpmInterval interval = new AutoStrategyConfig.EcpmInterval();
        interval.setEcpmGapLow(-10);
        interval.setEcpmGapHigh(10);
        interval.setOrdinate(7);
        AutoStrategyConfig.AutoStrategyConfigItem item = new AutoStrategyConfig.AutoStrategyConfigItem();
        item.setAutoStrategyDetails(new ArrayList<>(Collections.singletonList(interval)));
        AutoStrategyManager.SelectedStrategy strategy = AutoStrategyManager.SelectedStrategy.create("1", 5, 0, "csj");
        // item is assigned after create, which attaches the single interval with ordinate 7 to the
        // csj strategy.
        strategy.item = item;
        StatisticsAdBean first = bid("1");
        // first has priority "1" and second has an empty priority, which is the bid that should
        // get no interval.
        StatisticsAdBean second = bid("");
        BidCacheManager manager = new BidCacheManager();
        manager.recordPending(first, 1, "csj");
        manager.recordPending(second, 2, "csj");
        // init runs after both records, so it must set levels on the bids kept until now.
        manager.init(Collections.singletonMap("csj", strategy), 1);
        // The first bid gets ordinate 7. The second stays at 0, so nothing carried over from the
        // bid recorded before it.
        assertEquals(7, first.getWtfLevel());
        assertEquals(0, second.getWtfLevel());
    }

    /** A load kept until the strategies are known gets the interval of its own source, not that of the bid kept before it. */
    @Test
    public void keptLoadGetsItsOwnSourcesInterval() {
        onWifi();
        Map<String, AutoStrategyManager.SelectedStrategy> strategies = new HashMap<>();
        strategies.put("csj", strategy("csj", 7));
        strategies.put("gdt", strategy("gdt", 3));
        StatisticsAdBean load = bid("1");
        // The source is changed to gdt after bid set csj, so only the gdt strategy, with ordinate
        // 3, matches this load.
        load.setSourceId("gdt");
        BidCacheManager manager = new BidCacheManager();
        // A pending csj bid is recorded first. If the load took that bid's interval, it would read
        // 7.
        manager.recordPending(bid("1"), 1, "csj");
        manager.recordBid(load, 0, 0, 0);
        manager.init(strategies, 1);
        // The load gets 3 from its own gdt source, not 7 from the csj bid kept before it.
        assertEquals(3, load.getWtfLevel());
    }

    private static AutoStrategyManager.SelectedStrategy strategy(String sourceId, int ordinate) {
        AutoStrategyConfig.EcpmInterval interval = new AutoStrategyConfig.EcpmInterval();
        interval.setEcpmGapLow(-10);
        interval.setEcpmGapHigh(10);
        interval.setOrdinate(ordinate);
        AutoStrategyConfig.AutoStrategyConfigItem item = new AutoStrategyConfig.AutoStrategyConfigItem();
        item.setAutoStrategyDetails(new ArrayList<>(Collections.singletonList(interval)));
        AutoStrategyManager.SelectedStrategy strategy = AutoStrategyManager.SelectedStrategy.create("1", 5, 0, sourceId);
        strategy.item = item;
        return strategy;
    }

    private static StatisticsAdBean bid(String priority) {
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setStgType("1");
        bean.setSourceId("csj");
        bean.setPriority(priority);
        bean.setAdEcpm(5);
        return bean;
    }
}
