package unnamed;

/**
 * 一个加载器在本次请求里的状态
 */
public class ChannelState {

    /** 加载已超时 */
    public boolean timeout;
}
