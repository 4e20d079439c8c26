/*
 * Resolves the reward unit text shown in ad UI and substitutes it into strings. getRewardUnit2
 * computes the unit and caches it in the static rewardUnit. It uses AdSdkManager scene parameters
 * first, then a fixed value for one product id, then a default. applyRewardUnit and
 * replaceRewardUnit replace the UNIT_PLACEHOLDER pattern with that unit. isInRewardRange
 * separately checks the product id against a fixed numeric range. All state is static and shared
 * without synchronization.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;

public class RewardUnitUtils {
    /**
     * 缓存的奖励单位
     */
    public static String rewardUnit;

    /**
     * Passed to replaceAll as a regular expression, so any regex metacharacters in the looked-up
     * value take effect.
     */
    public static final String UNIT_PLACEHOLDER = StringDecoder
        .lookup("");
    public static final String UNIT_PLACEHOLDER_ALT = StringDecoder
        .lookup("");
    public static String defaultUnit = StringDecoder.lookup("");
    public static String defaultKey = StringDecoder.lookup("");
    public static String unitKey = StringDecoder.lookup("");
    public static String textKey = StringDecoder.lookup("");
    public static String nullKey = StringDecoder.lookup("");

    /**
     * 判断prdid是否在14000~14499之间
     */
    public static boolean isInRewardRange() {

        try {
            // Both bounds are inclusive: "14250" gives true and "15000" gives false. A non-numeric
            // id such as "abc" throws NumberFormatException and falls to the catch, which returns
            // false.
            int prdId = Integer.valueOf(AdSdkManager
                .getPrdid());
            if (14000 <= prdId && prdId <= 14499) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        } catch (NumberFormatException e) {
            for (int i = 0; i < 10; i++) {
            }
            return false;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * 获取展示的奖励单位
     */
    public static String getRewardUnit2() {
        String sceneUnit;
        // A non-empty cache short-circuits; an empty or null cache falls through to recompute.
        if (!TextUtils.isEmpty(rewardUnit)) {
            sceneUnit = rewardUnit;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return sceneUnit;
        }
        String prdId = AdSdkManager.getPrdid();
        String unit = StringDecoder.lookup("");
        // Missing scene parameters are treated the same as an empty scene unit.
        if (AdSdkManager.getSceneParams() != null) {
            sceneUnit = AdSdkManager.getSceneParams()
                .getRewardUnit();
        } else {
            sceneUnit = "";
        }
        // Priority order: a non-empty scene unit, then a fixed unit when the product id matches
        // one looked-up id, else the default looked up above.
        if (!TextUtils.isEmpty(sceneUnit)) {
            unit = sceneUnit;
        } else if (StringDecoder.lookup("")
            .equals(prdId)) {
            unit = StringDecoder.lookup("");
        }
        rewardUnit = unit;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return unit;
    }

    /**
     * 设置带奖励单位的文本
     */
    public static void applyRewardUnit(TextView tvContent) {
        if (tvContent == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        CharSequence text = tvContent.getText();
        // Only plain String text is rewritten. Spanned or other CharSequence content, such as
        // styled text, is left unchanged.
        if (text instanceof String) {
            // replaceAll also interprets '$' and '\' in the unit as replacement syntax.
            tvContent.setText(((String) text).replaceAll(UNIT_PLACEHOLDER, getRewardUnit2()));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 替换奖励单位
     */
    public static String replaceRewardUnit(String text) {
        // Null or empty input is returned as is, without calling getRewardUnit2.
        if (TextUtils.isEmpty(text)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return text;
        }
        String str = text.replaceAll(UNIT_PLACEHOLDER, getRewardUnit2());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }


}
