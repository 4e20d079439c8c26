/*
 * Singleton that hands out a Store wrapping the private SharedPreferences file with the given
 * name, for reading and writing string values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 按名字取出一份键值存储
 */
public final class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public Store getStore(String name) {
        // Each call wraps a new Store. Android returns the same SharedPreferences instance for the
        // same name within a process, so two Stores with one name see the same data.
        return new Store(Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static final class Store {
        private final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        public void putString(String key, String value) {
            // apply() updates memory at once and writes to disk in the background, so a read
            // straight after this call already sees the new value.
            preferences.edit().putString(key, value).apply();
        }
    }
}
