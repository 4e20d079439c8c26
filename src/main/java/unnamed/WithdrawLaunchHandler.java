/*
 * Opens the withdraw screen when the launch parameter, parsed as JSON, has the expected type
 * value, and returns true. Otherwise it returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

/**
 * 调起链的第一环：提现页的调起参数打开提现页
 */
public class WithdrawLaunchHandler extends ChainedLauncher {

    @Override
    public boolean tryLaunch(Context context, String uri) {
        try {
            String type = new JSONObject(uri).optString(StringDecoder.lookup(""));
            // An absent field gives an empty string from optString, which is rejected here like
            // any value that does not match.
            if (TextUtils.isEmpty(type) || !type.equals(StringDecoder.lookup(""))) {
                return false;
            }
            ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
