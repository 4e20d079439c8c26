/*
 * Formats epoch milliseconds as text with a pattern in the default locale.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按给定格式写出时间
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long millis, String pattern) {
        // A new SimpleDateFormat is built on each call because the class is not thread-safe.
        // Callers can therefore use this from any thread.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
