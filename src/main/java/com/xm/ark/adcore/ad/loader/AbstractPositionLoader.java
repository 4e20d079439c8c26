/*
 * Drives a position-level ad loader group that can hold back its first load until an auto-strategy
 * config is available. shouldSkipLoad asks tryLoadWithStrategy whether to defer. When no config is
 * cached and no task is pending, a delayed task is queued with LoadTaskController; its callback
 * records strategy state on the worker, applies a zero-priced platform map and then clears the
 * group. The strategy kept in observable is handed to the worker in onPrepared, and isPreferred
 * reports whether strategyResults holds any non-null entry.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.LoadTaskController;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.adcore.core.Consumer;

import java.util.HashMap;
import java.util.Map;

import unnamed.DelayedLoadTask;
import unnamed.CallbackWrapper;

public abstract class AbstractPositionLoader extends AbstractAdLoaderGroup {
    protected final PositionConfigBean positionConfig;
    protected AutoStrategyManager.SelectedStrategy observable;
    /**
     * Field initializers run after super() returns, so this captures sourceId as the superclass
     * constructor left it.
     */
    protected final String sourceName = StringDecoder.decode("") + sourceId;

    public AbstractPositionLoader(AdLoadState loadState, PositionConfigBean config) {
        super(loadState, config);
        String tag = groupTag2 = StringDecoder.decode("");
        this.positionConfig = config;
        this.delegate.setTag(tag);
        // isPreloadEnabled() is read once here, so a later change does not reach this
        // EcpmIntervalLoader.
        this.callback = new EcpmIntervalLoader(this, config, loadState, isPreloadEnabled());
    }

    @Override
    protected boolean shouldSkipLoad() {
        // A true result means a delayed task was queued. A placeholder strategy with zero values
        // is stored so onPrepared still has one to pass to the worker, and the load is skipped.
        if(tryLoadWithStrategy()) {
            observable = AutoStrategyManager.SelectedStrategy.create(strategyKey, 0.0, 0.0, StringDecoder.decode(""));
            return true;
        } else {
            return super.shouldSkipLoad();
        }
    }

    @Override
    public void clearAll() {
        super.clearAll();
    }

    @Override
    protected void onPrepared() {
        if (getWorker() != null) {
            getWorker().applyBidInfo(positionName, observable);
        }
    }

    protected boolean tryLoadWithStrategy() {
        if (!hasObservers()) {

            // Only the group with index 1 takes part. Once a strategy callback has set isRunning,
            // later calls return false here.
            if (groupIndex != 1 || isRunning) {
                return false;
            }

            String TAG_LOADER = groupTag + StringDecoder.decode("");

            Consumer<Boolean> onStrategyCallback = (isCacheValid) -> {
                // The worker's auto-config flag comes from AutoStrategyManager.hasStrategy for
                // this position, key and compare mode.
                updateLoadState(AutoStrategyManager.hasStrategy(positionIndex, strategyKey, getCompareMode()));
                applyStrategy(createPlatformMap(), this);
                isRunning = true;
            };

            Consumer<Boolean> consumer = (result) -> {
                onStrategyCallback.onResult(result);
                // In the delayed path the group is cleared only after the strategy has been
                // applied.
                clearAll();
            };

            AutoStrategyConfig autoStrategyConfig = AdCacheStore.getAutoStrategyConfig();
            // No strategy config yet and no task pending: queue a delayed task instead of deciding now
            if (autoStrategyConfig == null && !LoadTaskController.getInstance().hasPendingTask()) {
                CallbackWrapper callbackWrapper = new CallbackWrapper<>(consumer);
                // The timeout handler only unregisters this task from the controller, so a
                // timed-out task no longer counts as pending.
                DelayedLoadTask delayedLoadTask = new DelayedLoadTask<>(callbackWrapper, 60, Boolean.FALSE);
                delayedLoadTask.setOnTimeout(() -> {
                    LoadTaskController.getInstance().removeTask(delayedLoadTask);
                });
                LoadTaskController.getInstance().addTask(delayedLoadTask);
                return true;
            } else {
                // Either a config exists or another task is already pending. The strategy is
                // applied right away, with true only when the config is present, and false is
                // returned so the normal load goes on.
                onStrategyCallback.onResult(autoStrategyConfig != null);
            }

        }
        return false;
    }

    private Map<String, Double> createPlatformMap() {
        Map<String, Double> map = new HashMap<>();
        if(positionConfig != null && positionConfig.getAdConfig() != null) {
            for(PositionConfigBean.PositionConfigItem item : positionConfig.getAdConfig()) {
                // Every platform starts at 0.0. A platform listed twice collapses to one key, and
                // a null config or item list gives an empty map.
                map.put(item.getAdPlatform(), 0.0d);
            }
        }
        return map;
    }

    private void updateLoadState(boolean hasCache) {
        if (getWorker() != null) {
            getWorker().setAutoConfig(positionName, hasCache);
        }
    }

    @Override
    protected String getLogPrefix() {
        return sourceName;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected boolean isPreferred() {
        // Example: with entries {a: null, b: null} the loop finds no non-null value and the result
        // is true; a single non-null entry makes it false.
        boolean preferred = strategyResults == null || strategyResults.size() == 0;
        if (!preferred) {
            preferred = true;
            for (AutoStrategyManager.SelectedStrategy item : strategyResults.values()) {
                if (item != null) {
                    preferred = false;
                    break;
                }
            }
            if (preferred) {
                String AD_LOG_TAG = StringDecoder.decode("");
            }
        }
        return preferred;
    }

}
