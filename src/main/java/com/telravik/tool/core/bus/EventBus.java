/*
 * Delivers values posted under a name to each subscription registered under that name whose type
 * accepts the value. Every delivery is posted to the main looper, so observers run on the main
 * thread after post has returned, not inside it. Owners matter only for removal: unsubscribe drops
 * every subscription of that owner under every name.
 */
package com.telravik.tool.core.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按名字分发的事件总线：订阅者按事件名和值的类型收取，回调在主线程
 */
public class EventBus {

    private static final Map<String, List<Subscription<?>>> sSubscriptions = new ConcurrentHashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static <T> void subscribe(String name, Object owner, Class<T> type, Observer<T> observer) {
        sSubscriptions.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>())
                .add(new Subscription<>(owner, type, observer));
    }

    public static void unsubscribe(Object owner) {
        for (List<Subscription<?>> list : sSubscriptions.values()) {
            list.removeIf(s -> s.owner == owner);
        }
    }

    public static void post(String name, Object value) {
        List<Subscription<?>> list = sSubscriptions.get(name);
        if (list == null) {
            return;
        }
        for (Subscription<?> subscription : list) {
            // A null value passes any type filter and reaches every subscriber of the name; for
            // example, post("x", 5) skips a String subscription but reaches an Integer one.
            if (value == null || subscription.type.isInstance(value)) {
                sMainHandler.post(() -> subscription.deliver(value));
            }
        }
    }

    public interface Observer<T> {
        void onEvent(T value);
    }

    private static final class Subscription<T> {
        final Object owner;
        final Class<T> type;
        final Observer<T> observer;

        Subscription(Object owner, Class<T> type, Observer<T> observer) {
            this.owner = owner;
            this.type = type;
            this.observer = observer;
        }

        void deliver(Object value) {
            observer.onEvent(type.cast(value));
        }
    }
}
