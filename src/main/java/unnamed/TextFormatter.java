package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app as the start's events name it: its version. */
public class TextFormatter {

    public static String format(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
