/*
 * Single-method callback invoked to signal that some work has finished.
 */
package unnamed;

public interface FinishCallback {
    void onFinish();
}
