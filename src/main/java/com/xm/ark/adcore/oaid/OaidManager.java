/*
 * Fetches a device advertising ID (OAID) asynchronously through the cn.shuzilm Main SDK and passes
 * the result to an OaidCallback, with a 3-second timeout. init arms the timeout on the main
 * looper, sets up Main, then on a worker thread requests the regular ID and, on Honor phones, an
 * HMS ID as well. Each listener stores its value in a shared field and calls reportOaid.
 * reportOaid reports only once every needed value has arrived, prefers the HMS ID and cancels the
 * timeout. onTimeout reports error 500 and drops the callback.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;

public class OaidManager {

    /**
     * Marks an ID field that has not been filled in yet. reportOaid compares against it to decide
     * whether to keep waiting.
     */
    private static final String unsetValue = StringDecoder.lookup("");
    private OaidCallback callback;
    private Runnable timeoutTask;
    private Handler timeoutHandler;
    /**
     * Set on the worker thread before any request is issued, so reportOaid knows whether it must
     * also wait for hmsOaid.
     */
    private boolean isHonor = false;
    private String cachedOaid = StringDecoder.lookup("");
    private String hmsOaid = StringDecoder.lookup("");

    /**
     * A null callback is allowed: reportOaid and onTimeout check it before each call.
     */
    public OaidManager(OaidCallback callback) {
        this.callback = callback;
    }

    private void reportOaid() {
        // The regular ID has not arrived yet, so nothing is reported until its listener calls
        // again.
        if (unsetValue.equals(cachedOaid)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // On Honor phones both IDs are needed, so a regular ID that arrives first is held until
        // the HMS listener fires.
        if (isHonor && unsetValue.equals(hmsOaid)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        String currentOaid = hmsOaid;

        // Fall back to the regular OAID when the HMS one is unset or invalid
        if (unsetValue.equals(currentOaid) || isInvalidOaid(hmsOaid)) {
            currentOaid = cachedOaid;
        }
        // Cancels the pending timeout so onTimeout cannot also report. Only the first report finds
        // a handler here.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
            timeoutHandler = null;
        }

        if (isInvalidOaid(currentOaid)) {
            String message = StringDecoder.lookup("") + currentOaid;
            if (callback != null) {
                // -1 means an ID arrived but failed validation, unlike 500, which is used for the
                // timeout.
                callback.OnError(-1);
            }
        } else {
            String message = StringDecoder.lookup("") + currentOaid;
            if (callback != null) {
                callback.OnOAIDAvalid(currentOaid);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private boolean isInvalidOaid(String oaid) {
        // An ID counts as invalid if it is empty or equals any of three fixed placeholder strings.
        boolean isInvalid = TextUtils.isEmpty(oaid)
                || StringDecoder.lookup("").equals(oaid)
                || StringDecoder.lookup("").equals(oaid)
                || StringDecoder.lookup("").equals(oaid);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isInvalid;
    }

    private void onTimeout() {
        if (callback == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        callback.OnError(500);
        StringDecoder.lookup("");
        // Dropping the callback means IDs that arrive later reach reportOaid but are never
        // delivered.
        callback = null;
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 初始化
     */
    public void init(final Context context, String appKey) {
        // The timeout runs on the main thread 3000 ms after init. Since the requests start 200 ms
        // later, about 2800 ms remain for the IDs.
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutTask = () -> onTimeout();
        timeoutHandler.postDelayed(timeoutTask, 3000L);

        // Main must be set up before the ID requests on the worker thread use it.
        Main.init(context, appKey);
        Main.setConfig(StringDecoder.lookup(""), StringDecoder.lookup(""));
        Main.setConfig(StringDecoder.lookup(""), StringDecoder.lookup(""));

        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                // Resets both fields to the unset marker so reportOaid waits for fresh values from
                // the listeners.
                cachedOaid = StringDecoder.lookup("");

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                hmsOaid = StringDecoder.lookup("");
                if (Machine.isHonorPhone()) {
                    isHonor = true;
                    Main.getHMSOpenAnmsID(context, new Listener() {
                        @Override
                        public void handler(String s) {
                            hmsOaid = s;
                            reportOaid();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    });
                } else {
                    isHonor = false;
                }
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String s) {
                        cachedOaid = s;
                        reportOaid();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, 200L);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public interface OaidCallback {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int errorCode);
    }
}
