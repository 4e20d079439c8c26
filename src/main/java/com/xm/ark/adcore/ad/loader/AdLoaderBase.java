/*
 * Base loader that wires each group to an AdLoadManager callback built from the load state, the
 * position config and the subclass's isPreloadEnabled answer. Later position configs are forwarded
 * to that callback.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 封装基本的AdLoader功能、接口，及部分基类逻辑
 */
public abstract class AdLoaderBase extends AbstractAdLoaderGroup {

    /**
     * Field initialisers run after the super constructor, so sourceId already holds the value set
     * there.
     */
    protected final String logTag = StringDecoder.lookup("") + sourceId;

    protected AdLoadState loaderParam;

    protected PositionConfigBean positionConfig;

    public AdLoaderBase(AdLoadState loadState, PositionConfigBean positionConfigBean) {
        super(loadState, positionConfigBean);
        groupTag2 = StringDecoder.lookup("");
        loaderParam = loadState;
        delegate.setTag(groupTag2);
        // isPreloadEnabled is called here, so a subclass override runs before that subclass's own
        // constructor body.
        callback = new AdLoadManager(this, positionConfigBean, loadState, isPreloadEnabled());
    }

    void postDelay(long delayMillis) {
        host.setDelay(delayMillis);
    }

    @Override
    public void clearAll() {
        super.clearAll();
    }

    @Override
    protected String getLogPrefix() {
        return logTag;
    }

    @Override
    protected boolean isPreferred() {
        // Preferred when no position config was set or it is empty.
        return positionConfig == null || positionConfig.isEmpty();
    }

    void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
        callback.configure(positionConfig);
    }
}
