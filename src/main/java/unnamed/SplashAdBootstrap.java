package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telravik.tool.network.response.IResponse;

/**
 * The launcher's splash ad, and the start's requests to the app's server (through the endpoints of
 * {@link DeviceReporter}). The splash ad's position id is a hidden string and no ad engine runs here,
 * so its steps (init, request, preload, show, refresh) have no ad to work on and do nothing.
 */
public class SplashAdBootstrap {

    private static final SplashAd splashAd = new SplashAd();

    public static SplashAd getSplashAd() {
        return splashAd;
    }

    /** 首次启动时请求开屏广告 */
    public static void requestAd() {
    }

    /** 同意隐私协议后展示开屏广告 */
    public static void showAd() {
    }

    public static class SplashAd {
        /** 初始化广告 */
        public void init(Application application) {
        }

        public void preload(Context context) {
        }

        public void refresh() {
        }

        /** 上传启动信息 */
        public void uploadSplashInfo(Context context, boolean loggedIn, String deviceId, boolean agreed,
                                     IResponse<Object> callback) {
            DeviceReporter.getInstance().uploadEncryptedLog(loggedIn, deviceId, agreed, callback);
        }

        /** 是否需要权限引导 */
        public void checkState(IResponse<Boolean> callback) {
            DeviceReporter.getInstance().checkStatus(callback);
        }

        /** 登录状态 */
        public void checkLogin(Context context, IResponse<Boolean> callback) {
            DeviceReporter.getInstance().fetchFlag(callback);
        }

        /** 服务端下发的启动设置 */
        public void requestConfig(IResponse<JSONObject> callback) {
            DeviceReporter.getInstance().requestSettings(callback);
        }
    }
}
