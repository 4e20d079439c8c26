package com.xm.ark.adcore.ad.loader.manager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoStrategyManagerTest {

    /** With no strategy item for the price, the strategy handed back still describes itself. */
    @Test
    public void unmatchedStrategyDescribesItself() {
        AutoStrategyManager.SelectedStrategy strategy = AutoStrategyManager.selectStrategy(5, null, 1, 2.5, "csj");
        assertNull(strategy.item);
        assertTrue(strategy.describe().contains("2.5"));
    }
}
