/*
 * Replaces MMKV's native storage with static in-memory maps. Each id gets a numeric handle, and
 * each handle owns one key-to-value map. Every encode or decode call receives that handle and
 * reads or writes its map. A handle has a store only after getMMKVWithID has returned it. Because
 * both maps are static, every instance opened with the same id shares one store.
 */
package com.xm.ark.base.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MMKV keeps its data in a native library that a JVM cannot load. Under Robolectric
 * (robolectric.properties instruments com.tencent.mmkv and names this shadow) its native
 * store is this in-memory map of maps, one per MMKV id, alive for the process.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {

    @RealObject
    private MMKV realMmkv;

    private static final Map<String, Long> handles = new ConcurrentHashMap<>();
    private static final Map<Long, Map<String, Object>> stores = new ConcurrentHashMap<>();

    @Implementation
    protected static String initialize(Context context) {
        String root = context.getFilesDir().getAbsolutePath() + "/mmkv";
        // No native setup runs here; the method only writes MMKV's static rootDir by reflection
        // and returns the same path under the app's files directory.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", root);
        return root;
    }

    @Implementation
    protected static long getMMKVWithID(String id, int mode, String cryptKey, String rootPath) {
        // Handles are numbered by order of first request: the first id gets 1 and the second gets
        // 2. Asking again for a known id returns its existing handle, and the mode, crypt key and
        // root path are ignored.
        long handle = handles.computeIfAbsent(id, k -> (long) handles.size() + 1);
        stores.computeIfAbsent(handle, k -> new ConcurrentHashMap<>());
        return handle;
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Always reports success, since only one process touches these maps.
        return true;
    }

    private static boolean put(long handle, String key, Object value) {
        stores.get(handle).put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, T defaultValue) {
        // A missing key gives the caller's default. The unchecked cast is unboxed by the caller,
        // so a key written with encodeInt and read with decodeBool throws ClassCastException.
        Object value = stores.get(handle).get(key);
        return value == null ? defaultValue : (T) value;
    }

    /**
     * Primitives are stored boxed, so each encode and decode pair works on one shared map per
     * handle.
     */
    @Implementation protected boolean encodeBool(long h, String k, boolean v) { return put(h, k, v); }
    @Implementation protected boolean decodeBool(long h, String k, boolean d) { return get(h, k, d); }
    @Implementation protected boolean encodeInt(long h, String k, int v) { return put(h, k, v); }
    @Implementation protected int decodeInt(long h, String k, int d) { return get(h, k, d); }
    @Implementation protected boolean encodeLong(long h, String k, long v) { return put(h, k, v); }
    @Implementation protected long decodeLong(long h, String k, long d) { return get(h, k, d); }
    @Implementation protected boolean encodeFloat(long h, String k, float v) { return put(h, k, v); }
    @Implementation protected float decodeFloat(long h, String k, float d) { return get(h, k, d); }
    @Implementation protected boolean encodeDouble(long h, String k, double v) { return put(h, k, v); }
    @Implementation protected double decodeDouble(long h, String k, double d) { return get(h, k, d); }
    @Implementation protected String decodeString(long h, String k, String d) { return get(h, k, d); }
    @Implementation protected byte[] decodeBytes(long h, String k) { return get(h, k, null); }
    @Implementation protected String[] decodeStringSet(long h, String k) { return get(h, k, null); }
    @Implementation protected boolean containsKey(long h, String k) { return stores.get(h).containsKey(k); }
    @Implementation protected long count(long h) { return stores.get(h).size(); }
    @Implementation protected void removeValueForKey(long h, String k) { stores.get(h).remove(k); }

    @Implementation
    protected void clearAll() {
        // clearAll receives no handle, so it takes the handle from the real object's nativeHandle
        // field.
        long handle = ReflectionHelpers.getField(realMmkv, "nativeHandle");
        stores.get(handle).clear();
    }

    @Implementation
    protected boolean encodeString(long h, String k, String v) {
        // ConcurrentHashMap rejects null values, so a null string removes the key and a later
        // decode returns the default.
        if (v == null) {
            stores.get(h).remove(k);
            return true;
        }
        return put(h, k, v);
    }

    @Implementation
    protected boolean encodeBytes(long h, String k, byte[] v) {
        // The array is cloned so that later changes to the caller's array do not alter the stored
        // value; a null array removes the key.
        return v == null ? encodeString(h, k, null) : put(h, k, v.clone());
    }

    @Implementation
    protected boolean encodeSet(long h, String k, String[] v) {
        // Same as encodeBytes: a null set removes the key, and otherwise a copy of the array is
        // stored.
        return v == null ? encodeString(h, k, null) : put(h, k, v.clone());
    }
}
