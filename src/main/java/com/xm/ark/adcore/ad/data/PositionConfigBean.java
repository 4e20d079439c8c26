/*
 * Holds one ad position's configuration, as read by fastjson: a pool-level bean with strategy,
 * cache and frequency settings, plus two lists of PositionConfigItem entries, one for ordinary
 * configs and one for bidding configs. JSONField annotations map wire keys that often differ from
 * the field names, and mark derived or cache-origin members as not serialized. Lombok @Data
 * supplies the accessors that the hand-written helpers and both toString methods read. Each item
 * derives an effective ecpm, a default bidding type and a lazily built frequency-record key from
 * its own fields, while the outer bean classifies strategy types and reports whether it holds any
 * configs.
 */
package com.xm.ark.adcore.ad.data;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 单个广告配置
 */
@Data
public class PositionConfigBean implements Serializable {


    /**
     * One candidate ad inside a position, also Serializable, carrying its own copies of strategy,
     * position and display settings alongside the pool-level ones.
     */
    @Data
    @NoArgsConstructor
    public static class PositionConfigItem implements Serializable {
        /**
         * ecpm预估价格
         */
        @JSONField(name = "ecpm")
        private Double thirdEcpm;

        private String adProductID;
        private String adPositionID;

        /**
         * When non-empty, vAdPosId takes the place of adPositionID in the frequency-record key
         * built by getRecordShowCountKey.
         */
        private String vAdPosId;

        private String vadPosName;
        /**
         * 策略ID
         */
        private String stgId;
        /**
         * 策略名称
         */
        private String stgName;
        //优先组ID
        private String crowdId;

        /**
         * 自增策略ID
         */
        private String autoStrategyId;

        private String moduleId;

        private String moduleName;
        private String cpAdPosId;
        /**
         * 运营位名称
         */
        private String adPosName;

        private String adPositionTypeName;

        private String adPlatform;
        /**
         * 渠道广告ID
         */
        private String adId;
        private String adName;

        @Deprecated
        private boolean useModule;

        private int bidStrategyType;

        private int autoStrategyType;

        /**
         * 广告位类型
         */
        private int adPositionType;

        /**
         * 广告类型
         */
        @JSONField(name = "adType")
        private int adType;

        private String adTypeName;

        /**
         * 关联频次key
         */
        private String recordShowCountKey;

        private String ip;

        /**
         * Field initializers such as adStyle 2, screenAdCountDown 3 and bestWaiting 10000 stay in
         * effect when the incoming JSON omits the key, since only keys that are present get
         * assigned.
         */
        @JSONField(name = "adStyle")
        private int adStyle = 2;

        private int errorClickRate;
        // 广告位倒计时配置
        private int screenAdCountDown = 3;

        //最优超时时间
        @JSONField(name = "bestWaiting")
        private long bestWaiting = 10000;

        private long parentBestWaiting;

        //显示二次排序
        @JSONField(name = "outSort")
        private int priorityS;

        //广告二次排序
        @JSONField(name = "inSort")
        private int weightL;

        private boolean multiLvPrice;

        //使用ICON
        private boolean useIcon = false;

        // 最大显示次数
        private int maxShowCount = 0;

        // 限制频次 ecpm价格
        private int ecpmLimit = Integer.MAX_VALUE;

        //广告属性配置
        @JSONField(name = "property")
        private int property;

        /**
         * 静音配置
         */
        private int muted = MUTED_NO_CONFIG;
        /**
         * 是否support 分享
         */
        private boolean openShare;

        /**
         * revealEcpm is the fallback price used by getEcpmPrice when thirdEcpm, read from the JSON
         * key ecpm, is null or zero.
         */
        @JSONField(name = "revealEcpm")
        private double revealEcpm;

        /**
         * 摇一摇状态
         */
        @JSONField(name = "shakeStatus")
        private boolean shakeStatus;

        /**
         * 竞价类型
         */
        @JSONField(name = "biddingType")
        private int biddingType;

        /**
         * 获取ecpm价格
         *
         * @return ecpm 价格
         */
        @JSONField(serialize = false)
        public double getEcpmPrice() {
            // A null thirdEcpm is treated as 0 so that unboxing cannot throw. For example,
            // thirdEcpm null with revealEcpm 12.5 gives 12.5, while thirdEcpm 30.0 gives 30.0
            // whatever revealEcpm holds.
            double price = getThirdEcpm() == null ? 0d : getThirdEcpm();
            if (price == 0d) {
                price = getRevealEcpm();
            }
            return price;
        }

        /**
         * Marked not serialized so that this derived value is not written out as an extra key. A
         * biddingType of zero or below falls back to 1, for example 0 gives 1 and 3 gives 3.
         */
        @JSONField(serialize = false)
        public int getBiddingTypeByDefault() {
            return getBiddingType() > 0 ? getBiddingType() : 1;
        }

        /**
         * Because this getter is hand-written, Lombok does not generate one. It returns null,
         * meaning no frequency record, unless both a show cap and an ecpm limit have been
         * configured.
         */
        public String getRecordShowCountKey() {
            if (maxShowCount == 0) {
                return null;
            }

            // Integer.MAX_VALUE is ecpmLimit's initial value, so it marks the limit as unset.
            if (ecpmLimit == Integer.MAX_VALUE) {
                return null;
            }

            // The key is built once and kept in the field. Later changes to crowdId, the position
            // ids or adId do not alter a key already stored, including one assigned through the
            // setter.
            if (recordShowCountKey == null) {
                String vAdPosId = getVAdPosId();
                if (TextUtils.isEmpty(vAdPosId)) {
                    // Without a virtual position id, the real adPositionID is used. Any null part
                    // is concatenated as the text null, as Java string concatenation does.
                    recordShowCountKey = crowdId + StringDecoder.decode("") + adPositionID + StringDecoder.decode("") + adId;
                } else {
                    recordShowCountKey = crowdId + StringDecoder.decode("") + vAdPosId + StringDecoder.decode("") + adId;
                }
            }

            return recordShowCountKey;
        }

        @Override
        public String toString() {
            // Lists selected fields in a fixed order, each joined by a decoded separator string.
            // Boolean fields are read through Lombok's is-prefixed getters.
            return StringDecoder.decode("")
                    + getAdProductID()
                    + StringDecoder.decode("")
                    + getAdPositionID()
                    + StringDecoder.decode("")
                    + getVAdPosId()
                    + StringDecoder.decode("")
                    + getBidStrategyType()
                    + StringDecoder.decode("")
                    + getAdPlatform()
                    + StringDecoder.decode("")
                    + getAdId()
                    + StringDecoder.decode("")
                    + getThirdEcpm()
                    + StringDecoder.decode("")
                    + getPriorityS()
                    + StringDecoder.decode("")
                    + getWeightL()
                    + StringDecoder.decode("")
                    + getMuted()
                    + StringDecoder.decode("")
                    + isOpenShare()
                    + StringDecoder.decode("")
                    + isShakeStatus()
                    + StringDecoder.decode("")
                    + getBiddingType()
                    + StringDecoder.decode("");
        }
    }

    /**
     * These are the values for the muted field on both the bean and its items, and 0 is the
     * initial value of both.
     */
    public static final int MUTED_NO_CONFIG = 0;
    public static final int MUTED_CONFIG_ON = 1;
    public static final int MUTED_CONFIG_OFF = 2;

    /**
     * 当前是否为自增策略
     *
     * @return 是否为自增策略
     */
    @JSONField(serialize = false)
    public boolean isAutoStrategy() {
        // Delegates to the static overload so that item-level autoStrategyType values are
        // classified by the same rule.
        return isAutoStrategy(autoStrategyType);
    }

    @JSONField(serialize = false)
    public static boolean isAutoStrategy(int autoStrategyType) {
        // Only types 2 and 5 count as auto strategies; for example 0, 1 and 3 all return false.
        return autoStrategyType == 2 || autoStrategyType == 5;
    }

    @JSONField(serialize = false)
    public boolean isBidStrategy() {
        // The decision is left to AdConfig.isOne, applied to the pool-level bidStrategyType.
        return AdConfig.isOne(bidStrategyType);
    }


    /**
     * 广告配置信息
     */
    @JSONField(name = "configs")
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    /**
     * Bidding candidates are kept apart from ordinary configs. Both lists start empty, so a
     * payload missing either key still leaves a non-null list.
     */
    @JSONField(name = "bidConfigs")
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();

    /**
     * 自增策略类型
     */
    private int autoStrategyType;

    private String autoStrategyId;

    /**
     * 竞价策略类型
     */
    private int bidStrategyType;


    //调用间隔时间
    @JSONField(name = "intervalTime")
    private int intervalTime;

    /**
     * 广告池ID
     */
    @JSONField(name = "adPoolId")
    private String adPoolId;

    @JSONField(name = "adPoolName")
    private String adPoolName;
    /**
     * 策略ID
     */
    @JSONField(name = "stgId")
    private String stgId;
    /**
     * 策略名称
     */
    @JSONField(name = "stgName")
    private String stgName;
    //人群包ID
    @JSONField(name = "crowdId")
    private String crowdId;

    @JSONField(name = "moduleId")
    private String moduleId;

    @JSONField(name = "moduleName")
    private String moduleName;

    /**
     * 虚拟运营位id
     */
    @JSONField(name = "vadPosId")
    private String vAdPosId;
    @JSONField(name = "vadPosName")
    private String vadPosName;

    @JSONField(name = "cpAdPosId")
    private String cpAdPosId;
    @JSONField(name = "audienceId")
    private String audienceId;
    @JSONField(name = "adPositionType")
    private int adPositionType;
    @JSONField(name = "adPositionTypeName")
    private String adPositionTypeName;
    @JSONField(name = "adPosName")
    private String adPosName;
    /**
     * Wire keys differ from field names here: cacheAfterShow, priceRatioStatus, supportCacheStatus
     * and highStatus fill the four cache flags, so renaming a field does not change its JSON key.
     */
    @JSONField(name = "cacheAfterShow")
    private boolean cacheEmptyAutoPush;
    @JSONField(name = "priceRatioStatus")
    private boolean cacheNotEmptyAutoBidding;
    @JSONField(name = "supportCacheStatus")
    private boolean enableCache;
    /**
     * 是否只缓存高ecpm的广告位
     */
    @JSONField(name = "highStatus")
    private boolean enableCacheHighEcpmAdPool;

    /**
     * 是否来源于缓存
     */
    @JSONField(name = "isCache", serialize = false)
    private boolean isConfigFromCache = false;


    // 最大显示次数
    @Deprecated
    @JSONField(name = "showLimit")
    private int showLimit = 0;

    /* 限制频次 ecpm价格  整形，最大值2147483647 */
    @Deprecated
    @JSONField(name = "ecpmLimit")
    private int ecpmLimit = Integer.MAX_VALUE;

    @JSONField(name = "ip")
    private String ip;

    private boolean usePreStg;

    private String limitStg;

    /**
     * limitPlatform and limitAdId have no initial value, so they stay null when absent from the
     * JSON.
     */
    private List<String> limitPlatform;

    private List<String> limitAdId;

    /**
     * 来源于缓存
     */
    @JSONField(serialize = false)
    private boolean isLocalCacheConfig;

    private boolean algStrategy;

    private Map<String, Double> predictEcpmMap;

    private String predictId;

    /**
     * 静音配置
     */
    private int muted = MUTED_NO_CONFIG;

    /**
     * Fields marked serialize false, such as this one, isConfigFromCache and isLocalCacheConfig,
     * are left out when the bean is written back to JSON.
     */
    @JSONField(serialize = false)
    private String useLocalStgReason;

    /**
     * 是否没有任何广告配置
     *
     * @return 普通配置与竞价配置是否都为空
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        // A null list counts as size 0, so a bean whose lists were set to null still reports empty
        // rather than throwing.
        int adSize = adConfig != null ? adConfig.size() : 0;
        int bidSzie = bidConfigs != null ? bidConfigs.size() : 0;
        return adSize == 0 && bidSzie == 0;
    }

    @Override
    public String toString() {
        // The nested lists print through each PositionConfigItem's own toString, so items appear
        // in the same field order as their own method gives.
        return StringDecoder.decode("")
                + getAdConfig()
                + StringDecoder.decode("")
                + getBidConfigs()
                + StringDecoder.decode("")
                + getAutoStrategyType()
                + StringDecoder.decode("")
                + getAutoStrategyId()
                + StringDecoder.decode("")
                + getBidStrategyType()
                + StringDecoder.decode("")
                + getAdPoolId()
                + StringDecoder.decode("")
                + getAdPoolName()
                + StringDecoder.decode("")
                + getIntervalTime()
                + StringDecoder.decode("")
                + getStgId()
                + StringDecoder.decode("")
                + getStgName()
                + StringDecoder.decode("")
                + getCrowdId()
                + StringDecoder.decode("")
                + getModuleId()
                + StringDecoder.decode("")
                + getModuleName()
                + StringDecoder.decode("")
                + getVAdPosId()
                + StringDecoder.decode("")
                + getVadPosName()
                + StringDecoder.decode("")
                + getCpAdPosId()
                + StringDecoder.decode("")
                + getAudienceId()
                + StringDecoder.decode("")
                + getAdPositionType()
                + StringDecoder.decode("")
                + getAdPositionTypeName()
                + StringDecoder.decode("")
                + getAdPosName()
                + StringDecoder.decode("")
                + isCacheEmptyAutoPush()
                + StringDecoder.decode("")
                + isCacheNotEmptyAutoBidding()
                + StringDecoder.decode("")
                + isEnableCache()
                + StringDecoder.decode("")
                + isEnableCacheHighEcpmAdPool()
                + StringDecoder.decode("")
                + getShowLimit()
                + StringDecoder.decode("")
                + getEcpmLimit()
                + StringDecoder.decode("")
                + getIp()
                + StringDecoder.decode("")
                + isUsePreStg()
                + StringDecoder.decode("")
                + getLimitStg()
                + StringDecoder.decode("")
                + getLimitPlatform()
                + StringDecoder.decode("")
                + getLimitAdId()
                + StringDecoder.decode("")
                + isLocalCacheConfig()
                + StringDecoder.decode("")
                + isAlgStrategy()
                + StringDecoder.decode("")
                + getPredictEcpmMap()
                + StringDecoder.decode("")
                + getPredictId()
                + StringDecoder.decode("")
                + getMuted()
                + StringDecoder.decode("");
    }
}
