package com.xm.ark.adcore.core;

/**
 * 接入方传入的取值对象，SceneAdParams.Builder 只保存它
 */
public interface ParamSupplier<T> {
}
