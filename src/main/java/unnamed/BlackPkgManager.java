/*
 * Asks the server for a package list and parses it into a BundleConfig. The callback gets the
 * first installed package found in its whiteList, or an empty string when the request fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.xm.ark.common.ConfigJsonParser;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;

import java.util.List;

/**
 * 取服务端的包名名单，看本机装了名单里的哪个应用：回调装着的第一个包名，没有或请求失败时为空串
 */
public class BlackPkgManager {

    private static final BlackPkgManager sInstance = new BlackPkgManager();

    public static BlackPkgManager getInstance() {
        return sInstance;
    }

    public void requestPkgs(Context context, Callbacks.PkgListCallback callback) {
        new BlackPkgNetController(context).requestPkgs(
                response -> callback.onResult(findInstalled(context, ConfigJsonParser.parseBundle(response.toString()))),
                error -> callback.onResult(""));
    }

    /**
     * A null or empty whiteList returns "" without querying. Otherwise the order of
     * getInstalledPackages decides, so if two listed apps are installed, the one the system lists
     * first wins.
     */
    private static String findInstalled(Context context, BundleConfig config) {
        if (config == null || config.whiteList == null || config.whiteList.isEmpty()) {
            return "";
        }
        List<PackageInfo> installed = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : installed) {
            if (config.whiteList.contains(info.packageName)) {
                return info.packageName;
            }
        }
        return "";
    }
}
