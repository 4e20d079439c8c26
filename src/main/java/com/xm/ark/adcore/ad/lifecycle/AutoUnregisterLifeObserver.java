/*
 * Lifecycle observer that maps each lifecycle event to its own abstract method. It removes itself
 * when the owner is destroyed, so subclasses never need to call removeObserver themselves.
 */
package com.xm.ark.adcore.ad.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 页面生命周期的观察者，页面销毁时自己注销
 */
public abstract class AutoUnregisterLifeObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate();
                break;
            case ON_START:
                onStart();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy2();
                // Removal happens after onDestroy2 runs, so the subclass still gets its destroy
                // call, and afterwards the lifecycle holds no reference to it.
                source.getLifecycle().removeObserver(this);
                break;
            // ON_ANY is ignored.
            default:
                break;
        }
    }

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy2();
}
