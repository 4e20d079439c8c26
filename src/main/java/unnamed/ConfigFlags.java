/*
 * Static reads of values an H5 page asks for: the app's version name, the ad SDK's channel, and a
 * routing flag kept in private shared preferences.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.core.AdSdkManager;

/**
 * H5页面读取的应用配置：版本、渠道与网页跳转标记
 */
public final class ConfigFlags {

    private static final String PREFS = "config_flags";
    private static final String KEY_FLAG = "web_route_flag";

    private ConfigFlags() {
    }

    public static String getAppVersion() {
        return AppUtils.getAppVersionName();
    }

    public static String getChannel() {
        return AdSdkManager.getChannel();
    }

    /** 网页跳转标记：不为空时网页链接改走应用内的网页路由（见 WebUrlInterceptor） */
    public static String getFlag() {
        // Reads the key web_route_flag from the preferences file config_flags; an unset flag comes
        // back as an empty string.
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_FLAG, "");
    }
}
