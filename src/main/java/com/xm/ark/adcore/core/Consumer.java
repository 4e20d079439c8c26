/*
 * A generic single-method callback that receives one value through onResult.
 */
package com.xm.ark.adcore.core;

/**
 * 接收一个结果的回调
 */
public interface Consumer<T> {

    void onResult(T value);
}
