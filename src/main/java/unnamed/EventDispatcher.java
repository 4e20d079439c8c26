/*
 * Eagerly created singleton whose notifyRefresh asks the coin account manager, built on the SDK's
 * application, to refresh the user info.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.coin.controller.CoinAccountManager;

/**
 * 账号登录信息更新后的通知：登录结果变了，金币账户随之刷新
 */
public class EventDispatcher {

    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void notifyRefresh() {
        CoinAccountManager.getInstance(AdSdkManager.getApplication()).refreshUserInfo();
    }
}
