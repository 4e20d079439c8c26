/*
 * Plain mutable fields filled from an activation result's extra config.
 */
package unnamed;

/**
 * 激活结果中的附加配置
 */
public class MetaConfig {

    public boolean enabled;
    public long version;
    public long secondAttributionTime;
}
