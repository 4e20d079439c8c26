/*
 * Delivers one result with a timeout. start posts a timer on the UI thread, and whichever of
 * onResult or the timer first flips done delivers, the other doing nothing. A timeout passes the
 * default value, then runs the optional onTimeout.
 */
package unnamed;

import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 等一个结果的任务：start 后 timeoutSeconds 秒内没有结果，就把默认值交给回调并执行超时动作；结果只交一次
 */
public class DelayedLoadTask<T> {

    private final CallbackWrapper<T> callback;
    private final int timeoutSeconds;
    private final T defaultValue;
    private final AtomicBoolean done = new AtomicBoolean(false);
    private Runnable onTimeout;
    private final Runnable timeoutRunnable = this::onTimeout;

    public DelayedLoadTask(CallbackWrapper<T> callback, int timeoutSeconds, T defaultValue) {
        this.callback = callback;
        this.timeoutSeconds = timeoutSeconds;
        this.defaultValue = defaultValue;
    }

    public void setOnTimeout(Runnable onTimeout) {
        this.onTimeout = onTimeout;
    }

    public void start() {
        // Multiplying by 1000L works in long, so 5 seconds becomes 5000 ms without int overflow.
        ThreadUtils.runInUIThreadDelayed(timeoutRunnable, timeoutSeconds * 1000L);
    }

    public void onResult(T value) {
        if (done.compareAndSet(false, true)) {
            // Cancels the pending timer so it cannot fire after the real result.
            ThreadUtils.removeFromUiThread(timeoutRunnable);
            callback.onResult(value);
        }
    }

    private void onTimeout() {
        if (done.compareAndSet(false, true)) {
            callback.onResult(defaultValue);
            if (onTimeout != null) {
                onTimeout.run();
            }
        }
    }
}
