/*
 * Holds one string value in memory and mirrors it to the persistent CacheStore under cacheKey, so
 * a new instance can still read it.
 */
package com.calvevan.major.module.main.model;

import android.content.Context;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CacheStore;

public class MainCacheDataModel {
    public static final String cacheKey = StringDecoder.lookup("");
    private static final String reservedKey1 = StringDecoder.lookup("");
    private static final String reservedKey2 = StringDecoder.lookup("");
    private static final String reservedKey3 = StringDecoder.lookup("");
    private static final String reservedKey4 = StringDecoder.lookup("");
    private static final String reservedKey5 = StringDecoder.lookup("");
    private static final String reservedKey6 = StringDecoder.lookup("");
    private static final String reservedKey7 = StringDecoder.lookup("");

    private String cachedValue;

    private Context context;

    private CacheStore cacheStore;

    public MainCacheDataModel(Context context) {
        this.context=context;
        cacheStore=CacheStore.getInstance(context);
    }

    private String refreshCache(){
        return cacheStore.getString(cacheKey,"");
    }

    /**
     * value must be non-null because equals is called on it; a value equal to the looked-up string
     * is ignored, leaving memory and store unchanged. Otherwise it is stored and committed at
     * once.
     */
    public void setCachedValue(String value) {
        if (value.equals(StringDecoder.lookup(""))) return;
        cachedValue = value;

        cacheStore.putString(cacheKey,value);
        cacheStore.commit();
    }

    /**
     * A null or empty in-memory value falls back to the store, which yields an empty string when
     * nothing is saved; the read is not kept in cachedValue, so every call reads the store until
     * setCachedValue succeeds.
     */
    public String getCachedValue() {
        if(TextUtils.isEmpty(cachedValue)){
            return refreshCache();
        }else {
            return cachedValue;
        }
    }
}
