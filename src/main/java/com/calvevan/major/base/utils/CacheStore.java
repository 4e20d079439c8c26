package com.calvevan.major.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Data the app keeps from one start to the next (such as the last tab list): written on commit(). */
public class CacheStore {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private CacheStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    /** A store over the app's one cache file; what it puts is written when it commits. */
    public static CacheStore getInstance(Context context) {
        return new CacheStore(context);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public synchronized void putString(String key, String value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(key, value);
    }

    public synchronized void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
