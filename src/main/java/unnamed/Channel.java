package unnamed;

/**
 * AppConfig 中保存的渠道对象
 */
public interface Channel {
}
