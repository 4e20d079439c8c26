/*
 * Event carrying an int type, fixed at construction.
 */
package unnamed;

/**
 * 事件：重新加载（type 为重新加载的范围）
 */
public class ReloadEvent {

    private final int type;

    public ReloadEvent(int type) {
        this.type = type;
    }
}
