/*
 * Saves the analytics super properties as one JSON string in preferences and reads them back. A
 * missing, empty or unparsable saved value always reads as a new, empty JSONObject.
 */
package unnamed;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点的公共属性，存在本地
 */
public class SuperPropertiesStore {

    private final SharePrefenceUtils prefs;

    public SuperPropertiesStore() {
        prefs = new SharePrefenceUtils(AdSdkManager.getApplication(), StringDecoder.decode(""));
    }

    public JSONObject getSuperProperties() {
        String saved = prefs.getString(StringDecoder.decode(""));
        try {
            // A null or empty saved string gives an empty object without trying to parse it.
            return saved == null || saved.isEmpty() ? new JSONObject() : new JSONObject(saved);
        } catch (JSONException e) {
            // Bad saved text is not returned or cleared; every read of it gives an empty object
            // until a later save overwrites it.
            return new JSONObject();
        }
    }

    public void save(JSONObject properties) {
        // Passing null stores null, which later reads as an empty object.
        prefs.putString(StringDecoder.decode(""), properties == null ? null : properties.toString());
    }
}
