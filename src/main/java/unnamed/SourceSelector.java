/*
 * Creates the throttling handler for an ad platform and works out its slot count.
 */
package unnamed;

/**
 * 为一个广告平台建并发通道，并发数取自全局配置
 */
public interface SourceSelector {

    SourceHandler createHandler(String sourceType);

    int computeSlot(String sourceType);
}
