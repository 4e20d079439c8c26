/*
 * Returns a fixed status code, or zero when no activity is passed.
 */
package unnamed;

import android.app.Activity;

public class ActivityStatus {

    private static int status = -1;

    public static int getStatus(Activity activity){
        if(activity == null) return 0;

        return status;
    }
}
