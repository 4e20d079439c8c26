/*
 * Runs a task on the main thread after delay, then every period, until paused; restart starts over
 * from the full delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 延迟 delay 后每隔 period 执行一次任务；可暂停，restart 从头再计
 */
public class CountdownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private long delay;
    private long period;
    /**
     * Reposts itself; with delay 1000 and period 500 the task runs at 1000, 1500 and 2000 ms.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            handler.postDelayed(this, period);
        }
    };

    public void start(Runnable task, long delay, long period) {
        this.task = task;
        this.delay = delay;
        this.period = period;
        restart();
    }

    public void restart() {
        // Cancelling first keeps a single tick chain when start or restart is called again.
        handler.removeCallbacks(tick);
        if (task != null) {
            handler.postDelayed(tick, delay);
        }
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }
}
