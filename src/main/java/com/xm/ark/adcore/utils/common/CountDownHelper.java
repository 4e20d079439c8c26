/*
 * Runs a five-second Android CountDownTimer that reports the remaining milliseconds to a
 * CountdownCallback about every 500 ms. start builds the helper, and the constructor starts the
 * timer at once, so callers need no further call. onFinish sends nothing to the callback.
 */
package com.xm.ark.adcore.utils.common;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import unnamed.CountdownCallback;

public class CountDownHelper {

    private CountDownTimer timer;

    /**
     * Total countdown length of 5 seconds, which is 5000 ms.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5L);

    private CountDownHelper(CountdownCallback callback) {
        // A 5000 ms total with a 500 ms interval gives roughly ten ticks, each reporting a value
        // from about 5000 down toward 0.
        timer = new CountDownTimer(TIMEOUT_MILLIS, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time never exceeds 5000 ms, so the narrowing cast to int cannot
                // overflow.
                callback.onCountdown((int) millisUntilFinished);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFinish() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        timer.start();
    }

    public static CountDownHelper start(CountdownCallback callback) {
        CountDownHelper countDownHelper = new CountDownHelper(callback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return countDownHelper;
    }
}
