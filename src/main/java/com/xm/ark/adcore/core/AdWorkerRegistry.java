/*
 * A process-wide set of AdWorker objects, backed by a WeakHashMap so it never keeps a worker
 * alive; an otherwise unreachable worker drops out without removeWorker. Single calls are
 * synchronized, and membership uses AdWorker's equals and hashCode.
 */
package com.xm.ark.adcore.core;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 正在加载的广告请求
 */
public final class AdWorkerRegistry {

    private static final AdWorkerRegistry INSTANCE = new AdWorkerRegistry();

    private final Set<AdWorker> workers = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private AdWorkerRegistry() {
    }

    public static AdWorkerRegistry getInstance() {
        return INSTANCE;
    }

    public void addWorker(AdWorker worker) {
        workers.add(worker);
    }

    public void removeWorker(AdWorker worker) {
        workers.remove(worker);
    }

    public boolean containsWorker(AdWorker worker) {
        return workers.contains(worker);
    }
}
