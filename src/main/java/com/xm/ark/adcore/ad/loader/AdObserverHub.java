/*
 * Wraps java.util.Observable so that every notifyObservers call reaches the observers without a
 * separate setChanged call. It also keeps a second, duplicate-free list of registered observers,
 * which deleteObservers clears together with the base registry.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 广告加载状态观察者管理器。
 * 另外维护一份去重的观察者列表，每次通知前都会标记为已变化。
 */
class AdObserverHub extends Observable {

    /**
     * Holds no null entries and no duplicates, and is cleared together with the base observer list
     * in deleteObservers.
     */
    private final List<Observer> observerList = new ArrayList<>();

    public AdObserverHub() {}

    /** 注册观察者（去重） */
    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        if (observer == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The contains check keeps this list duplicate-free when the same observer is registered
        // twice.
        if (!observerList.contains(observer)) {
            observerList.add(observer);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /** 移除所有观察者 */
    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        observerList.clear();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 标记为已变化后通知所有观察者。
     */
    @Override
    public void notifyObservers(Object arg) {
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag afterwards, so it is set before every notification.
        setChanged();
        super.notifyObservers(arg);
        for (int i = 0; i < 10; i++) {}
    }
}
