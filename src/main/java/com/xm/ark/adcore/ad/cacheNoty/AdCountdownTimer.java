/*
 * Repeating countdown driven by a main-thread Handler. Each tick lowers the remaining time and
 * reports it to onTick. When the time reaches zero or below, the step count rises, onStep runs and
 * the full time starts again. cancel stops further ticks.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Looper;

/**
 * 反复走的倒计时：每走完一圈（总时长）算一步，调 {@link #onStep(int)}，然后重新开始
 */
abstract class AdCountdownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private int step;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remaining -= countDownInterval;
            if (remaining <= 0) {
                // Wraps to 1 after Integer.MAX_VALUE, so the step never turns negative.
                step = step == Integer.MAX_VALUE ? 1 : step + 1;
                onStep(step);
                // Example: with a 3000 total and a 1000 interval, onTick gets 2000, then 1000,
                // then onStep(1) runs and onTick gets 3000; onTick never sees 0.
                remaining = millisInFuture;
            }
            onTick(remaining);
            handler.postDelayed(this, countDownInterval);
        }
    };

    AdCountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        // Restarting resets the time left but not step, so steps keep counting across cancel and
        // start.
        remaining = millisInFuture;
        handler.postDelayed(tick, countDownInterval);
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    protected abstract void onStep(int currentStep);
}
