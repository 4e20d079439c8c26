/*
 * Package-private single-method callback that reports an integer status through onStatus.
 */
package unnamed;

interface IntCallback {
    void onStatus(int status);
}
