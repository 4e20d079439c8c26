/*
 * A supplier-style callback: each get call returns the current value of type T.
 */
package com.xm.ark.adcore.core;

/**
 * 接入方提供的取值回调，例如网页查询的当前步骤
 */
public interface WebLoadCallback<T> {

    T get();
}
