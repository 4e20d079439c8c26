/*
 * Persists a single source-type string in shared preferences opened on the ad SDK's application
 * context, stored and read under one decoded key. The constructor opens the preferences once, and
 * both accessors reuse that instance, so a value set here is returned by later getSourceType
 * calls.
 */
package unnamed;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

public class SourceTypeStore {
    private final SharePrefenceUtils prefs;

    public SourceTypeStore() {
        prefs = new SharePrefenceUtils(AdSdkManager.getApplication(),StringDecoder.decode(""));
    }

    public String getSourceType() {
        String sourceType = prefs.getString(StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis()< Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        prefs.putString(StringDecoder.decode(""), sourceType);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
