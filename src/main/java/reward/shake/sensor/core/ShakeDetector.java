/*
 * Calls back whenever any of a sensor reading's first three values exceeds 1 in magnitude. create
 * only builds the listener. The caller registers it on a SensorManager and can keep that manager
 * and a weak context reference in the public fields.
 */
package reward.shake.sensor.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

/**
 * 激励视频播放期间监听陀螺仪：设备被晃动（任一轴角速度超过阈值）时通知回调。
 * 注册与注销由调用方通过 sensorManager 完成
 */
public class ShakeDetector implements SensorEventListener {

    /**
     * The test is strictly greater-than, so a value of exactly 1 does not fire.
     */
    private static final float THRESHOLD = 1f;

    public WeakReference<Context> contextRef;
    public SensorManager sensorManager;
    private final WebLoadCallback callback;

    private ShakeDetector(Context context, WebLoadCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
    }

    public static ShakeDetector create(Context context, WebLoadCallback callback) {
        return new ShakeDetector(context, callback);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Example: (0.4, -1.3, 0.2) fires because 1.3 > 1 and delivers (0, -1, 0), since the int
        // casts truncate toward zero.
        if (Math.abs(x) > THRESHOLD || Math.abs(y) > THRESHOLD || Math.abs(z) > THRESHOLD) {
            callback.onSensorValues((int) x, (int) y, (int) z);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
