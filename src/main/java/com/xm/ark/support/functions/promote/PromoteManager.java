/*
 * Resolves promotion links by numeric id and opens them. getLink answers from an in-memory cache
 * or asks PromoteNetController, and deliverLink turns a link into a success or failure callback.
 * jumpLink builds on getLink: it launches a good link through LaunchReflector with decoded text
 * around it, or shows a short toast otherwise. One shared instance is reached through getInstance.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PromoteManager {

    private Map<Integer, String> linkCache = new HashMap<>();
    private PromoteNetController netController;
    private Context appContext;
    private static volatile PromoteManager instance;

    /**
     * Double-checked locking on the volatile field creates a single instance; only the context of
     * the first call is used.
     */
    public static PromoteManager getInstance(final Context context){
        if(instance == null){
            synchronized (PromoteManager.class){
                if(instance == null){
                    instance = new PromoteManager(context);
                }
            }
        }
        return instance;
    }

    public PromoteManager(Context context){
        netController = new PromoteNetController(context);
        appContext = context.getApplicationContext();
    }

    public void getLink(final int id, final IPromoteCallback callback){
        // Ids of zero or below fail at once, without a request.
        if(id <= 0) {
            callback.getLinkResult(false, null);
            return;
        }
        // The cache also holds links that deliverLink rejects, so a bad answer for an id is served
        // from the cache on later calls instead of being requested again.
        if(linkCache.containsKey(id)){
            String cacheLink = linkCache.get(id);
            deliverLink(cacheLink, callback);
            return;
        }

        netController.getPromoteLink(id, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String link = response.optString(StringDecoder.lookup(""));
                linkCache.put(id, link);
                deliverLink(link, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are not cached, so a failed request for an id is tried again on the next
                // call.
                callback.getLinkResult(false, null);
            }
        });
    }

    private void deliverLink(String link, IPromoteCallback callback){
        // An empty link counts as failure, and so does one equal to a decoded marker text.
        if(TextUtils.isEmpty(link) || link.equals(StringDecoder.lookup(""))){
            callback.getLinkResult(false, null);
        } else {
            callback.getLinkResult(true, link);
        }
    }


    public void jumpLink(final int id){
        getLink(id, new IPromoteCallback() {
            @Override
            public void getLinkResult(boolean success,String link) {
                if(success){
                    // A decoded prefix and suffix wrap the link to form the text given to
                    // launchFromJson.
                    LaunchReflector.launchFromJson(appContext, StringDecoder.lookup("") + link + StringDecoder.lookup(""));
                } else {
                    ToastUtils.makeText(appContext, StringDecoder.lookup(""), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
