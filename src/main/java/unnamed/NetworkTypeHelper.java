/*
 * Names the active network's type, giving an empty string for a null context or when no network is
 * connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络的类型名（无网络时为空串）
 */
public final class NetworkTypeHelper {

    private NetworkTypeHelper() {
    }

    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Mobile networks report their subtype, such as "LTE", and other networks report their
        // type name, such as "WIFI".
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtypeName() != null) {
            return info.getSubtypeName();
        }
        return info.getTypeName();
    }
}
