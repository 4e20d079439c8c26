/*
 * Builds and hands out Volley request queues backed by HurlStack and a disk cache under the app's
 * cache directory. getRequestQueue and getRequeQueueRespondInAsyn each keep one lazily created
 * queue. getAsynRequeQueueRespond makes a fresh, started queue on every call. Queues built on the
 * async path deliver responses through SERIAL_EXECUTOR, which hands callbacks one at a time to a
 * private thread pool instead of using Volley's default main-thread delivery.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.calvevan.app.StringDecoder;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetWorker {
    //获取CPU核数。
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    //线程池核心线程数。
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    //线程池的最大线程数。
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    //线程池空闲线程存活时间
    private static final int KEEP_ALIVE = 1;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // The counter is appended to each thread name, starts at 1 and is shared by every thread
        // this factory makes, so names within the process do not repeat.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, StringDecoder.decode("") + mCount.getAndIncrement());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return thread;
        }
    };
    // 阻塞队列，长度为 128
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    /**
     * Only scheduleNext submits to this pool, and it submits one task at a time, so at most one
     * serial task runs here at once.
     */
    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
    private static RequestQueue sAsynRequestQueue;
    private static RequestQueue sRequestQueue;

    private NetWorker() {
    }
    private static int ASYN_QUEUE_THREAD_POOL_SIZE = 3;


    /**
     * The result is not cached: each call creates and starts a new queue with threadPoolSize
     * network threads. For a shared instance, use getRequeQueueRespondInAsyn.
     */
    public static RequestQueue getAsynRequeQueueRespond(Context context, int threadPoolSize){
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(""));
        HttpStack stack = new HurlStack();
        BasicNetwork network = new BasicNetwork(stack);
        // ExecutorDelivery over SERIAL_EXECUTOR runs response and error callbacks on pool threads,
        // one after another in submission order, rather than on the main thread.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, threadPoolSize, new ExecutorDelivery(SERIAL_EXECUTOR));
        queue.start();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return queue;
    }


    /**
     * Synchronized on the class so that concurrent first calls create only one queue. Only the
     * first caller's Context supplies the cache directory; later contexts are ignored.
     */
    public synchronized static RequestQueue getRequeQueueRespondInAsyn(Context context){
        if (sAsynRequestQueue == null){
            sAsynRequestQueue = getAsynRequeQueueRespond(context, ASYN_QUEUE_THREAD_POOL_SIZE);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sAsynRequestQueue;
    }


    public synchronized static RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = newRequestQueue(context);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sRequestQueue;
    }

    private static RequestQueue newRequestQueue(Context context) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(""));
        // The thread count is clamped between 4 and 6. One CPU gives max(3,4)=4, two CPUs give 5,
        // and three or more give min(6, 7 or higher)=6. This three-argument constructor keeps
        // Volley's default main-thread delivery.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, Math.min(6, Math.max(MAXIMUM_POOL_SIZE, 4)));
        queue.start();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return queue;
    }


    /**
     * Runs submitted tasks strictly one after another on THREAD_POOL_EXECUTOR. mActive holds the
     * task in flight, and each wrapper starts the next task when it ends.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
        Runnable mActive;

        @Override
        public synchronized void execute(final Runnable task) {
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduleNext();
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });

            // The chain is started only when idle. If a task is active, the new wrapper waits in
            // mTasks until that task finishes.
            if (mActive == null) {
                scheduleNext();
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        protected synchronized void scheduleNext() {
            // poll returns null on an empty deque, which resets mActive so that the next execute
            // call restarts the chain.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

}
