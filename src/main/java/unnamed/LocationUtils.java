package unnamed;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

import com.blankj.utilcode.util.Utils;

/** Whether location is switched on (WiFi scans return nothing without it). */
public class LocationUtils {
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }
}
