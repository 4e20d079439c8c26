/*
 * A callback with a single onSuccess method that receives a result of type T.
 */
package com.xm.ark.base.services.function.common;

/**
 * 成功回调
 */
public interface CallBackListener<T> {

    void onSuccess(T data);
}
