/*
 * Turns ViewPager page selections into scene-change callbacks. On each selection it asks the
 * subclass for the page's listener and the current path, compares that path with the one recorded
 * for the page on its last selection, and passes on whether they differ. It then records the
 * current path for that page, even when no listener was returned.
 */
package com.xm.ark.statistics.support;

import androidx.viewpager.widget.ViewPager;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class IScenePageOnChangeListener implements ViewPager.OnPageChangeListener {

    private Map<Integer, SceneAdPath> pathCache = new HashMap<>();
    private int currentPosition;
    private SceneAdPath defaultPath;

    public abstract SceneChangeListener getListener(int position);

    public abstract SceneAdPath getCurrentPath();

    /**
     * Paths match only when both are non-null and their activity entrance and source are equal; a
     * null on either side yields false.
     */
    private boolean isSamePath(SceneAdPath path1, SceneAdPath path2) {
        if (path1 == null || path2 == null) {
            return false;
        }

        if (!Objects.equals(path2.getActivityEntrance(), path1.getActivityEntrance())) {
            return false;
        }

        if (!Objects.equals(path2.getActivitySource(), path1.getActivitySource())) {
            return false;
        }

        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        SceneChangeListener listener = getListener(position);
        SceneAdPath currentPath = getCurrentPath();
        if (listener != null) {
            SceneAdPath cPath = pathCache.get(position);
            if (cPath == null) {
                // defaultPath is not assigned in this class, so on a page's first selection cPath
                // stays null and changed is true.
                cPath = defaultPath;
            }
            boolean changed = !isSamePath(currentPath, cPath);
            listener.onSceneChanged(currentPath, changed);
        }
        pathCache.put(position, new SceneAdPath(currentPath));
        currentPosition = position;

        onPageChanged();
    }

    public void onPageChanged() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
