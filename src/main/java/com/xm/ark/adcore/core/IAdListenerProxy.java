/*
 * An IAdListener2 wrapper that exposes the listener it wraps through getSourceListener.
 */
package com.xm.ark.adcore.core;

/**
 * 包装另一个回调的回调
 */
public interface IAdListenerProxy extends IAdListener2 {

    IAdListener getSourceListener();
}
