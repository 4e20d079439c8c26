/*
 * Reads and writes the user's mobile-data warning amount and hard limit in bytes, kept in one
 * private preferences file. A stored value of 0, which is also the default when nothing is saved,
 * means the limit is not set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设定的移动流量提醒值与上限（字节，0为未设定）
 */
public final class TrafficLimitStore {

    private static final String PREFS = "traffic_limit";
    private static final String KEY_WARNING = "warning_limit";
    private static final String KEY_LIMIT = "limit";

    private TrafficLimitStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getWarningLimit(Context context) {
        // Returns 0 when no warning amount has been saved yet.
        return prefs(context).getLong(KEY_WARNING, 0L);
    }

    public static void setWarningLimit(Context context, long value) {
        // apply() saves in the background. A read straight after this call already returns the new
        // value.
        prefs(context).edit().putLong(KEY_WARNING, value).apply();
    }

    public static long getLimit(Context context) {
        // Returns 0 when no limit has been saved yet.
        return prefs(context).getLong(KEY_LIMIT, 0L);
    }

    public static void setLimit(Context context, long value) {
        prefs(context).edit().putLong(KEY_LIMIT, value).apply();
    }
}
