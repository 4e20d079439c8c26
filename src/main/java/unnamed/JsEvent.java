/*
 * Immutable event holding the key of a script to run.
 */
package unnamed;

/**
 * 要在H5页面中执行的脚本事件
 */
public class JsEvent {

    private final String key;

    public JsEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
