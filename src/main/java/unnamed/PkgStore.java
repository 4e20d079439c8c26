/*
 * Stores a blackBox string with the wall-clock time it was saved, plus a separate elapsed value,
 * all through PrefsUtils.
 */
package unnamed;

import com.telravik.tool.utils.PrefsUtils;

/**
 * 保存风控 blackBox 及其保存时间，以及上次取到 token 所用的时间（下次等待这么久）
 */
class PkgStore {

    private static final String KEY_BLACK_BOX = "black_box";
    private static final String KEY_SAVE_TIME = "black_box_save_time";
    private static final String KEY_ELAPSED = "black_box_elapsed";

    static void saveBlackBox(String blackBox) {
        PrefsUtils.putString(KEY_BLACK_BOX, blackBox);
        // Saving the value also stamps the time, so getLastSaveTime matches the latest blackBox.
        PrefsUtils.putLong(KEY_SAVE_TIME, System.currentTimeMillis());
    }

    static String getBlackBox() {
        return PrefsUtils.getString(KEY_BLACK_BOX, "");
    }

    static long getLastSaveTime() {
        return PrefsUtils.getLong(KEY_SAVE_TIME);
    }

    static void saveElapsed(long elapsed) {
        PrefsUtils.putLong(KEY_ELAPSED, elapsed);
    }

    /**
     * Returns the value last passed to saveElapsed, read under the same key.
     */
    static long getUpdateTime() {
        return PrefsUtils.getLong(KEY_ELAPSED);
    }
}
