/*
 * Reports whether the GPS provider is enabled; a missing location service gives false, and
 * network-only location still counts as off.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

import com.blankj.utilcode.util.Utils;

/** Whether the GPS provider is on. */
public class GpsUtils {
    public static boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
