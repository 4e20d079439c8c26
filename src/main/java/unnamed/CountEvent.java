/*
 * Event carrying a count, filled only through setCount.
 */
package unnamed;

/**
 * 事件：数量变化
 */
public class CountEvent {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }
}
