/*
 * Chooses an auto-pricing strategy for an ad slot from the cached AutoStrategyConfig. hasStrategy,
 * selectStrategy and resolveStrategy each look up a strategy table through findTables, ask the
 * shared StrategyController to fetch again when that table has no items, and then check whether
 * items exist. Ad source type 5 selects the table by position type, and every other source selects
 * it by strategy id. resolveStrategy picks the first item that lists the wanted platform and whose
 * bid range holds the eCPM, and findEcpmInterval then uses that result's eCPM as the centre for
 * picking a detail interval.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.StrategyController;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;

import java.util.Iterator;

/**
 * Auto策略管理器
 */
public class AutoStrategyManager {

    // 默认平台
    private static final String defaultPlatform = StringDecoder.decode("");

    /**
     * Created lazily and read only through getController, so callers share one instance.
     */
    private static StrategyController controller;

    /**
     * Synchronized so that concurrent first calls do not both run the null check and assign the
     * field twice.
     */
    private static synchronized StrategyController getController() {
        if (controller == null) {
            controller = StrategyController.getInstance();
        }
        StrategyController result = controller;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * True only for a non-null table with at least one item; a null table, a null list or an empty
     * list gives false.
     */
    private static boolean hasStrategyTables(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        boolean matched =  tables == null
                || tables.getAdAutoStrategyTables() == null
                || tables.getAdAutoStrategyTables().size() <= 0 ? false : true;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return matched;
    }

    // 处理ad_auto_strategy_table，如果ad_table为空则重新拉取
    private static void fetchStrategy(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        // A null table is skipped, and a table whose item list is null or empty is fetched again
        // using its own id and url.
        if (tables != null
                && (tables.getAdAutoStrategyTables() == null || tables.getAdAutoStrategyTables().size() == 0)) { // 重新拉取自动策略
            StringDecoder.decode("");
            String tag = StringDecoder.decode("") + tables.getAutoStrategyId() + StringDecoder.decode("");
            getController().fetchStrategy(tables.getAutoStrategyId(), tables.getUrl());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Item may be null when selectStrategy falls back; ecpm is kept so that findEcpmInterval can
     * use it as the centre.
     */
    private static SelectedStrategy buildResult(String strategyId, String slotId,
                                                AutoStrategyConfig.AutoStrategyConfigItem item, double ecpm) {
        SelectedStrategy result = new SelectedStrategy();
        result.strategyId = strategyId;
        result.slotId = StringDecoder.decode("").equals(slotId) ? StringDecoder.decode("") : slotId;
        result.item = item;
        result.ecpm = ecpm;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Half-open range [min, max) with the bounds accepted in either order. With low 10, high 2 and
     * value 5, min is 2 and max is 10, so the result is true; a value of 10 gives false, and equal
     * bounds never match.
     */
    private static boolean isInRange(double value, double low, double high) {
        double min = Math.min(low, high);
        double max = Math.max(low, high);
        boolean b1 = value >= min && value < max;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return b1;
    }

    /**
     * 根据策略id以及广告位类型 返回当前广告位是否采用自动调价策略
     */
    public static boolean hasStrategy(int adSourceType, String strategyId, int adPositionType) {
        // Looking up the table also triggers a fetch when the table is empty, so calling this can
        // start a network refresh.
        AutoStrategyConfig.AutoStrategyConfigTables tables =
                findTables(adSourceType, AdCacheStore.getAutoStrategyConfig(), strategyId, adPositionType);
        if(tables != null) {
            fetchStrategy(tables);
        }
        // Depends only on whether the table has items, not on any platform or eCPM match.
        boolean strategyTables = hasStrategyTables(tables);
        for (int i10 = 0; i10 < 10; i10++) {
        }
        return strategyTables;
    }

    /**
     * 根据ecpm选取需要的平台，策略。若发生策略没有命中，默认返回当前参数
     */
    @NonNull
    public static SelectedStrategy selectStrategy(int adSourceType, @Nullable String strategyId, int adPositionType, double ecpm, String slotId) {
        // A null from resolveStrategy is replaced by a result with no item, so this never returns
        // null and still carries the caller's strategyId, slotId and ecpm.
        SelectedStrategy strategy =
                resolveStrategy(adSourceType, strategyId, adPositionType, ecpm, slotId);
        if (strategy == null) {
            strategy = buildResult(strategyId, slotId, null, ecpm);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return strategy;
    }

    /**
     * 获取最终的策略，未命中时返回null
     */
    public static SelectedStrategy resolveStrategy(int adSourceType, @Nullable String strategyId, int adPositionType, double ecpm, String slotId) {
        AutoStrategyConfig.AutoStrategyConfigTables tables =
                findTables(adSourceType, AdCacheStore.getAutoStrategyConfig(), strategyId, adPositionType);
        if (tables != null) {
            fetchStrategy(tables);
        }
        // The platform that is matched against each item's platform list; one slotId value is
        // mapped to the default platform instead.
        String searchPlatform = StringDecoder.decode("").equals(slotId) ? defaultPlatform : slotId;
        SelectedStrategy result = null;
        boolean hasStratTables = hasStrategyTables(tables);
        if (hasStratTables) {
            // 是否有包含该平台的策略项
            boolean find = false;
            // Items are checked in list order, and the first one that matches both platform and
            // range wins.
            for (AutoStrategyConfig.AutoStrategyConfigItem item : tables.getAdAutoStrategyTables()) {
                if (item.getAdPlatforms() != null && item.getAdPlatforms().size() > 0 && item.getAdPlatforms().contains(searchPlatform)) {
                    find = true;
                    // find is set as soon as an item lists the platform, even when its range
                    // misses. With the platform listed only in an item covering [1, 5) and an ecpm
                    // of 8, find is true, no result is built, the default-platform pass is
                    // skipped, and null is returned.
                    if (isInRange(ecpm, item.getBidPriceLow(), item.getBidPriceHigh())) {
                        result = buildResult(tables.getAutoStrategyId(), slotId, item, ecpm);
                        break;
                    }
                }
            }

            // 没有包含该平台的策略项时按默认平台匹配
            if (!find) {
                // Runs only when no item names the requested platform at all, and matches items
                // that list the default platform.
                for (AutoStrategyConfig.AutoStrategyConfigItem item : tables.getAdAutoStrategyTables()) {
                    if (item.getAdPlatforms() != null && item.getAdPlatforms().size() > 0 && item.getAdPlatforms().contains(defaultPlatform)) {
                        if (isInRange(ecpm, item.getBidPriceLow(), item.getBidPriceHigh())) {
                            result = buildResult(tables.getAutoStrategyId(), slotId, item, ecpm);
                            break;
                        }
                    }
                }
            }
        }
        for (int i18 = 0; i18 < 10; i18++) {
        }
        return result;
    }

    /**
     * Needs a strategy with an item and detail list and an ecpm of at least 0, otherwise it
     * returns null. Interval gaps are offsets from strategy.ecpm: with a centre of 10 and gaps of
     * -2 and 3 the range is [8, 13), so 12 matches and 13 does not. The first matching interval is
     * returned.
     */
    @Nullable
    public static AutoStrategyConfig.EcpmInterval findEcpmInterval(double ecpm, SelectedStrategy strategy) {
        AutoStrategyConfig.EcpmInterval result = null;
        if (strategy != null && strategy.item != null && strategy.item.getAutoStrategyDetails() != null && ecpm >= 0) {
            double centerEcpm = strategy.ecpm;
            for (AutoStrategyConfig.EcpmInterval interval : strategy.item.getAutoStrategyDetails()) {
                if (isInRange(ecpm, centerEcpm + interval.getEcpmGapLow(), (centerEcpm + interval.getEcpmGapHigh()))) {
                    result = interval;
                    break;
                }
            }
        }
        for (int i22 = 0; i22 < 10; i22++) {
        }
        return result;
    }

    /**
     * Keeps types 1 to 6 and 8 unchanged and maps anything else, such as 0 or 7, to -1. An unknown
     * type can therefore match only a table whose own position type is -1.
     */
    private static int checkPositionType(int adPositionType) {
        if (adPositionType == 1
                || adPositionType == 2
                || adPositionType == 3
                || adPositionType == 4
                || adPositionType == 5
                || adPositionType == 6
                || adPositionType == 8) {
            for (int i24 = 0; i24 < 10; i24++) {
            }

            return adPositionType;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return -1;
    }

    @Nullable
    private static AutoStrategyConfig.AutoStrategyConfigTables findTables(int adSourceType, AutoStrategyConfig autoStrategyConfig, @Nullable String strategyId, int adPositionType) {
        // The checked position type is used only for ad source type 5.
        int positionType = checkPositionType(adPositionType);
        AutoStrategyConfig.AutoStrategyConfigTables result = null;
        // For source type 5 the strategyId is ignored, and the first table whose position type
        // equals the checked value is used.
        if (adSourceType == 5) {
            if (autoStrategyConfig != null && autoStrategyConfig.getAutoV2Strategies() != null && autoStrategyConfig.getAutoV2Strategies().size() > 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");

                for (AutoStrategyConfig.AutoStrategyConfigTables v2Strategey : autoStrategyConfig.getAutoV2Strategies()) {
                    if (positionType == v2Strategey.getAdPositionType()) {
                        result = v2Strategey;
                        break;
                    }
                }
            }
        } else {
            // 广告位策略的ID都不能为空
            if (!TextUtils.isEmpty(strategyId) && autoStrategyConfig != null && autoStrategyConfig.getAutoV2Strategies() != null) {
                for (AutoStrategyConfig.AutoStrategyConfigTables v2Strategey : autoStrategyConfig.getAutoV2Strategies()) {
                    if (strategyId.equals(v2Strategey.getAutoStrategyId())) {
                        result = v2Strategey;
                        break;
                    }
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }


    /**
     * 策略的选取结果
     */
    public static final class SelectedStrategy {
        /**
         * 开启自动调价的策略id
         */
        public String strategyId;
        /**
         * Set by create; buildResult leaves it null.
         */
        public String adPlatform;
        /**
         * buildResult stores the caller's slotId, with one value swapped for a constant, while
         * create fills it with adPlatform.
         */
        public String slotId;
        public String platform;
        /**
         * Set by create, which also copies it into ecpm; buildResult leaves it at 0.
         */
        public double bidPrice;
        /**
         * 选取策略时的eCPM
         */
        public double ecpm;

        /**
         * Set by create; buildResult leaves it at 0.
         */
        public double ecpmFloor;

        /**
         * 匹配的自动调价价格空间
         */
        public AutoStrategyConfig.AutoStrategyConfigItem item;

        /**
         * Builds a result from a bid without an item, so findEcpmInterval returns null for it.
         * adPlatform fills platform and slotId as well, and bidPrice also becomes ecpm.
         */
        public static SelectedStrategy create(String strategyId,
                                              double bidPrice, double ecpmFloor, String adPlatform
        ) {
            SelectedStrategy result = new SelectedStrategy();
            result.strategyId = strategyId;
            result.bidPrice = bidPrice;
            result.ecpmFloor = ecpmFloor;
            result.adPlatform = adPlatform;
            result.platform = adPlatform;
            result.slotId = adPlatform;
            result.ecpm = bidPrice;

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }

        /**
         * Includes the bid bounds only when item is present, but item is appended in both cases
         * and prints as null when absent.
         */
        public String describe() {
            String string_d = StringDecoder.decode("") + ecpm + (item == null ? "" : StringDecoder.decode("") + item.getBidPriceLow()
                    + StringDecoder.decode("") + item.getBidPriceHigh())
                    + StringDecoder.decode("") + item;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return string_d;
        }
    }
}
