/*
 * Single-method callback that hands a result of type T to onResult.
 */
package com.xm.ark.adcore.ad.loader;

public interface ResultCallback<T> {
    void onResult(T result);
}
