/*
 * Exposes a network call that fetches an Award, built on BaseNetController. getFunName supplies a
 * looked-up name to the base class, and requestAward posts to a looked-up path and hands the
 * reply, parsed as Award, to the caller's callback.
 */
package com.xm.ark.adcore.web.net;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import unnamed.ResultCallback;
import unnamed.ApiResult;

public class WebViewNetController extends BaseNetController {


    public WebViewNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.lookup("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return funName;
    }

    public void requestAward(ResultCallback<ApiResult<Award>> callback) {
        // Posts under this instance's tag with a null fourth argument and passes the callback
        // straight through to post.
        post(getTag(), StringDecoder.lookup(""),
                Award.class, null, callback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
