/*
 * Event asking for a switch to the home tab at the given index.
 */
package unnamed;

/**
 * 事件：切换到指定下标的主页标签
 */
public class TabSwitchEvent {

    private final int index;

    public TabSwitchEvent(int index) {
        this.index = index;
    }
}
