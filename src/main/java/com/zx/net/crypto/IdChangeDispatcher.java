/*
 * Sends an ID-change response to each listener registered in listenersByKey. onMessage parses the
 * JSON once and, when the status code is 0, calls onChange on each listener with parseZxid of its
 * key and the response value. A key is removed after its listeners are visited, whatever the
 * status, so its listeners are dropped after one message.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;
import com.zx.sdk.api.ZXIDChangedListener;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把ID变化通知给已登记的监听器。
 */
public class IdChangeDispatcher extends ZxidParser {
    /**
     * Maps a key to the listeners waiting on it; the key is also passed to parseZxid.
     */
    public final ConcurrentHashMap<String, LinkedList<ZXIDChangedListener>> listenersByKey =
            new ConcurrentHashMap<>();

    /**
     * 处理收到的数据，通知并移除所有监听器。
     * @param data JSON数据
     */
    @Override
    public void onMessage(String data) {
        try {
            // 转JSON对象
            JSONObject jsonObject=new JSONObject(data);
            // 取出状态码
            int lev1=jsonObject.getInt(StringDecoder.lookup(""));
            for (String id: listenersByKey.keySet()){
                LinkedList<ZXIDChangedListener> listeners=listenersByKey.get(id);
                for(ZXIDChangedListener zx:listeners){
                    // 状态码为0时通知监听器
                    if (lev1==0){
                        data=jsonObject.getString(StringDecoder.lookup(""));
                        zx.onChange(parseZxid(id,data));
                    }
                }
                // ConcurrentHashMap allows removal while its keySet is iterated, because its
                // iterators never throw ConcurrentModificationException.
                listenersByKey.remove(id);
            }
        } catch (JSONException e) {
            // A JSON error stops the loop and leaves keys not yet visited, with their listeners,
            // in place.
            e.printStackTrace();
        }
    }
}
