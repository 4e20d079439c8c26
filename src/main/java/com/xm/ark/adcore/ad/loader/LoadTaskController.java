package com.xm.ark.adcore.ad.loader;

import java.util.ArrayList;
import java.util.List;

import unnamed.DelayedLoadTask;

/**
 * 等待自动策略配置的加载任务：配置请求有了结果时一起放行（成功为 true），
 * 各任务到时未放行则按默认值继续
 */
public final class LoadTaskController {

    private static final LoadTaskController INSTANCE = new LoadTaskController();

    private final List<DelayedLoadTask<Boolean>> tasks = new ArrayList<>();

    private LoadTaskController() {
    }

    public static LoadTaskController getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasPendingTask() {
        return !tasks.isEmpty();
    }

    public void addTask(DelayedLoadTask<Boolean> task) {
        synchronized (this) {
            tasks.add(task);
        }
        task.start();
    }

    public synchronized void removeTask(DelayedLoadTask<Boolean> task) {
        tasks.remove(task);
    }

    /**
     * 自动策略配置请求结束
     */
    public void onStrategyLoaded(boolean success) {
        List<DelayedLoadTask<Boolean>> pending;
        synchronized (this) {
            pending = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (DelayedLoadTask<Boolean> task : pending) {
            task.onResult(success);
        }
    }
}
