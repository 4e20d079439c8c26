/*
 * Counts started activities through the Application activity callbacks. It reports foreground when
 * the count leaves zero and background when it returns to zero. Listeners sit in a copy-on-write
 * list, so they can be added or removed during a notification, and each is added at most once. The
 * single instance registers itself with AdSdkManager's application when first requested, so
 * getInstance must follow AdSdkManager.init.
 */
package com.xm.ark.adcore.core.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdSdkManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用进入前台（第一个页面可见）、退到后台（最后一个页面不可见）时通知登记的监听者
 */
public final class ProcessLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * 前后台切换的监听者
     */
    public interface Listener {
        void onFrequencyChanged(boolean foreground);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ProcessLifecycleObserver instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Changed only from activity lifecycle callbacks, which run on the main thread; activities
     * started before the observer registered are not counted.
     */
    private int startedActivities;

    private ProcessLifecycleObserver(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public static ProcessLifecycleObserver getInstance() {
        if (instance == null) {
            synchronized (ProcessLifecycleObserver.class) {
                if (instance == null) {
                    instance = new ProcessLifecycleObserver(AdSdkManager.getApplication());
                }
            }
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean foreground) {
        for (Listener listener : listeners) {
            listener.onFrequencyChanged(foreground);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Example: A starts (0 to 1, foreground reported), then B starts (1 to 2, nothing
        // reported).
        if (startedActivities++ == 0) {
            notifyListeners(true);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Continuing the example: A stops (2 to 1), then B stops (1 to 0, background reported).
        // The > 0 guard keeps the count from going negative when an activity started before
        // registration stops.
        if (startedActivities > 0 && --startedActivities == 0) {
            notifyListeners(false);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
