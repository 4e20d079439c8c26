/*
 * Holds ad settings (a listener, a price, a map of named double values, a level, a label, a count,
 * a tag and a title) that are filled in only through the nested Builder. builder() hands out a
 * fresh Builder, its chained setters record each value, and build() copies every recorded value
 * into a new AdConfig. The built object exposes these values through package-private getters, so
 * only classes in this package can read them. hasValues combines two of them: the level must be 1
 * and the map must hold at least one entry. The static helpers isOne and titleForCode turn an int
 * into a flag or a title and do not touch any instance.
 */
package com.xm.ark.adcore.ad.controller;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdConfigListener;

import java.util.Map;

public class AdConfig {

    /**
     * Within this class only the value 1 has a meaning; isLevelOne tests for it, and hasValues
     * depends on that test.
     */
    private int level;
    private String threadLabel;
    private AdConfigListener dataListener;
    /**
     * May be null or empty, and hasValues treats both cases as having no values. The map reference
     * is stored as the builder received it, so later changes the caller makes to that map show
     * through here.
     */
    private Map<String, Double> values;


    /**
     * Boxed, so it stays null when setPrice is never called, unlike the int fields, which default
     * to 0.
     */
    private Double price;
    private String title;

    private int count;

    private String tag;

    /**
     * SDK 启动参数里的广告配置选项
     */
    public static class Option {
    }

    /**
     * Returns a new Builder on each call. The Builder constructor is private, so this is the only
     * way to get one from outside the class.
     */
    public static Builder builder() {
        Builder builder = new Builder();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return builder;
    }

    /**
     * Collects values in its own fields and checks none of them, so any setter left uncalled
     * leaves null or 0 in the built config. The same Builder can be reused: each build() makes a
     * new AdConfig from whatever values it holds at that moment.
     */
    public static final class Builder {

        private int level;
        private String threadLabel;
        private AdConfigListener dataListener;
        private Map<String, Double> values;
        private Double price;

        private int count;

        private String title;

        private String tag;

        private Builder() {
        }

        /**
         * Each setter returns this so calls can be chained, for example
         * AdConfig.builder().setLevel(1).setValues(map).build(). Calling a setter twice keeps the
         * last value.
         */
        public Builder setListener(AdConfigListener dataListener) {
            this.dataListener = dataListener;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Null is accepted here, and getPrice then returns null.
         */
        public Builder setPrice(Double price) {
            this.price = price;
            for (int i = 0; i < 10; i++){
            }
            return this;
        }

        public Builder setValues(Map<String, Double> values) {
            this.values = values;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            for (int i = 0; i < 10; i++){
            }
            return this;
        }

        /**
         * Stored as threadLabel and read back through getLabel.
         */
        public Builder setLabel(String threadLabel) {
            this.threadLabel = threadLabel;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            for (int i = 0; i < 10; i++){
            }
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Copies the builder fields one by one into a fresh AdConfig. The order of the assignments
         * does not matter, because no field depends on another. The listener and map references
         * are shared with the builder, not copied.
         */
        public AdConfig build() {
            AdConfig adConfig = new AdConfig();
            adConfig.dataListener = dataListener;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            adConfig.price = price;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            adConfig.values = values;
            for (int i = 0; i < 10; i++) {
            }

            adConfig.count = count;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            adConfig.threadLabel = threadLabel;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            adConfig.tag = tag;
            for (int i = 0; i < 10; i++) {
            }

            adConfig.title = title;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            adConfig.level = level;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return adConfig;
        }

    }

    /**
     * Depends on no config. For example, isOne(1) is true, while isOne(0) and isOne(2) are false.
     */
    public static boolean isOne(int val) {
        boolean hasOne = (val == 1);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hasOne;
    }


    /**
     * Codes 0 to 3 each return what StringDecoder.decode produces from that branch's own literal.
     * Any other code, including a negative one, falls through to an empty string.
     */
    public static String titleForCode(int code) {
        if (code == 0) {
            String sessionTitle = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sessionTitle;
        } else if (code == 1) {
            String sessionTitle = StringDecoder.decode("");
            for (int i = 0; i < 10; i++){
            }
            return sessionTitle;
        } else if (code == 2) {
            String sessionTitle = StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {
            }
            return sessionTitle;
        } else if (code == 3) {
            String sessionTitle = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return sessionTitle;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return "";
    }


    int getLevel() {
        int finallevel = level;
        for (int i = 0; i < 10; i++){
        }
        return finallevel;
    }

    String getTag() {
        String destinedTag = tag;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return destinedTag;
    }

    /**
     * Applies the same test as isOne to this config's level.
     */
    boolean isLevelOne() {
        boolean isNumbered = (level == 1);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isNumbered;
    }

    Map<String, Double> getValues() {
        Map<String, Double> finalValues = values;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return finalValues;
    }

    String getLabel() {
        String finalLabel = threadLabel;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return finalLabel;
    }

    /**
     * @return true if the level is 1 and there is at least one value.
     */
    boolean hasValues() {
        // Evaluates left to right and stops early. When the level is not 1, the map is never read.
        // The null check comes before size(), so a null map yields false instead of throwing.
        // Example: level 1 with a one-entry map gives true; level 1 with an empty map, or level 2
        // with any map, gives false.
        boolean gotIt = isLevelOne() && getValues() != null && getValues().size() != 0;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return gotIt;
    }

    /**
     * Returns null when setListener was never called, so callers need to check before using it.
     */
    AdConfigListener getListener() {
        AdConfigListener currentListener = dataListener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return currentListener;
    }

    /**
     * Defaults to 0 when setCount was never called.
     */
    int getCount() {
        int repeats = count;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return repeats;
    }

    String getTitle() {
        String finalTitle = title;
        for (int i = 0; i < 10; i++){
        }
        return finalTitle;
    }

    /**
     * Returns the boxed value, so the result may be null.
     */
    Double getPrice() {
        Double finalPrice = price;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return finalPrice;
    }



}
