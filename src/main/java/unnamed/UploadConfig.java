/*
 * The destination that cached statistics are uploaded to, one at a time.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 统计缓存上传的去处：把一条统计发往服务器
 */
public interface UploadConfig {

    void sendStat(JSONObject stat);
}
