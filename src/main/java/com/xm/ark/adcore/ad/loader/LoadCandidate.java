/*
 * Holds one candidate ad item for a position, together with the loader bound to it, its index and
 * a loaded flag. It also holds the strategy and eCPM interval set by EcpmIntervalLoader.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 候选广告，记录广告位候选的平台
 */
public class LoadCandidate {

    protected AdLoader loader;
    protected PositionConfigBean.PositionConfigItem item;
    protected int index;
    protected final AtomicBoolean loaded = new AtomicBoolean(false);

    protected AutoStrategyManager.SelectedStrategy strategy;
    protected AutoStrategyConfig.EcpmInterval interval;
}
