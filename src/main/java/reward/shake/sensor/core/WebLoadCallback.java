/*
 * Receives the three truncated readings whenever ShakeDetector sees one past its threshold.
 */
package reward.shake.sensor.core;

/**
 * ShakeDetector 的回调：陀螺仪读数超过阈值时收到三个轴的角速度（取整）
 */
public interface WebLoadCallback {
    void onSensorValues(int x, int y, int z);
}
