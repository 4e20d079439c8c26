package unnamed;

/**
 * 数盟 SDK 初始化监听，由接入方经 SceneAdParams 传入
 */
public interface ExtraConfig {
}
