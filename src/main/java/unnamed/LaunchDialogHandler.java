/*
 * A launcher in a chain that treats the scheme action as JSON, with all key names and the expected
 * type value taken from StringDecoder. When the type field matches, it reads the dialog type,
 * dialog text and a two-part scene path from a nested object. It then opens a general dialog
 * through the support service. It returns true only after launching that dialog, and false for
 * non-matching, malformed or incomplete input.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

public class LaunchDialogHandler extends ChainedLauncher {

    @Override
    public boolean tryLaunch(Context context, String schemeAction) {
        try {
            // Input that is not JSON throws a JSONException, which the catch below turns into
            // false.
            JSONObject jsonObject = new JSONObject(schemeAction);
            String value = jsonObject.optString(StringDecoder.lookup(""));
            if (!TextUtils.isEmpty(value) && value.equals(StringDecoder.lookup(""))) {
                JSONObject nestedObject = jsonObject.optJSONObject(StringDecoder.lookup(""));
                if (nestedObject != null) {
                    // optInt and optString fall back to 0 and an empty string when a key is
                    // absent, so missing fields still launch a dialog with those defaults.
                    int dialogType = nestedObject.optInt(StringDecoder.lookup(""));
                    String dialogText = nestedObject.optString(StringDecoder.lookup(""));

                    String firstPathPart = nestedObject.optString(StringDecoder.lookup(""));
                    String secondPathPart = nestedObject.optString(StringDecoder.lookup(""));

                    SceneAdPath nodePath = new SceneAdPath(firstPathPart, secondPathPart);

                    // If getService returns null, the next call throws, and the catch reports
                    // false.
                    ISupportService iService = ModuleService.getService(ISupportService.class);
                    iService.LaunchGeneralDialog(context, dialogType, dialogText, nodePath);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
