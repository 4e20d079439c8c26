/*
 * Attaches an observer to an Activity's Lifecycle when the Activity is a LifecycleOwner. It
 * returns a handle that keeps that Lifecycle so the observer can be removed later.
 */
package com.xm.ark.adcore.ad.lifecycle;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 把观察者挂到页面的生命周期上
 */
public final class LifecycleBinder {

    /**
     * 一次挂载，用来取下观察者
     */
    public static final class BindingHandle {
        private final Lifecycle lifecycle;

        private BindingHandle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        /**
         * Removes whichever observer is passed in, not only the one that was bound.
         */
        public void unbind(LifecycleObserver observer) {
            lifecycle.removeObserver(observer);
        }
    }

    private LifecycleBinder() {
    }

    /**
     * @return 页面没有生命周期（不是 LifecycleOwner）时为 null
     */
    public static BindingHandle bind(Activity activity, LifecycleObserver observer) {
        if (!(activity instanceof LifecycleOwner)) {
            // A plain Activity without a lifecycle gets no observer, so callers must check for
            // null before calling unbind.
            return null;
        }
        Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
        lifecycle.addObserver(observer);
        return new BindingHandle(lifecycle);
    }
}
