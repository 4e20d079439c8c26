/*
 * Parses a link as JSON and, when its scheme field matches and a data object is present, copies
 * web-view options from that object into an Intent and starts a web-view activity. The style field
 * chooses between CommonWebViewStyle1Activity and CommonWebViewActivity. The scene and business
 * ids also yield a scene key via SceneStatsHelper. It returns true once the activity starts, and
 * false on a mismatch or any exception.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.SceneStatsHelper;

import org.json.JSONObject;

public class JsonWebViewLauncher extends ChainedLauncher {
  /**
   * Never throws: JSON parse errors and startActivity failures are caught below and turn into
   * false.
   */
  @Override public boolean tryLaunch(Context context, String link) {
    try {
      JSONObject json = new JSONObject(link);
      String scheme = json.optString(StringDecoder.lookup(""));
      JSONObject data = json.optJSONObject(StringDecoder.lookup(""));
      // An empty scheme, a different scheme or a missing or non-object data field rejects the link
      // before any Intent is built.
      if (TextUtils.isEmpty(scheme) || !scheme.equals(StringDecoder.lookup("")) || data == null)
        return false;
      // optInt gives 0 when the field is absent, which routes to CommonWebViewActivity below.
      int style = data.optInt(StringDecoder.lookup(""));
      Intent intent = new Intent();
      intent.putExtra(StringDecoder.lookup(""), style);
      intent.putExtra(StringDecoder.lookup(""), data.optString(StringDecoder.lookup("")));
      String url = data.optString(StringDecoder.lookup(""));
      intent.putExtra(StringDecoder.lookup(""), url);
      // The second argument of each optBoolean is the default used when the field is missing, so
      // some options default on and others off.
      intent.putExtra(StringDecoder.lookup(""), data.optBoolean(StringDecoder.lookup(""), true));
      intent.putExtra(StringDecoder.lookup(""), data.optBoolean(StringDecoder.lookup(""), false));
      intent.putExtra(StringDecoder.lookup(""), data.optBoolean(StringDecoder.lookup(""), false));
      intent.putExtra(StringDecoder.lookup(""), data.optString(StringDecoder.lookup("")));
      intent.putExtra(StringDecoder.lookup(""), data.optBoolean(StringDecoder.lookup(""), false));
      intent.putExtra(StringDecoder.lookup(""), data.optBoolean(StringDecoder.lookup(""), false));
      intent.putExtra(StringDecoder.lookup(""), data.optBoolean(StringDecoder.lookup(""), false));
      intent.putExtra(StringDecoder.lookup(""), data.optBoolean(StringDecoder.lookup(""), true));
      intent.putExtra(StringDecoder.lookup(""), data.optString(StringDecoder.lookup("")));
      intent.putExtra(StringDecoder.lookup(""), data.optBoolean(StringDecoder.lookup(""), false));
      intent.putExtra(StringDecoder.lookup(""), data.optString(StringDecoder.lookup("")));
      intent.putExtra(StringDecoder.lookup(""), data.optString(StringDecoder.lookup("")));
      intent.putExtra(StringDecoder.lookup(""), data.optString(StringDecoder.lookup("")));
      intent.putExtra(StringDecoder.lookup(""), data.optString(StringDecoder.lookup("")));
      intent.putExtra(StringDecoder.lookup(""), data.optString(StringDecoder.lookup("")));
      intent.putExtra(StringDecoder.lookup(""), data.optBoolean(StringDecoder.lookup(""), true));
      intent.putExtra(StringDecoder.lookup(""), data.optBoolean(StringDecoder.lookup(""), true));
      String sceneId = data.optString(StringDecoder.lookup(""));
      String businessId = data.optString(StringDecoder.lookup(""));
      intent.putExtra(StringDecoder.lookup(""), sceneId);
      intent.putExtra(StringDecoder.lookup(""), businessId);
      // The key is built from the url together with both ids, so all three must be read before
      // this call.
      String sceneKey = SceneStatsHelper.sceneKey(url, new SceneAdPath(sceneId, businessId));
      intent.putExtra(StringDecoder.lookup(""), sceneKey);
      // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as an
      // application context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // optBoolean without a default yields false when the field is absent.
      intent.putExtra(StringDecoder.lookup(""),
              data.optBoolean(StringDecoder.lookup("")));
      LaunchReflector.putJsonExtra(intent, data);
      LaunchReflector.putStringExtras(intent, StringDecoder.lookup(""), url);
      // Style 1 selects the alternate activity and forces two extras to false; every other value,
      // including 0, uses the default activity.
      if (style == 1) {
        intent.setClass(context, CommonWebViewStyle1Activity.class);
        intent.putExtra(StringDecoder.lookup(""), false);
        intent.putExtra(StringDecoder.lookup(""),
                false);
      } else {
        intent.setClass(context, CommonWebViewActivity.class);
      }
      context.startActivity(intent);
      for (int i = 0; i < 10; i++) {}
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
    return false;
  }
}
