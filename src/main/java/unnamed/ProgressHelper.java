/*
 * Shows or hides the loading dialog on the top activity only when that activity is a BaseActivity;
 * any other top activity, or none, is left alone.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.base.BaseActivity;

/**
 * 在前台页面上显示或关闭加载中弹窗
 */
public final class ProgressHelper {

    private ProgressHelper() {
    }

    public static void show(boolean show) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof BaseActivity) {
            if (show) {
                ((BaseActivity) activity).showDialog();
            } else {
                ((BaseActivity) activity).hideDialog();
            }
        }
    }
}
