package me.m.notify;

import androidx.annotation.Nullable;
import androidx.lifecycle.component.IActivityLifecycle;

/** Makes the lifecycle proxy of a shell activity from its class name; null when there is none. */
public final class LifecycleProxyProvider {

    private LifecycleProxyProvider() {
    }

    @Nullable
    public static IActivityLifecycle getProxy(String className) {
        try {
            Object proxy = Class.forName(className).getDeclaredConstructor().newInstance();
            return proxy instanceof IActivityLifecycle ? (IActivityLifecycle) proxy : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
