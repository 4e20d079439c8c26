/*
 * Immutable event whose flag says whether cache checking should start (true) or stop (false).
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 缓存巡检开始或停止（EventBus 事件）
 */
public class StartEvent {

    private final boolean start;

    public StartEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
