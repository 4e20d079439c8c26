/*
 * Measures network speed by sampling the device's total received and sent byte counters. start
 * records a baseline and schedules sample on the main thread every intervalMillis. Each sample
 * reports the speed over the last interval to the realtime listener and the average since start to
 * the listener. Once timeoutMillis has passed, sampling ends with onComplete. stop and cancel drop
 * any pending sample.
 */
package unnamed;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 网速测量：在测量时长内按间隔读取本机收发的字节数，算出下载与上传速度（字节/秒）
 */
public class SpeedTester {

    public interface Listener {
        void onStart();

        void onProgress(long download, long upload);

        void onComplete(long download, long upload);
    }

    /** 每个间隔的实时下载速度（字节/秒，十进制文本） */
    public interface RealtimeListener {
        void onSpeed(String speed);
    }

    /**
     * Bound to the main looper, so every callback runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final RealtimeListener realtimeListener;
    private final long intervalMillis;
    private final long timeoutMillis;

    private long startTime;
    private long startRx;
    private long startTx;
    private long lastTime;
    private long lastRx;
    private boolean running;

    private SpeedTester(Builder builder) {
        listener = builder.listener;
        realtimeListener = builder.realtimeListener;
        // An interval of 0 or less is raised to 1 ms, so the handler never reposts with no delay.
        intervalMillis = Math.max(1, builder.intervalMillis);
        timeoutMillis = builder.timeoutMillis;
    }

    public void start() {
        // Stopping first clears a sample still queued from an earlier run, so a restart never has
        // two sampling loops.
        stop();
        running = true;
        startTime = lastTime = SystemClock.elapsedRealtime();
        startRx = lastRx = TrafficStats.getTotalRxBytes();
        startTx = TrafficStats.getTotalTxBytes();
        if (listener != null) {
            listener.onStart();
        }
        // The first sample comes one interval after start. The baseline itself is never reported
        // as progress.
        handler.postDelayed(this::sample, intervalMillis);
    }

    private void sample() {
        if (!running) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long rx = TrafficStats.getTotalRxBytes();
        if (realtimeListener != null) {
            // Measured over the last interval only, unlike the averages below, which are measured
            // since start.
            realtimeListener.onSpeed(String.valueOf(perSecond(rx - lastRx, now - lastTime)));
        }
        lastTime = now;
        lastRx = rx;
        long download = perSecond(rx - startRx, now - startTime);
        long upload = perSecond(TrafficStats.getTotalTxBytes() - startTx, now - startTime);
        // The speeds are worked out before this check, so the final onComplete carries the
        // full-run averages. A timeout no larger than the interval ends the run at the first
        // sample.
        if (now - startTime >= timeoutMillis) {
            running = false;
            if (listener != null) {
                listener.onComplete(download, upload);
            }
            return;
        }
        if (listener != null) {
            listener.onProgress(download, upload);
        }
        handler.postDelayed(this::sample, intervalMillis);
    }

    /**
     * Turns a byte count over a span of milliseconds into bytes per second. For example, 250,000
     * bytes in 2000 ms gives 125,000 B/s. A byte count of 0 or less, or a span of 0 or less, gives
     * 0. This also covers a counter that went backwards.
     */
    private static long perSecond(long bytes, long millis) {
        return bytes <= 0 || millis <= 0 ? 0 : bytes * 1000 / millis;
    }

    public void stop() {
        running = false;
        // Removes everything queued on this instance's own handler, which includes the pending
        // sample.
        handler.removeCallbacksAndMessages(null);
    }

    public void cancel() {
        stop();
    }

    public static class Builder {
        private Listener listener;
        private RealtimeListener realtimeListener;
        /**
         * Defaults to a 100 ms interval and a 2000 ms total run.
         */
        private long intervalMillis = 100;
        private long timeoutMillis = 2000;

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Sets the per-interval realtime listener. addSpeedListener is another name for the same
         * setting, so the last call made wins.
         */
        public Builder setInputHandler(RealtimeListener realtimeListener) {
            this.realtimeListener = realtimeListener;
            return this;
        }

        public Builder addSpeedListener(RealtimeListener realtimeListener) {
            return setInputHandler(realtimeListener);
        }

        public Builder setInterval(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public Builder setTimeout(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public SpeedTester build() {
            return new SpeedTester(this);
        }
    }
}
