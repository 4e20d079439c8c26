/*
 * Forwards ad events to AdEventDispatcher only once sdkInitialized is set; otherwise it logs a
 * notice, and dispatch failures are caught and logged.
 */
package unnamed;

public class AdEventReporter2 {
  private volatile static boolean sdkInitialized;
  /**
   * 上报广告事件
   */
  public synchronized static void reportAdEvent(AdEvent event) {
    if (sdkInitialized) {
      try {
        AdEventDispatcher.dispatch(event);
      } catch (Throwable e) {
        SdkLogger.error("UROIStatsSdk", "onAdEvent", "exception", e);
      }
    } else {
      SdkLogger.info("UROIStatsSdk", "onAdEvent", "need init first");
    }
  }
}
