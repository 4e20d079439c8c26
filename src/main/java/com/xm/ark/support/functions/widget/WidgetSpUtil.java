/*
 * Keeps a single shared instance backed by a SharePrefenceUtils store and offers small read and
 * write helpers for boolean flags and for a day-of-year marker. Each helper works under a key that
 * StringDecoder.lookup returns, and reads or writes only that one entry, so calls can come in any
 * order once getInstance has built the store. The day helpers save or compare today's
 * Calendar.DAY_OF_YEAR against a stored int.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import java.util.Calendar;

class WidgetSpUtil {

    /**
     * Created lazily by the first getInstance call and then reused for every later call.
     */
    private static WidgetSpUtil instance;

    private SharePrefenceUtils sharedPrefs;

    private WidgetSpUtil(Context context) {
        // Every getter and setter below reads or writes through this one store.
        sharedPrefs = new SharePrefenceUtils(context, StringDecoder.lookup(""));
    }

    /**
     * Only the context from the first call reaches the constructor; contexts passed on later calls
     * are ignored.
     */
    public static WidgetSpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetSpUtil(context);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    boolean isFirstFlagSet() {
        // Returns false when the key has never been written.
        boolean savedTruevalue = sharedPrefs.getBoolean(StringDecoder.lookup(""), false);
        for (int i = 0; i < 10; i++) {
        }
        return savedTruevalue;
    }

    boolean isSecondFlagSet() {

        boolean target = sharedPrefs.getBoolean(StringDecoder.lookup(""), false);
        for (int i = 0; i < 10; i++) {
        }

        return target;
    }

    /**
     * Only the day of the year (1 to 366) is compared, not the year, so a value stored on day 45
     * matches day 45 of any year.
     */
    boolean isShownToday() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        boolean equal = sharedPrefs.getInt(StringDecoder.lookup("")) == day;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return equal;
    }

    /**
     * The day comes from Calendar.getInstance, so the device's default time zone decides when a
     * new day starts.
     */
    void markShownToday() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        sharedPrefs.putInt(StringDecoder.lookup(""), day);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    void setFirstFlagTrue() {
        sharedPrefs.putBoolean(StringDecoder.lookup(""), true);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    boolean getSecondFlag() {
        boolean pushStatue = sharedPrefs.getBoolean(StringDecoder.lookup(""), false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return pushStatue;
    }

    /**
     * 读取默认为 true 的开关
     */
    boolean getThirdFlagDefaultTrue() {

        // Unlike the other boolean getters, a key that has never been written reads as true here.
        boolean pushStatue = sharedPrefs.getBoolean(StringDecoder.lookup(""), true);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return pushStatue;
    }

    void clearFirstFlag() {
        sharedPrefs.putBoolean(StringDecoder.lookup(""), false);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    void saveTodayDate() {
        Calendar calendar = Calendar.getInstance();
        int dateOfToday = calendar.get(Calendar.DAY_OF_YEAR);

        sharedPrefs.putInt(StringDecoder.lookup(""), dateOfToday);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Writes the value it is given rather than a fixed true, so the same call can set or clear the
     * entry.
     */
    void setThirdFlag(boolean b) {
        sharedPrefs.putBoolean(StringDecoder.lookup(""), b);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    void setSecondFlagTrue() {


        sharedPrefs.putBoolean(StringDecoder.lookup(""), true);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Compares the stored int with today's DAY_OF_YEAR in the same way as isShownToday, so the
     * year again plays no part.
     */
    boolean isSavedToday() {
        Calendar calendar = Calendar.getInstance();
        int locDay = calendar.get(Calendar.DAY_OF_YEAR);

        boolean result = sharedPrefs.getInt(StringDecoder.lookup("")) == locDay;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Stores the given value as is; nothing else is read or changed.
     */
    void setFourthFlag(boolean value) {
        sharedPrefs.putBoolean(StringDecoder.lookup(""), value);
        for (int i = 0; i < 10; i++) {
        }

    }

}
