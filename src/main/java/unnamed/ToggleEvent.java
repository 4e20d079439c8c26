/*
 * Event that carries an on or off value for a switch.
 */
package unnamed;

/**
 * 事件：打开或关闭一个开关
 */
public class ToggleEvent {

    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
