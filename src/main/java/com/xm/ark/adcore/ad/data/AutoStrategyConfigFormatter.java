/*
 * Builds a one-line log text of the automatic bidding config: each strategy id followed by the
 * size of its table list, separated by spaces.
 */
package com.xm.ark.adcore.ad.data;

/**
 * 自动调价配置的日志文本：每个策略的 id 和价格表条数
 */
public final class AutoStrategyConfigFormatter {

    private AutoStrategyConfigFormatter() {
    }

    public static String format(AutoStrategyConfig config) {
        StringBuilder sb = new StringBuilder();
        if (config != null && config.getAutoV2Strategies() != null) {
            for (AutoStrategyConfig.AutoStrategyConfigTables tables : config.getAutoV2Strategies()) {
                sb.append(tables.getAutoStrategyId()).append(':')
                        .append(tables.getAdAutoStrategyTables() != null ? tables.getAdAutoStrategyTables().size() : 0)
                        .append(' ');
            }
        }
        // Example: id a with 3 tables and id b with a null list give "a:3 b:0"; trim drops the
        // trailing space.
        return sb.toString().trim();
    }
}
