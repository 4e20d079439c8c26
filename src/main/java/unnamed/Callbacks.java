package unnamed;

/**
 * 接入方自定义归因：拿到激活结果后自行处理
 */
public interface Callbacks {

    void handleAttribution(Object result, CustomAttributionCallback callback);

    interface CustomAttributionCallback {
    }

    interface PkgListCallback {
        void onResult(String fromYingyongbao);
    }
}
