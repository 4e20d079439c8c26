/*
 * Callback invoked on each countdown tick with the remaining value.
 */
package unnamed;

/**
 * 倒计时每一跳的回调
 */
public interface CountdownCallback {

    void onCountdown(int remaining);
}
