/*
 * Writes each ad event to SdkLogger as its toString text; a null event logs as "null".
 */
package unnamed;

/**
 * UROI 统计的事件出口；统计 SDK 本身是替身（stubs/），这里只记日志
 */
final class AdEventDispatcher {

    private AdEventDispatcher() {
    }

    static void dispatch(AdEvent event) {
        SdkLogger.info("UROIStatsSdk", "onAdEvent", String.valueOf(event));
    }
}
