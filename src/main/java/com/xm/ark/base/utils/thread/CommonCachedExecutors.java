/*
 * One shared cached thread pool for the process. A task runs at once on an idle thread or on a new
 * one, with no cap on the number of threads.
 */
package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用的缓存线程池
 */
public class CommonCachedExecutors {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static ExecutorService getInstance() {
        return sExecutor;
    }

    public static void runInThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
