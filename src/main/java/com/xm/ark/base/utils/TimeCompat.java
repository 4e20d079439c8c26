/*
 * Keeps the gap between server time and the device clock so that currentTimeMillis returns
 * server-corrected time.
 */
package com.xm.ark.base.utils;

import java.util.Calendar;

/**
 * 以服务器时间校正后的当前时间
 */
public class TimeCompat {

    private static long sOffset;

    public static void updateCurrentTime(long serverTime) {
        if (serverTime > 0) {
            // For example, a server time of 10,000 and a local time of 9,400 give an offset of
            // 600, which is added to every later reading. A zero or negative server time leaves
            // the offset unchanged.
            sOffset = serverTime - System.currentTimeMillis();
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }

    /**
     * Compares the calendar day in the default time zone.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
