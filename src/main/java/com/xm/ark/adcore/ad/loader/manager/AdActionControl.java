package com.xm.ark.adcore.ad.loader.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频的行为监测：一次展示的监测是否走完，素材是否与上次相同
 */
public final class AdActionControl {

    private static final AdActionControl INSTANCE = new AdActionControl();

    private final Map<String, ArrayList<String>> monitors = new HashMap<>();

    private final Map<String, String> lastResourceIds = new HashMap<>();

    private boolean clickSame;

    private AdActionControl() {
    }

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    public synchronized void startMonitor(String key, ArrayList<String> resourceIds) {
        monitors.put(key, resourceIds);
    }

    /**
     * @return 这个监测是否还在进行（展示时素材已就绪）
     */
    public synchronized boolean stopMonitor(String key) {
        return monitors.remove(key) != null;
    }

    /**
     * 记下这一类广告本次的素材编号
     *
     * @return 是否与上一次的相同
     */
    public synchronized boolean saveResuourceId(String type, String id) {
        String last = lastResourceIds.put(type, id);
        clickSame = id != null && id.equals(last);
        return clickSame;
    }

    public synchronized boolean isClickSame() {
        return clickSame;
    }
}
