/*
 * Parses each cached Stat's content back into JSON and passes it to the UploadConfig one at a
 * time. A record that cannot be parsed is logged and skipped, so it does not stop the rest.
 */
package unnamed;

import com.xm.ark.statistics.cache.repository.Stat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 把缓存的统计逐条交给上传去处
 */
public class UploadTask {

    private final UploadConfig config;

    public UploadTask(UploadConfig config) {
        this.config = config;
    }

    public void upload(List<Stat> stats) {
        // A missing destination or list uploads nothing and returns quietly.
        if (config == null || stats == null) {
            return;
        }
        for (Stat stat : stats) {
            try {
                config.sendStat(new JSONObject(stat.content));
            } catch (JSONException | NullPointerException e) {
                StatFactory.log(e.getMessage());
            }
        }
    }
}
