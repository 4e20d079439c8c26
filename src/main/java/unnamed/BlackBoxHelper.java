/*
 * Obtains a TDRisk black-box token and hands it to registered TokenCallback listeners. init starts
 * TDRisk on a worker thread and fetches the token both asynchronously (call type 0) and
 * synchronously (call type 1), keeping each result in cachedBox or pendingBox and passing it to
 * dispatchToken, which flushes queued callbacks on the UI thread. register answers at once from
 * the in-memory token or a PkgStore token saved within seven days, or when PkgStore's update delay
 * is zero; otherwise it queues the callback and flushes the queue after that delay. The callback
 * list and the AtomicBoolean flags are static state shared by all of these paths, and
 * BlackBoxReporter timings are measured from startTime.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.mobrisk.TDRisk;
import cn.tongdun.mobrisk.TDRiskCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlackBoxHelper {
    public static final String appTag = StringDecoder.decode("");
    /**
     * Set when the class loads and reset by init; every elapsed value reported here is measured
     * from it.
     */
    public static long startTime = SystemClock.elapsedRealtime();
    /**
     * Each pair holds a token and its call type: cachedBox gets the asynchronous result (0),
     * pendingBox the synchronous one (1).
     */
    public static Pair<String, Integer> cachedBox;
    public static Pair<String, Integer> pendingBox;
    private static String lastToken;
    /**
     * CopyOnWriteArrayList lets the UI-thread loops iterate while register adds from another
     * thread, without ConcurrentModificationException.
     */
    private final static List<TokenCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * True once the current queue has been flushed; register resets it, which reopens dispatching
     * for the next registration.
     */
    private final static AtomicBoolean callbacksDispatched = new AtomicBoolean(false);
    /**
     * Makes reportFirstDispatch run once per process, for whichever fetch reaches dispatchToken
     * first.
     */
    private final static AtomicBoolean boxUploaded = new AtomicBoolean(false);

    /**
     * Prefers the asynchronous token over the synchronous one and returns an empty string when
     * neither has arrived; elapsed time is reported only when a pair exists.
     */
    private static String resolveCachedToken() {
        String blackBox;
        if (cachedBox != null) {
            int local = cachedBox.second;
            BlackBoxReporter.reportElapsed(true, local, SystemClock.elapsedRealtime() - startTime);
            blackBox = cachedBox.first;
        } else if (pendingBox != null) {
            int pk = pendingBox.second;
            BlackBoxReporter.reportElapsed(true, pk, SystemClock.elapsedRealtime() - startTime);
            blackBox = pendingBox.first;
        } else {
            blackBox = "";
        }
        return blackBox;
    }

    public static void reportElapsed(long elapsed) {
        String sHol = StringDecoder.decode("") + elapsed;
        PkgStore.saveElapsed(elapsed);
    }

    public static void init(Context context) {
        StringDecoder.decode("");
        // Resetting here makes the timings below measure from this init call rather than from
        // class load.
        startTime = SystemClock.elapsedRealtime();
        TDRisk.Builder builder = new TDRisk.Builder()
                .partnerCode(StringDecoder.decode(""))
                .appKey(StringDecoder.decode(""))
                .country(TDRisk.COUNTRY_CN)
                .disableInstallPackageList()
                .disableSensor();
        // Both fetches run on this worker thread, and the asynchronous callback may fire before or
        // after the synchronous call returns, so either may reach dispatchToken first.
        ThreadUtils.runInGlobalWorkThread(() -> {
            try {
                // A failed initialization is caught, so the token fetches below are still
                // attempted.
                TDRisk.initWithOptions(context, builder);
            } catch (Exception e) {
                if (AdSdkManager.isDebug()) {
                    ToastUtils.showLong(StringDecoder.decode(""));
                }
                StringDecoder.decode("");
                e.printStackTrace();
            }
            // 异步回调方式获取blackBox
            TDRisk.getBlackBox(new TDRiskCallback() {
                @Override
                public void onEvent(String blackBox) {
                    StringDecoder.decode("");
                    String otkl = StringDecoder.decode("");
                    String stack = otkl + (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode("") + blackBox;
                    // The asynchronous result replaces cachedBox even when empty, but only a
                    // non-empty token is persisted for the seven-day fallback in register.
                    cachedBox = new Pair<>(blackBox, 0);
                    dispatchToken(blackBox, 0, startTime);
                    if (!TextUtils.isEmpty(blackBox)) {
                        PkgStore.saveBlackBox(blackBox);
                    }
                    new BlackPkgNetController(context).postPkg(blackBox, null, null);
                }
            });
            // 同步方式获取blackBox
            try {
                // If this throws, pendingBox stays unchanged and no dispatch happens for call type
                // 1.
                String uag = TDRisk.getBlackBox();
                String otkl = StringDecoder.decode("");
                String stack = otkl + (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode("") + uag;
                pendingBox = new Pair<>(uag, 1);
                dispatchToken(uag, 1, startTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        StringDecoder.decode("");
    }

    /**
     * 在主线程把token分发给等待中的监听，并只上报一次首次结果
     */
    private static void dispatchToken(String token, int callType, long startTime) {
        // Flushes only with a non-empty token, a non-empty queue and no earlier flush, so the
        // first non-empty token wins; a later token still lands in cachedBox or pendingBox for
        // future register calls.
        ThreadUtils.runInUIThread(() -> {
            if (!TextUtils.isEmpty(token) && pendingCallbacks.size() > 0 && !callbacksDispatched.get()) {
                callbacksDispatched.set(true);
                lastToken = token;
                for (TokenCallback callback : pendingCallbacks) {
                    callback.onToken(token);
                }
                pendingCallbacks.clear();
                BlackBoxReporter.reportElapsed(!TextUtils.isEmpty(token), -1, SystemClock.elapsedRealtime() - startTime);
                String otkl = StringDecoder.decode("");
                String stack = otkl + token + StringDecoder.decode("") + callType;
            }
            // Independent of the flush above: it runs even for an empty token or an empty queue.
            if (!boxUploaded.get()) {
                boxUploaded.set(true);
                long end = SystemClock.elapsedRealtime();
                BlackBoxReporter.reportFirstDispatch(false, end - startTime, callType);
            }
        });
    }

    public static void register(TokenCallback callback) {
        String otkl = StringDecoder.decode("");
        String stack = otkl + callback;
        // A null callback sets the flag back to true, which stops dispatchToken and any delayed
        // flush from serving callbacks already queued.
        callbacksDispatched.set(false);
        if (callback == null) {
            callbacksDispatched.set(true);
            return;
        }
        String blackBox = resolveCachedToken();

        if (TextUtils.isEmpty(blackBox)) {
            long nowTime = System.currentTimeMillis();
            long first = PkgStore.getLastSaveTime();
            //7天内保存过blackBox时，使用上次保存的blackBox
            if ((nowTime - first) < 7 * 24 * 60 * 60 * 1000L) {
                blackBox = PkgStore.getBlackBox();
                otkl = StringDecoder.decode("");
                stack = otkl + blackBox;
            } else {
                StringDecoder.decode("");
            }
        }

        long upDateTime = PkgStore.getUpdateTime();
        otkl = StringDecoder.decode("");
        stack = otkl + upDateTime;
        //有blackBox或无需等待时直接回调，否则延迟upDateTime后再分发
        if (!TextUtils.isEmpty(blackBox) || upDateTime == 0) {
            callbacksDispatched.set(pendingCallbacks.isEmpty());
            lastToken = blackBox;
            callback.onToken(blackBox);
            BlackBoxReporter.reportElapsed(!TextUtils.isEmpty(blackBox), -1, SystemClock.elapsedRealtime() - startTime);
            otkl = StringDecoder.decode("");
            stack = otkl + blackBox;
        } else {
            // Each queued call schedules its own delayed check, and the first check to fire
            // flushes the whole queue with whatever token is cached, possibly empty; if
            // dispatchToken flushed earlier, the check finds the flag set and does nothing.
            pendingCallbacks.add(callback);
            ThreadUtils.runInGlobalWorkThreadDelay(() -> {
                if (!callbacksDispatched.get() && pendingCallbacks.size() >= 1) {
                    ThreadUtils.runInUIThread(() -> {
                        callbacksDispatched.set(true);
                        String token = resolveCachedToken();
                        lastToken = token;
                        for (TokenCallback callback1 : pendingCallbacks) {
                            callback1.onToken(token);
                        }
                        String otkl1 = StringDecoder.decode("");
                        String stack1 = otkl1 + token + StringDecoder.decode("") + pendingCallbacks.size();
                        pendingCallbacks.clear();
                        BlackBoxReporter.reportElapsed(!TextUtils.isEmpty(token), -1, SystemClock.elapsedRealtime() - startTime);
                    });
                }
            }, upDateTime);
        }
    }

    /**
     * Receives the token, which may be an empty string.
     */
    public interface TokenCallback {
        void onToken(String token);
    }
}
