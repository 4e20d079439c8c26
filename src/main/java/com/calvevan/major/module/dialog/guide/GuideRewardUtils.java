/*
 * Reads the boolean "finished" from the private prefs file "guide_reward". A missing key counts as
 * not finished, and this class never writes the flag.
 */
package com.calvevan.major.module.dialog.guide;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 新手引导奖励：本机是否已走完引导
 */
public class GuideRewardUtils {

    private static final String PREFS = "guide_reward";
    private static final String KEY_FINISHED = "finished";

    public static boolean isFinishGuide() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_FINISHED, false);
    }
}
