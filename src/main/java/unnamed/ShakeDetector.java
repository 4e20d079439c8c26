/*
 * Detects shakes from the accelerometer and answers each one with a log line, an ad SDK event and
 * a vibration. One lazily built instance owns the sensor listener. setActive counts callers, so
 * the listener is registered when the count rises from zero and unregistered when it falls back to
 * zero. Samples that arrive under 100 ms apart are skipped, and shakes within 1500 ms of the last
 * response are ignored.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.telravik.tool.utils.LogHelper;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;

public class ShakeDetector {
    private final Vibrator vibrator;
    private static boolean registered=false;
    /**
     * This is static and shared by every call, and it enforces the 1500 ms gap between responses.
     */
    private static long lastVibrateTime=0L;
    private static ShakeDetector instance;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastSensorTime;
    private SensorEventListener sensorListener;
    private SensorManager sensorManager;
    private static final String key = StringDecoder.lookup("");
    /**
     * This is the minimum scaled rate of change that counts as a shake, and setThreshold only
     * accepts positive values.
     */
    private static int threshold=1500;
    private static int refCount=0;

    private ShakeDetector(Context context){
        initSensors(context);
        vibrator=(Vibrator) context.getSystemService(StringDecoder.lookup(""));
    }

    private void vibrate(){
        if (vibrator==null) return;
        // API 26 and later play a three-step amplitude waveform, and older devices vibrate for 300
        // ms.
        if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.O) {

            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{75, 150, 75}, new int[]{64, 255, 64}, -1));

        } else {
            vibrator.vibrate(300);
        }
    }

    private void unregisterSensor(){
        if (!registered) return;
        if (sensorListener!=null && sensorManager!=null){
            // The flag is cleared first so registerSensor can register again later.
            registered=false;
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public static void setThreshold(int threshold){
        if (threshold>0)
            ShakeDetector.threshold = threshold;
    }

    private void initSensors(Context context){
        sensorManager =(SensorManager) context.getSystemService(StringDecoder.lookup(""));
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                long e=System.currentTimeMillis();
                long dt = e-lastSensorTime;
                // Processing is throttled to one sample per 100 ms, which also guarantees that the
                // dt divisor below is at least 100.
                if (dt<100){
                    return;
                }
                lastSensorTime=e;

                float x =event.values[0];
                float y =event.values[1];
                float z =event.values[2];

                float dx=x-lastX;
                float dy=y-lastY;
                float dz=z-lastZ;

                // These are saved before the threshold test, so the next sample compares against
                // this one even when no shake is reported.
                lastX = x;
                lastY = y;
                lastZ = z;

                // acceleration change per time, scaled
                double d= Math.sqrt(dx*dx+dy*dy+dz*dz)/dt*10000;
                // For example, a change of 20 over 100 ms gives 20 / 100 * 10000 = 2000, which
                // passes the default threshold of 1500.
                if (d>=threshold){
                    long cur=System.currentTimeMillis();
                    if (cur-lastVibrateTime<1500){
                        return;
                    }
                    LogHelper.log(StringDecoder.lookup(""),StringDecoder.lookup(""));
                    AdSdkManager.postEvent(StringDecoder.lookup(""),StringDecoder.lookup(""));
                    vibrate();
                    lastVibrateTime=cur;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }
        };
    }

    private void registerSensor(){
        if (registered) return;
        if (sensorListener==null || sensorManager==null) return;
        registered=true;
        sensorManager.registerListener(sensorListener,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);
    }

    public static void setActive(boolean active){
        if (instance==null){
            initInstance();
        }
        if (active){
            // Only the first active caller registers the listener, and later callers just raise
            // the count.
            if (refCount==0){
                instance.registerSensor();
            }
            refCount++;
            LogHelper.log(key,StringDecoder.lookup("") +refCount);
        }else {
            // Deactivations at zero are ignored, so the count never goes negative.
            if (refCount>0){
                refCount--;
                if (refCount==0){
                    instance.unregisterSensor();
                }
                LogHelper.log(key,StringDecoder.lookup("") +refCount);
            }
        }
    }

    public static void initInstance(){
        if (instance!=null) return;
        instance=new ShakeDetector(Utils.getApp());
    }
}
