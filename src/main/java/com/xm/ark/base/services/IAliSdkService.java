/*
 * Declares the Ali module service, which covers payment, subscription and login authorization.
 * Each call takes the caller's Activity or Context, and pay and login also take a callback for the
 * outcome. The nested EmptyService implements all three calls but never invokes the supplied
 * IAliPayCallBack or IAliCallback, so a caller that waits on a callback receives nothing from it.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

@Keep
public interface IAliSdkService extends IModuleService {

    /**
     * orderInfo and extra are passed through as plain strings; the result is reported only through
     * iAliPayCallBack.
     */
    void pay(Activity activity, String orderInfo, String extra, IAliPayCallBack iAliPayCallBack);

    void subscribe(Context context, String params);

    /**
     * authFlag is passed straight through with the callback; no value is returned directly.
     */
    void callAliLoginAuthorize (Activity activity, boolean authFlag, IAliCallback iAliCallback);

    /**
     * Every override ignores its arguments, null ones included, and returns at once without
     * calling any callback.
     */
    @Keep
    final class EmptyService extends BaseModuleService implements IAliSdkService {

        public static final String ERROR_MSG = StringDecoder.lookup("");

        @Override
        public void pay(Activity activity, String orderInfo, String extra, IAliPayCallBack iAliPayCallBack) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void subscribe(Context context, String params) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void callAliLoginAuthorize(Activity activity, boolean authFlag, IAliCallback iAliCallback) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }
}
