/*
 * Delivers one parsed result message to every registered ZXIDListener, grouped by key, and drops
 * each group once it has been served.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;
import com.zx.sdk.api.ZXIDListener;

import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCallbackDispatcher extends ZxidParser {
    public final ConcurrentHashMap<String, LinkedList<ZXIDListener>>
            listenersByKey = new ConcurrentHashMap<>();

    /**
     * On code 0 each listener gets parseZxid for its own key and the data field; otherwise each
     * gets onFailed with the code and message. A group is removed only after all its listeners are
     * called, so if reading data or parsing throws JSONException the loop stops and that group and
     * later ones stay registered. Malformed messages are only printed.
     */
    @Override
    public void onMessage(String message) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
            int code = jsonObject.getInt(StringDecoder.decode(""));
            String msg = jsonObject.optString(StringDecoder.decode(""));
            Set<String> keys = listenersByKey.keySet();
            for (String key : keys) {
                LinkedList<ZXIDListener> listeners = listenersByKey.get(key);
                for (ZXIDListener listenerRef : listeners) {
                    if (code == 0) {
                        String data = jsonObject.getString(StringDecoder.decode(""));
                        listenerRef.onSuccess(parseZxid(key, data));
                    } else {
                        listenerRef.onFailed(code, msg);
                    }
                }
                listenersByKey.remove(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
