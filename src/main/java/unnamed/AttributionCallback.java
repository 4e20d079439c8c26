/*
 * Receives the activation info once attribution has produced a result.
 */
package unnamed;

/**
 * 广告归因结果
 */
public interface AttributionCallback {

    void onAttributionResult(ActivateInfo info);
}
