/*
 * Keeps one pending flag in a preference store whose file name and key both come from
 * StringDecoder.
 */
package unnamed;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 本次启动的启动事件是否还待发送
 */
public class LaunchFlagStore {

    private final SharePrefenceUtils prefs;

    public LaunchFlagStore() {
        prefs = new SharePrefenceUtils(AdSdkManager.getApplication(), StringDecoder.decode(""));
    }

    public boolean isPending() {
        // Defaults to true, so a store never written reads as pending until setPending(false)
        // runs.
        return prefs.getBoolean(StringDecoder.decode(""), true);
    }

    public void setPending(boolean pending) {
        prefs.putBoolean(StringDecoder.decode(""), pending);
    }
}
