/*
 * Groups the integrator's attribution hook, its completion callback, and the installed-package
 * callback that BlackPkgManager uses.
 */
package unnamed;

/**
 * 接入方自定义归因：拿到激活结果后自行处理
 */
public interface Callbacks {

    void handleAttribution(Object result, CustomAttributionCallback callback);

    interface CustomAttributionCallback {
        /** 接入方处理完结果后回调；forced 非空时代替新用户标记决定是否开启归因 */
        void onResult(Boolean forced);
    }

    interface PkgListCallback {
        void onResult(String fromYingyongbao);
    }
}
