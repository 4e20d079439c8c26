/*
 * Sends the promotion link request. getPromoteLink builds a JSON body from the product id given by
 * the scene ad service and the requested id. It posts that body through the base request builder
 * to the URL made from apiPath, and the caller's Volley listeners receive the result.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

public class PromoteNetController extends BaseNetController {

    String apiPath = StringDecoder.lookup("");

    protected PromoteNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    protected void getPromoteLink(int id, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(apiPath);
        try {
            JSONObject json = new JSONObject();
            IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
            json.put(StringDecoder.lookup(""), adService.getPrdId());
            json.put(StringDecoder.lookup(""), id);
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
