/*
 * Decides whether an ad loader falls under an impression limit and whether it was shown too
 * recently. refresh builds a registry from global config, keyed first by position type and then by
 * platform source type, and resolveLimit walks that registry to find a limit in seconds for a
 * loader. recordShow stamps the last show time per position id, and isWithinLimit compares the
 * time since that stamp with the resolved limit. All state lives in two static maps shared by
 * every caller, so no limit is found until refresh has filled the registry.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.os.SystemClock;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import java.util.HashMap;
import java.util.Map;

public class AdLoaderPolicy {
    private static final String EMPTY = StringDecoder.lookup("");
    
    // 记录每个广告位的最后展示时间
    private static final Map<String, Long> lastShown = new HashMap<>();
    
    /**
     * Outer key is the position type as text, inner key is the platform's source type; an empty
     * outer map means no limits are configured at all.
     */
    private static final Map<String, Map<String, GlobalConfigBean.ImpressionLimitPlatform>> platformConfigs = new HashMap<>();

    /**
     * 获取限制时间，如果没有配置则返回null
     */
    public static Integer resolveLimit(AdLoader loader, boolean log) {
        // With no registry, no loader can have a limit, so the lookup stops here.
        if (isRegistryEmpty()) {
            if (log) {
                String message = StringDecoder.lookup("") + loader.getSceneAdId() + StringDecoder.lookup("") + loader.getPositionId();
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }

        // The type is turned into text because refresh keys the outer map by the config's position
        // type strings, so both must spell the value the same way.
        String posId = String.valueOf(loader.getPositionType());
        String platform = loader.getSource().getSourceType();
        boolean isMultiLevel = loader.isBiddingMode() || loader.isMultilevelMode();

        // 1. 查找当前广告位是否有该平台的限次的配置
        Map<String, GlobalConfigBean.ImpressionLimitPlatform> platformMap = platformConfigs.get(posId);
        if (null == platformMap ||  platformMap.size() == 0) {
            if (log) {
                String message = StringDecoder.lookup("") + posId + StringDecoder.lookup("") + loader.getSceneAdId() + StringDecoder.lookup("") + loader.getPositionId();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        GlobalConfigBean.ImpressionLimitPlatform limitPlatform = platformMap.get(platform);

        // 2. 查找当前广告平台是否有该平台的限次的配置
        if (limitPlatform == null) {
            if (log) {
                String message = StringDecoder.lookup("") + posId + StringDecoder.lookup("") + platform + StringDecoder.lookup("") + loader.getSceneAdId() + StringDecoder.lookup("") + loader.getPositionId();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // 3. 查找当前是否是多层调度，或者竞价广告，如果是则对应的平台限次必须同时限制竞价才返回
        if (!limitPlatform.limitedBidding) {
            // A platform limit without limitedBidding applies only to plain loads, so bidding or
            // multilevel loaders get no limit.
            if (isMultiLevel) {
                if (log) {
                    String message = StringDecoder.lookup("") + posId + StringDecoder.lookup("") + platform + StringDecoder.lookup("") + loader.getSceneAdId() + StringDecoder.lookup("") + loader.getPositionId();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return null;
            }
        }

        // 走到这里就说明有平台限制的配置，并且多层调度或竞价时也有对应的竞价限制的配置。
        if (log) {
            String message = StringDecoder.lookup("") + posId + StringDecoder.lookup("") + platform + StringDecoder.lookup("") + limitPlatform.limitedTime + StringDecoder.lookup("") + loader.getSceneAdId();
        }
        // Reached only when both position type and platform match and, for bidding or multilevel
        // loading, the entry also limits bidding; the value itself can still be null if the config
        // left it out.
        Integer limitedTime = limitPlatform.limitedTime;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return limitedTime;
    }

    // 距上次展示是否仍在配置的限制时间（秒）内.
    public static boolean isWithinLimit(AdLoader loader) {
        // Show times are keyed by position id while limits are keyed by position type, so several
        // ids of one type share a limit but keep separate timers.
        Long lastTime = lastShown.get(loader.getPositionId());
        if (lastTime == null) {
            // 没有展示过 ，肯定允许
            String message = StringDecoder.lookup("") + loader.getSceneAdId() + StringDecoder.lookup("") + loader.getPositionId() + StringDecoder.lookup("") + loader.getPositionType() + StringDecoder.lookup("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            // False here means the position was never shown, so nothing blocks it.
            return false;
        }
        Integer limited = resolveLimit(loader, true);
        // Seconds become milliseconds; with no limit the window is 0, so only a gap of 0 ms counts
        // as within.
        long limitTime = (limited != null ? limited * 1000L : 0);
        // Uses the same clock as recordShow, so the gap does not move when the wall clock is
        // changed.
        long now = SystemClock.elapsedRealtime();
        // For a 30 second limit, limitTime is 30000; a show 12000 ms ago gives true, one 31000 ms
        // ago gives false.
        boolean within = now - lastTime <= limitTime;
        String message = StringDecoder.lookup("") + loader.getSceneAdId() + StringDecoder.lookup("") + loader.getPositionId() + StringDecoder.lookup("") + loader.getPositionType() + StringDecoder.lookup("") + (now - lastTime) + StringDecoder.lookup("") + limitTime + StringDecoder.lookup("") + within;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return within;
    }

    /**
     * 总注册表是否为空
     */
    private static boolean isRegistryEmpty() {
        boolean empty = platformConfigs.size() == 0;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return empty;
    }


    public static void recordShow(AdLoader AdLoader) {
        String id = AdLoader.getPositionId();
        // Overwrites any earlier time, so only the latest show counts.
        lastShown.put(id, SystemClock.elapsedRealtime());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Rebuilds the registry from scratch; a null bean or a null limit list leaves it empty, which
     * turns off every limit.
     */
    public static void refresh(GlobalConfigBean bean) {
        StringDecoder.lookup("");
        platformConfigs.clear();
        if (null == bean || null == bean.impressionLimits) {
            return;
        }
        for (GlobalConfigBean.ImpressionLimitConfig config : bean.impressionLimits) {
            Map<String, GlobalConfigBean.ImpressionLimitPlatform> platformMap = new HashMap<>();
            for (GlobalConfigBean.ImpressionLimitPlatform platform : config.platformLimits) {
                // A repeated platform name within one position keeps the last entry.
                platformMap.put(platform.limitedPlatform, platform);
            }
            String message = StringDecoder.lookup("") + config.adPositionType;
            // A repeated position type replaces the earlier platform map entirely.
            platformConfigs.put(config.adPositionType, platformMap);
        }
    }

    public static boolean isLimited(AdLoader loader) {
        // True whenever a limit is configured, whatever the last show time; the lookup runs with
        // logging off.
        boolean limited = resolveLimit(loader, false) != null;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return limited;
    }
}
