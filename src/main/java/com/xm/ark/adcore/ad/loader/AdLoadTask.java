/*
 * Lifecycle contract for one ad load: start, readiness, runnable, release, cancel.
 */
package com.xm.ark.adcore.ad.loader;

public interface AdLoadTask {

    void start();

    boolean isReady();

    Runnable createRunnable();

    void release();

    void cancel();
}
