/*
 * Times each OkHttp call and, when logging is on, prints its URL with the elapsed milliseconds or
 * with the failure.
 */
package com.xm.ark.base.net.okhttp;

import com.xm.ark.base.utils.log.LogUtils;

import java.io.IOException;

import android.util.Log;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * OkHttp 请求事件：调试时记录每个请求的耗时与失败
 */
public class NetworkOkhttpListener extends EventListener {

    private static final String TAG = "NetworkOkhttpListener";
    private long startTime;

    public static EventListener.Factory get() {
        // The factory makes a new listener for each call, so startTime belongs to one call and
        // calls do not overwrite each other's start time.
        return call -> new NetworkOkhttpListener();
    }

    @Override
    public void callStart(Call call) {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void callEnd(Call call) {
        if (LogUtils.isLogEnable()) {
            // Elapsed time is wall-clock milliseconds since callStart; a failed call reaches
            // callFailed instead, so it is not timed.
            Log.d(TAG, call.request().url() + " " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (LogUtils.isLogEnable()) {
            Log.d(TAG, call.request().url() + " failed: " + ioe);
        }
    }
}
