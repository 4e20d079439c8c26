/*
 * Maps the global ad configuration JSON onto public fields and nested static classes through
 * fastjson, with JSONField naming each JSON key. Nested classes cover pool membership, frequency
 * and bid-cache settings, per ad type timing, channel concurrency and per-platform impression
 * limits. Apart from the createDefault factory, the only logic is listToString, a helper that
 * renders any list as text.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.calvevan.app.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfigBean {

    /**
     * Status values: 1 enables, 0 disables.
     */
    public static final int STATUS_ENABLE = 1;
    public static final int STATUS_DISABLE = 0;

    /**
     * Base and high pool lists share the BasePoolConfig shape; each item ties a poolId to its
     * position ids and one adType.
     */
    @JSONField(name = "basePoolConfigList")
    public List<BasePoolConfig> basePoolConfigList;

    @JSONField(name = "highPoolConfigList")
    public List<BasePoolConfig> highPoolConfigList;


    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;
    @JSONField(name = "ip")
    public String ip;


    /**
     * Neither this nor waterfallDropNum has a JSONField annotation, so fastjson reads them under
     * their own field names.
     */
    public ChannelConcurrentConfig channelConcurrentConfig;

    public int waterfallDropNum;

    @JSONField(name = "appSourceConfig")
    public String  appSourceConfig;
    /**
     * Boxed Integer, so it stays null when uploadRate is missing, unlike the int fields that fall
     * back to 0.
     */
    @JSONField(name = "uploadRate")
    public Integer sourceRequestRate;
    @JSONField(name = "uploadMissPosition")
    public List<String> sourceRequestUploadMissPosition;
    /**
     * The JSON key uploadMarkStatus is read into this int.
     */
    @JSONField(name = "uploadMarkStatus")
    public int onlySpecialGroupUploadStatistics;
    @JSONField(name = "filterEventList")
    public List<String> filterUploadEventList;


    @JSONField(name = "adReqFreqConfigDto")
    public AdFrequencyConfig adFrequencyConfig;

    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> configs;

    @JSONField(name = "closePositionList")
    public List<String> closePositionList;


    @JSONField(name = "ksMediaId")
    public String ksMediaId;

    @JSONField(name = "projectId")
    public String projectId;


    /**
     * Keys wiPrice and faPrice fill winPrice and lossPrice, both kept as strings.
     */
    @JSONField(name = "wiPrice")
    public String winPrice;
    @JSONField(name = "faPrice")
    public String lossPrice;

    @JSONField(name = "impressionLimits")
    public List<ImpressionLimitConfig> impressionLimits;


    @JSONField(name = "bidCacheLimit")
    public int bidCacheLimit;
    /**
     * The JSON key bidCacheTime is read into bidCacheTimeMinute.
     */
    @JSONField(name = "bidCacheTime")
    public int bidCacheTimeMinute;

    public static String listToString(List<?> list) {
        // Example: a list of "a" and "b" gives the opening token, a, separator, b, separator, then
        // the closing token, so a separator also trails the last item.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("dg=="));
        // A null or empty list yields only the opening and closing tokens; a null element inside a
        // non-empty list throws NullPointerException at toString.
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                builder.append(item.toString());
                builder.append(StringDecoder.decode("ARE="));
            }
        }
        String result = builder.append(StringDecoder.decode("cA=="))
                .toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static class BasePoolConfig {
        @JSONField(name = "poolId")
        public String poolId;
        @JSONField(name = "positionId")
        public List<String> positionIds;
        @JSONField(name = "adType")
        public int adType;

    }

    public static class EcpmTypeConfig {
        @JSONField(name = "positionType")
        public int positionType;
        /**
         * Boxed Double, so ecpm is null when the key is absent.
         */
        @JSONField(name = "ecpm")
        public Double ecpm;

    }

    public static class AdFrequencyConfig {
        @JSONField(name = "freqTime")
        public int freqTime;
        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;
        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;
        @JSONField(name = "bidCacheStatus")
        public boolean bidCacheStatus;
        @JSONField(name = "clientBid")
        public boolean clientBid;
        @JSONField(name = "shareStatus")
        public boolean shareStatus;
        /**
         * shareEcpm is a Double and may be null, unlike the boolean and int settings, which
         * default to false and 0.
         */
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;
        @JSONField(name = "unusedSharePoolPositionList")
        public List<String> unusedSharePoolPositionList;
        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;
        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;
        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;
        @JSONField(name = "firstUnshowRecycleStatus")
        public int firstUnshowRecycleStatus;

        /**
         * Each EcpmTypeConfig pairs a positionType with an ecpm value.
         */
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<EcpmTypeConfig> highPriceUnShowRecycleFields;
    }

    public static class PositionAdTypeConfig {
        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "id")
        @Deprecated
        public int id;
        @JSONField(name = "expireTime")
        public int expireTime;

        @JSONField(name = "overTime")
        public int overTime;

        /**
         * Sets expireTime to 30 and overTime to 5000, and leaves adType and id at 0.
         */
        public static PositionAdTypeConfig createDefault() {
            PositionAdTypeConfig config = new PositionAdTypeConfig();
            config.expireTime = 30;
            config.overTime = 5000;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return config;
        }
    }

    public static class ChannelConcurrentConfig {
        /**
         * All five values are plain ints with no JSONField annotation, read by field name and 0
         * when missing.
         */
        public int concurrency;
        public int batchSize;
        public int interval;
        public int limit;
        public int timeout;
    }

    public static final class ImpressionLimitConfig {
        /**
         * Groups the platform limits that apply to one adPositionType string.
         */
        @JSONField(name = "adPositionType")
        public String adPositionType;

        @JSONField(name = "platformLimits")
        public List<ImpressionLimitPlatform> platformLimits;

    }

    public static final class ImpressionLimitPlatform {
        @JSONField(name = "limitedPlatform")
        public String limitedPlatform;
        /**
         * limitedTime and limitedBidding default to 0 and false when absent.
         */
        @JSONField(name = "limitedTime")
        public int limitedTime;

        @JSONField(name = "limitedBidding")
        public boolean limitedBidding;
    }
}
