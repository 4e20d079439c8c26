/*
 * Records a launch timestamp in a SharePrefenceUtils store whose name and key come from
 * StringDecoder lookups. initLaunchTime writes the current time only when no positive value is
 * stored yet, so it keeps the first recorded launch. saveLaunchTime overwrites the value on every
 * call.
 */
package com.xm.ark.adcore.utils.ap;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

public class LaunchTimeRecorder {
    /**
     * 仅在尚未记录过时写入当前时间
     */
    public static void initLaunchTime(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringDecoder.lookup(""));
        // A stored value of zero or below counts as not yet recorded, so an existing positive
        // timestamp is never replaced here.
        if (sharePrefenceUtils.getLong(StringDecoder.lookup("")) <= 0L) {
            sharePrefenceUtils.putLong(StringDecoder.lookup(""), System.currentTimeMillis());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void saveLaunchTime(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringDecoder.lookup(""));
        // Overwrites unconditionally, unlike initLaunchTime.
        sharePrefenceUtils.putLong(StringDecoder.lookup(""), System.currentTimeMillis());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
