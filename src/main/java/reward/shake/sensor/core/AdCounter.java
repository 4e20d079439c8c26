/*
 * Keeps per-day show and click counters in a private SharedPreferences file, with one int for each
 * kind and day.
 */
package reward.shake.sensor.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按天记录激励视频的展示次数与点击次数
 */
public class AdCounter {

    private static final String PREFS = "reward_ad_counter";

    private final SharedPreferences prefs;

    public AdCounter(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void count(boolean click) {
        // The key is "click_" or "show_" plus the day as eight digits in the default time zone, so
        // each new day starts fresh keys and old ones remain.
        String key = (click ? "click_" : "show_") + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // A missing key reads as 0, so the first event of a day stores 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
