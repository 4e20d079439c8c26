package unnamed;

/**
 * 宿主随 SDK 配置一起交给 SDK 的对象
 */
public interface BaseConfigSource {
}
