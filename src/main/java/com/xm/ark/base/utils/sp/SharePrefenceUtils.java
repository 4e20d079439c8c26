/*
 * Wraps one private SharedPreferences file chosen by name. Each put applies a one-key edit with
 * apply(), which updates memory at once and writes to disk later, so a read right after the put
 * sees the new value.
 */
package com.xm.ark.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名字取一个 SharedPreferences，写入即提交。键下存的是另一种类型时按没有读（取默认值）：代码里隐藏的名字都是空串，
 * 同一个键会以几种类型写入
 */
public class SharePrefenceUtils {

    private final SharedPreferences mPreferences;

    public SharePrefenceUtils(Context context, String name) {
        mPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as false, so use contains to tell an absent key from a stored false.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return mPreferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        try {
            return mPreferences.getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        try {
            return mPreferences.getInt(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns null both when the key is missing and when it holds another type.
     */
    public String getString(String key) {
        try {
            return mPreferences.getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
