/*
 * Holder that fastjson maps from JSON keys of the same names: a ConnectBean and a string error
 * code.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ConnectResult {

    @JSONField(name = "connectBean")
    public ConnectBean connectBean;

    @JSONField(name = "connectionErrorCode")
    public String connectionErrorCode;
}
