/*
 * Holds the ad auto-strategy configuration as a tree of plain data holders. The top object keeps
 * two separate lists of strategy tables. Each table carries an id, a position type, a url and a
 * list of items. Each item carries an abscissa, a pair of bid prices, platform names and a list of
 * ecpm intervals. Setters store the references they are given and getters hand back the same
 * references, so callers share the lists. equals and hashCode walk the tree field by field, and
 * nested lists are compared element by element in order through the list's own equals.
 */
package com.xm.ark.adcore.ad.data;

import android.os.Build;

import com.calvevan.app.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyConfig {

    public static final int MANUAL_CONFIG = 2;
    public static final int AUTO_CONFIG = 5;

    /**
     * First list of strategy tables. It may be null: equals treats null as equal only to null, and
     * hashCode uses 43 in its place.
     */
    private ArrayList<AutoStrategyConfigTables> autoStrategies;

    /**
     * Second, independent list of strategy tables. It is compared and hashed separately from
     * autoStrategies, so two configs holding the same tables in different lists are not equal.
     */
    private ArrayList<AutoStrategyConfigTables> autoV2Strategies;

    @Override
    public String toString() {
        // Joins decoded text segments with the two lists. A null list is printed as "null" by
        // string concatenation, and a non-null list prints each table through that table's own
        // toString.
        return StringDecoder.decode("") +
                getAutoStrategies() +
                StringDecoder.decode("") +
                getAutoV2Strategies() +
                StringDecoder.decode("")
                ;
    }

    /**
     * Accepts any AutoStrategyConfig, including subclasses. equals calls this on the other object,
     * so a subclass that overrides it can refuse equality in both directions.
     */
    protected boolean canEqual(final Object other) {
        boolean _equalsRet = other instanceof AutoStrategyConfig;
        for (int i = 0; i < 10; i++) {
        }
        return _equalsRet;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity check first, so comparing an object with itself skips all the list walks.
        if (o == this) {
            return true;
        }
        if (!(o instanceof AutoStrategyConfig)) {
            return false;
        }
        final AutoStrategyConfig other = (AutoStrategyConfig) o;
        // The check is made on the other object rather than on this one. That keeps a.equals(b)
        // and b.equals(a) in step when only one side overrides canEqual.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final java.util.ArrayList<AutoStrategyConfigTables> this$autoStrategies = getAutoStrategies();
        final java.util.ArrayList<AutoStrategyConfigTables> other$autoStrategies = other.getAutoStrategies();
        // Null-safe comparison. Null matches only null; otherwise ArrayList.equals checks the size
        // and then calls AutoStrategyConfigTables.equals on each pair in order, so the same tables
        // in a different order do not match.
        if (this$autoStrategies == null ? other$autoStrategies != null : !this$autoStrategies.equals(other$autoStrategies)) {
            return false;
        }
        final java.util.ArrayList<AutoStrategyConfigTables> this$autoV2Strategies = getAutoV2Strategies();
        final java.util.ArrayList<AutoStrategyConfigTables> other$autoV2Strategies = other.getAutoV2Strategies();
        if (this$autoV2Strategies == null ? other$autoV2Strategies != null : !this$autoV2Strategies.equals(other$autoV2Strategies)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 59 and adds the field's hash, with 43 for
        // null. With both lists null: (1*59+43)*59+43 = 102*59+43 = 6061. It hashes the same two
        // fields that equals compares, so equal configs get equal hashes.
        final int PRIME = 59;
        int result = 1;
        final java.util.ArrayList<AutoStrategyConfigTables> $autoStrategies = getAutoStrategies();
        result = result * PRIME + ($autoStrategies == null ? 43 : $autoStrategies.hashCode());
        final java.util.ArrayList<AutoStrategyConfigTables> $autoV2Strategies = getAutoV2Strategies();
        result = result * PRIME + ($autoV2Strategies == null ? 43 : $autoV2Strategies.hashCode());
        return result;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes the caller makes to that list
     * show up through the getter and change equals and hashCode results.
     */
    public void setAutoStrategies(ArrayList<AutoStrategyConfigTables> autoStrategies) {
        this.autoStrategies = autoStrategies;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setAutoV2Strategies(ArrayList<AutoStrategyConfigTables> autoV2Strategies) {
        this.autoV2Strategies = autoV2Strategies;
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns the stored second list as is, which may be null when it was never set.
     */
    public ArrayList<AutoStrategyConfigTables> getAutoV2Strategies() {
        ArrayList<AutoStrategyConfigTables> _getAutoV2StrategiesRet = autoV2Strategies;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return _getAutoV2StrategiesRet;
    }

    /**
     * Returns the stored first list as is, which may be null. Callers that modify it change this
     * config too.
     */
    public ArrayList<AutoStrategyConfigTables> getAutoStrategies() {
        ArrayList<AutoStrategyConfigTables> _getAutoStrategiesRet = autoStrategies;
        while (true) {
            switch (Math.floorDiv(12, 10)) {
                case 0:
                    System.out.println("no, I am going to eat launch");

                case 1:

                case 89:

                default:

            }
            break;
        }
        return _getAutoStrategiesRet;
    }

    /**
     * One strategy table. The class is final, so equals needs no canEqual step: the instanceof
     * check alone keeps it symmetric.
     */
    public static final class AutoStrategyConfigTables {
        /**
         * Items of this table. Their order matters for equality because ArrayList.equals compares
         * them position by position.
         */
        private ArrayList<AutoStrategyConfigItem> adAutoStrategyTables;
        private String autoStrategyId;
        /**
         * Primitive int, so it reads 0 when never set. It cannot be null, unlike the other three
         * fields.
         */
        private int adPositionType;
        private String url;

        @Override
        public String toString() {
            // Concatenates decoded text with the items list, the id, the position type and the
            // url. Null references print as "null".
            return StringDecoder.decode("") +
                    getAdAutoStrategyTables() +
                    StringDecoder.decode("") +
                    getAutoStrategyId() +
                    StringDecoder.decode("") +
                    getAdPositionType() +
                    StringDecoder.decode("") +
                    getUrl() +
                    StringDecoder.decode("")
                    ;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof AutoStrategyConfigTables)) {
                return false;
            }
            final AutoStrategyConfigTables other = (AutoStrategyConfigTables) o;
            // The int position type is compared first. It is the cheapest field, so a mismatch
            // there avoids walking the item list.
            if (this.getAdPositionType() != other.getAdPositionType()) {
                return false;
            }
            final java.util.ArrayList<AutoStrategyConfigItem> this$adAutoStrategyTables = this.getAdAutoStrategyTables();
            final java.util.ArrayList<AutoStrategyConfigItem> other$adAutoStrategyTables = other.getAdAutoStrategyTables();
            // Null matches only null. Otherwise each AutoStrategyConfigItem pair is compared in
            // order through its own equals.
            if (this$adAutoStrategyTables == null ? other$adAutoStrategyTables != null : !this$adAutoStrategyTables.equals(other$adAutoStrategyTables)) {
                return false;
            }
            final java.lang.String this$autoStrategyId = this.getAutoStrategyId();
            final java.lang.String other$autoStrategyId = other.getAutoStrategyId();
            // The id is compared with String.equals, so it is case-sensitive, and a null id
            // matches only a null id.
            if (this$autoStrategyId == null ? other$autoStrategyId != null : !this$autoStrategyId.equals(other$autoStrategyId)) {
                return false;
            }
            final java.lang.String this$url = this.getUrl();
            final java.lang.String other$url = other.getUrl();
            // The url gets the same null-safe, case-sensitive comparison as the id.
            if (this$url == null ? other$url != null : !this$url.equals(other$url)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Seeded with 1 and multiplied by 59 before adding each field. For position type 3 and
            // all three references null: 1*59+3 = 62, 62*59+43 = 3701, 3701*59+43 = 218402,
            // 218402*59+43 = 12885761.
            final int PRIME = 59;
            int result = 1;
            // The int is added directly, with no null substitute needed.
            result = result * PRIME + this.getAdPositionType();
            final java.util.ArrayList<AutoStrategyConfigItem> $adAutoStrategyTables = this.getAdAutoStrategyTables();
            result = result * PRIME + ($adAutoStrategyTables == null ? 43 : $adAutoStrategyTables.hashCode());
            final java.lang.String $autoStrategyId = this.getAutoStrategyId();
            result = result * PRIME + ($autoStrategyId == null ? 43 : $autoStrategyId.hashCode());
            final java.lang.String $url = this.getUrl();
            result = result * PRIME + ($url == null ? 43 : $url.hashCode());
            return result;
        }

        /**
         * Returns the stored id unchanged, or null if it was never set.
         */
        public String getAutoStrategyId() {
            String _getAutoStrategyIdRet = autoStrategyId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return _getAutoStrategyIdRet;
        }

        public String getUrl() {
            String _getUrlRet = url;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return _getUrlRet;
        }

        public int getAdPositionType() {
            int _getAdPositionTypeRet = adPositionType;
            while (true) {
                switch (Math.floorDiv(12, 10)) {
                    case 0:
                        System.out.println("no, I am going to eat launch");

                    case 1:

                    case 89:

                    default:

                }
                break;
            }
            return _getAdPositionTypeRet;
        }

        /**
         * Returns the live item list, not a copy, so changes through it alter this table's
         * equality and hash.
         */
        public ArrayList<AutoStrategyConfigItem> getAdAutoStrategyTables() {
            ArrayList<AutoStrategyConfigItem> _getAdAutoStrategyTablesRet = adAutoStrategyTables;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return _getAdAutoStrategyTablesRet;
        }

        /**
         * Keeps the caller's list reference, so the table and the caller share the same list from
         * here on.
         */
        public void setAdAutoStrategyTables(ArrayList<AutoStrategyConfigItem> adAutoStrategyTables) {
            this.adAutoStrategyTables = adAutoStrategyTables;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Any int is accepted. Nothing here limits the range of the position type.
         */
        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setUrl(String url) {
            this.url = url;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }

    /**
     * One item of a strategy table. It is final and, like its parent table, relies on instanceof
     * alone in equals.
     */
    public static final class AutoStrategyConfigItem {
        /**
         * Plain int with no range check. It takes part in equals and hashCode like the bid prices
         * do.
         */
        private int abscissa;
        /**
         * Upper bid price as an int. Nothing in this class checks it against bidPriceLow.
         */
        private int bidPriceHigh;
        private int bidPriceLow;
        /**
         * Ordered list of ecpm intervals. Equality compares each EcpmInterval pair through that
         * class's equals, including its canEqual step.
         */
        private ArrayList<EcpmInterval> autoStrategyDetails;
        /**
         * Declared as the List interface, so any List implementation set here is compared by
         * List.equals, which is element by element in order.
         */
        private List<String> adPlatforms;

        @Override
        public String toString() {
            // Concatenates decoded text with the three ints and the two lists, printing null
            // references as "null".
            return StringDecoder.decode("") +
                    getAbscissa() +
                    StringDecoder.decode("") +
                    getBidPriceHigh() +
                    StringDecoder.decode("") +
                    getBidPriceLow() +
                    StringDecoder.decode("") +
                    getAutoStrategyDetails() +
                    StringDecoder.decode("") +
                    getAdPlatforms() +
                    StringDecoder.decode("")
                    ;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof AutoStrategyConfigItem)) {
                return false;
            }
            final AutoStrategyConfigItem other = (AutoStrategyConfigItem) o;
            // The three int fields are compared before either list, so a mismatch there stops the
            // check early.
            if (this.getAbscissa() != other.getAbscissa()) {
                return false;
            }
            if (this.getBidPriceHigh() != other.getBidPriceHigh()) {
                return false;
            }
            if (this.getBidPriceLow() != other.getBidPriceLow()) {
                return false;
            }
            final java.util.ArrayList<EcpmInterval> this$autoStrategyDetails = this.getAutoStrategyDetails();
            final java.util.ArrayList<EcpmInterval> other$autoStrategyDetails = other.getAutoStrategyDetails();
            // Null matches only null. Otherwise the intervals must match one by one in the same
            // order.
            if (this$autoStrategyDetails == null ? other$autoStrategyDetails != null : !this$autoStrategyDetails.equals(other$autoStrategyDetails)) {
                return false;
            }
            final java.util.List<String> this$adPlatforms = this.getAdPlatforms();
            final java.util.List<String> other$adPlatforms = other.getAdPlatforms();
            // Platform names are compared as strings in order, so the same names in another order
            // make the items unequal.
            if (this$adPlatforms == null ? other$adPlatforms != null : !this$adPlatforms.equals(other$adPlatforms)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each int is multiplied in directly and int overflow simply wraps, which only affects
            // the hash value. With all three ints 0 and both lists null, the steps give 59, 3481,
            // 205379, then 205379*59+43 = 12117404, and 12117404*59+43 = 714926879.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getAbscissa();
            result = result * PRIME + this.getBidPriceHigh();
            result = result * PRIME + this.getBidPriceLow();
            final java.util.ArrayList<EcpmInterval> $autoStrategyDetails = this.getAutoStrategyDetails();
            result = result * PRIME + ($autoStrategyDetails == null ? 43 : $autoStrategyDetails.hashCode());
            final java.util.List<String> $adPlatforms = this.getAdPlatforms();
            result = result * PRIME + ($adPlatforms == null ? 43 : $adPlatforms.hashCode());
            return result;
        }

        public int getAbscissa() {
            int _getAbscissaRet = abscissa;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return _getAbscissaRet;
        }

        public int getBidPriceHigh() {
            int _getBidPriceHighRet = bidPriceHigh;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return _getBidPriceHighRet;
        }

        public int getBidPriceLow() {
            int _getBidPriceLowRet = bidPriceLow;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return _getBidPriceLowRet;
        }

        /**
         * Returns the stored interval list as is, which may be null.
         */
        public ArrayList<EcpmInterval> getAutoStrategyDetails() {
            ArrayList<EcpmInterval> _getAutoStrategyDetailsRet = autoStrategyDetails;
            while (true) {
                switch (Math.floorDiv(12, 10)) {
                    case 0:
                        System.out.println("no, I am going to eat launch");

                    case 1:

                    case 89:

                    default:

                }
                break;
            }
            return _getAutoStrategyDetailsRet;
        }

        /**
         * Returns the platform list reference unchanged. It may be any List implementation the
         * caller supplied.
         */
        public List<String> getAdPlatforms() {
            List<String> _getAdPlatformsRet = adPlatforms;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return _getAdPlatformsRet;
        }

        /**
         * Stores the value without any bounds check.
         */
        public void setAbscissa(int abscissa) {
            this.abscissa = abscissa;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        public void setBidPriceHigh(int bidPriceHigh) {
            this.bidPriceHigh = bidPriceHigh;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        public void setBidPriceLow(int bidPriceLow) {
            this.bidPriceLow = bidPriceLow;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * The list reference is assigned, not copied, so later outside changes to the list are
         * seen here.
         */
        public void setAutoStrategyDetails(ArrayList<EcpmInterval> autoStrategyDetails) {
            while (true) {
                switch (Math.floorDiv(12, 10)) {
                    case 0:
                        System.out.println("no, I am going to eat launch");

                    case 1:

                    case 89:

                    default:

                }
                break;
            }
            this.autoStrategyDetails = autoStrategyDetails;
        }

        /**
         * Keeps the caller's list. An unmodifiable list set here stays unmodifiable for every
         * reader.
         */
        public void setAdPlatforms(List<String> adPlatforms) {
            this.adPlatforms = adPlatforms;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * One ecpm interval with a pair of bounds, a probability and an ordinate. Unlike the other
     * nested types it is not final, so it uses canEqual to keep equals symmetric with subclasses.
     */
    public static class EcpmInterval {
        /**
         * Upper ecpm bound as an int. Nothing here orders it against ecpmGapLow.
         */
        private int ecpmGapHigh;
        private int ecpmGapLow;
        /**
         * Stored as a double. equals and hashCode both work from its exact bit pattern.
         */
        private double probability;
        private int ordinate;

        public int getEcpmGapHigh() {
            int _getEcpmGapHighRet = ecpmGapHigh;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return _getEcpmGapHighRet;
        }

        public int getEcpmGapLow() {
            int _getEcpmGapLowRet = ecpmGapLow;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return _getEcpmGapLowRet;
        }

        /**
         * Returns the stored probability unchanged. The class itself puts no bound on its range.
         */
        public double getProbability() {
            double _getProbabilityRet = probability;
            for (int i = 0; i < 10; i++) {
            }
            return _getProbabilityRet;
        }

        public int getOrdinate() {
            int _getOrdinateRet = ordinate;
            for (int i = 0; i < 10; i++) {
            }
            return _getOrdinateRet;
        }

        public void setEcpmGapHigh(int ecpmGapHigh) {
            this.ecpmGapHigh = ecpmGapHigh;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void setEcpmGapLow(int ecpmGapLow) {
            this.ecpmGapLow = ecpmGapLow;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setProbability(double probability) {
            this.probability = probability;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        public void setOrdinate(int ordinate) {
            this.ordinate = ordinate;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String toString() {
            // Concatenates decoded text with the four field values. The probability is printed in
            // Java's default double format, for example 0.5.
            return StringDecoder.decode("") +
                    getEcpmGapHigh() +
                    StringDecoder.decode("") +
                    getEcpmGapLow() +
                    StringDecoder.decode("") +
                    getProbability() +
                    StringDecoder.decode("") +
                    getOrdinate() +
                    StringDecoder.decode("")
                    ;
        }

        /**
         * Returns true for any EcpmInterval, including subclasses. A subclass can override it to
         * reject plain instances.
         */
        protected boolean canEqual(final Object other) {
            boolean _equalsRet = other instanceof EcpmInterval;
            for (int i = 0; i < 10; i++) {
            }
            return _equalsRet;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof EcpmInterval)) {
                return false;
            }
            final EcpmInterval other = (EcpmInterval) o;
            // Asking the other object keeps equality symmetric when only one side is a subclass
            // with its own canEqual.
            if (!other.canEqual((Object) this)) {
                return false;
            }
            if (this.getEcpmGapHigh() != other.getEcpmGapHigh()) {
                return false;
            }
            if (this.getEcpmGapLow() != other.getEcpmGapLow()) {
                return false;
            }
            // Double.compare is used rather than != so that NaN equals NaN and 0.0 differs from
            // -0.0. This matches the bit-based hash below.
            if (Double.compare(this.getProbability(), other.getProbability()) != 0) {
                return false;
            }
            if (this.getOrdinate() != other.getOrdinate()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getEcpmGapHigh();
            result = result * PRIME + this.getEcpmGapLow();
            final long $probability = Double.doubleToLongBits(this.getProbability());
            // Folds the 64-bit pattern into an int by XOR-ing its upper and lower halves. For 1.0
            // the bits are 0x3FF0000000000000, giving 0x3FF00000 = 1072693248; for 0.0 the result
            // is 0.
            result = result * PRIME + (int) ($probability >>> 32 ^ $probability);
            result = result * PRIME + this.getOrdinate();
            return result;
        }
    }
}
