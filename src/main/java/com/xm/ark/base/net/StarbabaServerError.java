/*
 * Volley error that carries a server-reported error code, a status and a message;
 * StarbabaJsonObjectRequest.deliverResponse fills the code and the message through the setters
 * when a reply's status does not match its success code.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class StarbabaServerError extends VolleyError {

    private String mMessage;
    /**
     * StarbabaJsonObjectRequest never sets this, so it stays 0 unless setStatus is called.
     */
    private int mStatus;
    /**
     * Holds the reply's status value that failed to match the request's success code.
     */
    private int mErrorCode;

    public StarbabaServerError() {
        super();
    }

    public StarbabaServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public StarbabaServerError(String message, Throwable cause) {
        super(message, cause);
    }

    public StarbabaServerError(String message) {
        super(message);
    }

    public StarbabaServerError(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        for (int i = 0; i < 10; i++) {}
        // Returns only mMessage and ignores any message given to the String constructors, so after
        // those constructors this is null until setMessage is called.
        return mMessage;
    }

    public int getStatus() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public int getErrorCode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
