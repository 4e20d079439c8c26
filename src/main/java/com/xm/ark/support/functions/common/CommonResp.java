/*
 * Turns a Volley network failure into a plain code and message pair, so callers can handle server
 * errors and other failures through one type. The class is also a simple mutable holder with
 * Keep-protected fields and accessors.
 */
package com.xm.ark.support.functions.common;

import android.os.Build;

import androidx.annotation.Keep;

import com.android.volley.VolleyError;
import com.xm.ark.base.net.StarbabaServerError;

@Keep
public class CommonResp {
    @Keep
    private int code;

    @Keep
    private String message;

    /**
     * Stores both values without checks; a null message is kept as null.
     */
    public CommonResp(int _code, String _message) {
        this.code = _code;
        this.message = _message;
    }

    /**
     * Server errors of type StarbabaServerError keep their own error code and message. Any other
     * VolleyError becomes code -1 with an empty message, and so does a null argument, because
     * instanceof is false for null. For example, a timeout error maps to (-1, empty), while a
     * StarbabaServerError with code 500 maps to (500, its message).
     */
    public static CommonResp dealByVolleyError(VolleyError _error){
        if(_error instanceof StarbabaServerError){
            CommonResp retResp = new CommonResp(((StarbabaServerError) _error).getErrorCode(), _error.getMessage());
            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc"); return retResp;
        }else{
            // -1 marks every non-server failure, so callers cannot tell one transport failure from
            // another by the code.
            CommonResp retResp = new CommonResp(-1, "");
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken"); return retResp;
        }
    }

    @Keep
    public int getCode() {
        int value = code;
        for (int i = 0; i < 10; i++) {}
        return value;
    }

    @Keep
    public String getMessage() {
        String value = message;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
        return value;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }
}
