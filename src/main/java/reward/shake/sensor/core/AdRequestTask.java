/*
 * Builds one JSON object from a reward video's close-time flags and texts plus the app's package
 * name, and reports it through AdSdkManager under the event name reward_video_state.
 */
package reward.shake.sensor.core;

import android.content.Context;

import com.xm.ark.adcore.core.AdSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频关闭后把这次播放的状态（点击、转场、晃动、跳过、关闭等）作为一条事件上报
 */
public class AdRequestTask {

    private final Context context;

    public AdRequestTask(Context context) {
        this.context = context;
    }

    public void execute(boolean clicked, String adId, boolean transferred, boolean shaken,
                        boolean skipped, boolean closed, String source, String extra) {
        JSONObject state = new JSONObject();
        try {
            state.put("clicked", clicked);
            state.put("adId", adId);
            state.put("transferred", transferred);
            state.put("shaken", shaken);
            state.put("skipped", skipped);
            state.put("closed", closed);
            state.put("source", source);
            state.put("extra", extra);
            state.put("package", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkManager.reportEvent("reward_video_state", state);
    }
}
