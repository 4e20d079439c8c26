package com.xm.ark.statistics.support;

import com.xm.ark.base.common.ad.SceneAdPath;

/**
 * description: 场景切换事件监听器, 用于监听Activity 内部Tab 切换
 */


public interface SceneChangeListener {
    void onSceneChanged(SceneAdPath path, boolean changed);
}
