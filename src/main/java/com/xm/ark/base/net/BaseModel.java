/*
 * Serializable response envelope with a code, a message and a success flag, filled by fastjson
 * from the JSON keys "code", "msg" and "success".
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseModel implements Serializable {
    /**
     * Fixing the JSON names keeps the wire keys stable even if the Java fields are renamed.
     * BaseNetController's get and post require their result class to extend this type.
     */
    @JSONField(name = "code")
    private int code;
    @JSONField(name = "msg")
    private String msg;
    @JSONField(name = "success")
    private boolean success;

    public int getCode() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
        return code;
    }

    public String getMsg() {
        if(67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return msg;
    }

    public boolean isSuccess() {
        for(int i = 0; i < 10; i ++) {}
        return success;
    }

    public void setCode(int code) {
        this.code = code;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if(67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    public void setSuccess(boolean success) {
        this.success = success;
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }
}
