package unnamed;

import android.content.Context;

import com.xm.ark.base.utils.device.AppUtils;

/** The app as the start's events name it: its version. */
public class TextFormatter {

    public static String format(Context context) {
        return AppUtils.getAppVersionName(context, context.getPackageName());
    }
}
