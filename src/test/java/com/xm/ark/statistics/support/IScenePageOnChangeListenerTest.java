package com.xm.ark.statistics.support;

import static org.junit.Assert.assertEquals;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IScenePageOnChangeListenerTest {

    /** A page selected for the first time tells its listener the scene changed; selected again on the same path, it did not. */
    @Test
    public void pageSelectedTellsWhetherTheSceneChanged() {
        List<Boolean> changes = new ArrayList<>();
        IScenePageOnChangeListener pager = new IScenePageOnChangeListener() {
            @Override
            public SceneChangeListener getListener(int position) {
                return (path, changed) -> changes.add(changed);
            }

            @Override
            public SceneAdPath getCurrentPath() {
                return new SceneAdPath("tab", "home");
            }
        };
        pager.onPageSelected(0);
        pager.onPageSelected(0);
        assertEquals(List.of(true, false), changes);
    }
}
