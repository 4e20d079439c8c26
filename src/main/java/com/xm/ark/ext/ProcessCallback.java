/*
 * Callback that reports an outcome as a success flag, a numeric code and a message.
 */
package com.xm.ark.ext;

public interface ProcessCallback {

    void onResult(boolean success,int code,String msg);

}
