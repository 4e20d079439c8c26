/*
 * Holds an int code and a String message for a failure, set either through the two-argument
 * constructor or through the setters, and prints both in toString. The @Keep annotations keep the
 * class, fields and accessors under their names after shrinking.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;

@Keep
public class ErrorInfo {
    @Keep
    private int code;

    @Keep
    private String message;

    /**
     * Leaves code at 0 and message at null until the setters are called.
     */
    public ErrorInfo() {
    }

    @Keep
    public int getCode() {
        int code = this.code;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return code;
    }

    @Keep
    public String getMessage() {
        String message = this.message;
        for (int i = 0; i < 10; i++) {
        }
        return message;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public String toString() {
        // Appends the code and message after text from StringDecoder.lookup, then closes with a
        // quote and a brace; a null message prints as "null".
        return StringDecoder.lookup("") + this.code + StringDecoder.lookup("") + this.message + '\'' + '}';
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
