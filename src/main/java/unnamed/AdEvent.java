/*
 * Carries one ad show or click for statistics as immutable package-visible fields. The chained
 * setters of Builder fill them, build copies them once, and AdEventDispatcher logs the result
 * through toString.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

/**
 * 一次广告展示或点击，交给 UROI 统计
 */
public final class AdEvent {

    final String adId;
    final UROIAdEnum.Operate operate;
    final UROIAdEnum.ADN adn;
    final boolean show;
    final String sourceId;
    final String sdkVersion;
    final String token;
    final UROIAdEnum.UnionType unionType;
    final String price;

    /**
     * Copies every builder field, so later setter calls do not touch events already built. Unset
     * fields stay null or false.
     */
    private AdEvent(Builder builder) {
        adId = builder.adId;
        operate = builder.operate;
        adn = builder.adn;
        show = builder.show;
        sourceId = builder.sourceId;
        sdkVersion = builder.sdkVersion;
        token = builder.token;
        unionType = builder.unionType;
        price = builder.price;
    }

    @Override
    public String toString() {
        // Joins six fields with spaces and leaves out show, sdkVersion and token. An unset field
        // prints as null, for example "null null ad1 null null null".
        return operate + " " + adn + " " + adId + " " + sourceId + " " + unionType + " " + price;
    }

    /**
     * Each setter returns the same builder. A field set twice keeps its last value.
     */
    public static final class Builder {
        private String adId;
        private UROIAdEnum.Operate operate;
        private UROIAdEnum.ADN adn;
        private boolean show;
        private String sourceId;
        private String sdkVersion;
        private String token;
        private UROIAdEnum.UnionType unionType;
        private String price;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public Builder setShow(boolean show) {
            this.show = show;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        /**
         * Each call yields a separate event from the builder's current values.
         */
        public AdEvent build() {
            return new AdEvent(this);
        }
    }
}
