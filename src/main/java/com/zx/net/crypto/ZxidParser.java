/*
 * Builds a ZXID from a JSON string. It reads a nested JSON document that is stored as a string
 * field, and takes from it the aids object for the given apiKey, the tags and the openid. The
 * outer value field supplies the version and the expiry. Only empty input returns null. Any
 * exception is logged and ends parsing, so the returned ZXID may be only partly filled.
 */
package com.zx.net.crypto;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.zx.sdk.api.ZXID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ZxidParser {
    public abstract void onMessage(String message);

    public ZXID parseZxid(String apiKey, String val) {
        if (TextUtils.isEmpty(val)) {
            return null;
        }

        ZXID zxid = new ZXID();
        try {
            JSONObject obj = new JSONObject(val);
            String valStr = obj.getString(StringDecoder.lookup(""));
            JSONObject valObj = new JSONObject(valStr);
            
            // If the outer object is missing, optJSONObject returns null and the chained call
            // throws, which is caught below.
            JSONObject appAids = valObj.optJSONObject(StringDecoder.lookup("")).optJSONObject(apiKey);
            zxid.setAids(appAids != null ? appAids.toString() : "");
            
            JSONArray tagsArr = valObj.optJSONArray(StringDecoder.lookup(""));
            zxid.setTags(tagsArr != null ? tagsArr.toString() : null);
            
            String value = obj.optString(StringDecoder.lookup(""));
            zxid.setValue(value);
            
            // The first split part is the version. The second part is in seconds and is scaled to
            // milliseconds: 120 becomes 120000. A missing second part throws and is caught below.
            String[] splitStr = value.split(StringDecoder.lookup(""));
            zxid.setVersion(splitStr[0]);
            
            long expiredTime = Long.parseLong(splitStr[1]) * 1000L;
            zxid.setExpiredTime(expiredTime); // 存储为毫秒时间戳
            
            String openid = valObj.optString(StringDecoder.lookup(""));
            // openid is left unset when it is empty or equals the looked-up sentinel string.
            if (!TextUtils.isEmpty(openid) && !StringDecoder.lookup("").equals(openid)) {
                zxid.setOpenid(openid);
            }
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
        }
        return zxid;
    }
}
