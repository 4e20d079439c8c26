/*
 * Converts a protobuf strategy read from a local file into AutoStrategyConfigTables. Each protobuf
 * table becomes one AutoStrategyConfigItem holding its abscissa, bid price range and platform
 * list. Each of that table's eCPM intervals becomes one EcpmInterval with its gap bounds,
 * probability and ordinate. Tables and intervals keep their order.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;

/**
 * 本地策略文件（protobuf）转成自动调价配置表
 */
public final class AutoStrategyConverter {

    private AutoStrategyConverter() {
    }

    public static AutoStrategyConfig.AutoStrategyConfigTables convert(AdAutoStrategyProto.AdAutoStrategy strategy) {
        AutoStrategyConfig.AutoStrategyConfigTables tables = new AutoStrategyConfig.AutoStrategyConfigTables();
        tables.setAutoStrategyId(strategy.getAutoStrategyId());
        tables.setAdPositionType(strategy.getAdPositionType());
        // Always a non-null list, which is empty when the strategy has no tables.
        ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> items = new ArrayList<>();
        for (AdAutoStrategyProto.AdAutoStrategyTable table : strategy.getAdAutoStrategyTablesList()) {
            AutoStrategyConfig.AutoStrategyConfigItem item = new AutoStrategyConfig.AutoStrategyConfigItem();
            item.setAbscissa(table.getAbscissa());
            item.setBidPriceHigh(table.getBidPriceHigh());
            item.setBidPriceLow(table.getBidPriceLow());
            // Copied into a new ArrayList, so the result can be changed without touching the
            // protobuf message.
            item.setAdPlatforms(new ArrayList<>(table.getAdPlatformsList()));
            // A new list is built for each table, so no two items share an interval list.
            ArrayList<AutoStrategyConfig.EcpmInterval> intervals = new ArrayList<>();
            for (AdAutoStrategyProto.EcpmInterval detail : table.getAutoStrategyDetailsList()) {
                AutoStrategyConfig.EcpmInterval interval = new AutoStrategyConfig.EcpmInterval();
                interval.setEcpmGapHigh(detail.getEcpmGapHigh());
                interval.setEcpmGapLow(detail.getEcpmGapLow());
                interval.setProbability(detail.getProbability());
                interval.setOrdinate(detail.getOrdinate());
                intervals.add(interval);
            }
            item.setAutoStrategyDetails(intervals);
            items.add(item);
        }
        tables.setAdAutoStrategyTables(items);
        return tables;
    }
}
