/*
 * Single holder of the ad SDK's runtime switches. setFlags or refresh writes two flags that
 * usePrejudge and needRefresh read, the privacy dialog style comes from the SDK's scene
 * parameters, and attach records a page whose presence isPending reports. WeChat binding and the
 * user id are passed straight through from the SDK.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.wx.WxBindManager;
import com.xm.ark.privacyAgreement.AgreementCallback;

/**
 * SDK 运行中的开关：是否走预判归因、激活成功后是否刷新配置，以及隐私弹窗的样式与用户标识
 */
public class ConfigHolder {

    /**
     * Eagerly created, so getInstance and getConfig both return this one object.
     */
    private static final ConfigHolder sInstance = new ConfigHolder();

    /**
     * Volatile so a flag written on one thread is seen by readers on other threads.
     */
    private volatile boolean prejudge;
    private volatile boolean refreshPending;
    private Activity pendingActivity;

    public static ConfigHolder getInstance() {
        return sInstance;
    }

    public static ConfigHolder getConfig() {
        return sInstance;
    }

    public boolean usePrejudge() {
        return prejudge;
    }

    public boolean needRefresh() {
        return refreshPending;
    }

    public void setFlags(boolean prejudge, boolean refreshPending) {
        this.prejudge = prejudge;
        this.refreshPending = refreshPending;
    }

    public void refresh(boolean prejudge, boolean refreshPending) {
        setFlags(prejudge, refreshPending);
    }

    /** 未同意隐私前不读 android id；程序里没有关掉它的地方 */
    public boolean isAndroidIdDisabled() {
        return false;
    }

    /** 打开时统计事件先排队；程序里没有打开它的地方 */
    public boolean isEnabled() {
        return false;
    }

    /** 隐私弹窗的样式 */
    public int getLayoutStyle() {
        SceneAdParams params = AdSdkManager.getSceneParams();
        // Falls back to style 0 when the SDK has no scene parameters yet.
        return params == null ? 0 : params.getPrivacyDialogStyle();
    }

    public int getVariant() {
        return getLayoutStyle();
    }

    /** 当前账号已绑定微信 */
    public boolean isWxLoggedIn() {
        return WxBindManager.getInstance().isWxBind();
    }

    public String getUserId() {
        return AdSdkManager.getUserIdentify();
    }

    /** 注销提示确认后，等待引导的页面与它的回调 */
    public void attach(Activity activity, AgreementCallback callback) {
        pendingActivity = activity;
    }

    /** 有页面在等待引导时，新的激活请求不再等待结果 */
    public boolean isPending() {
        // True once attach has stored a non-null activity, and stays so until attach is called
        // again with null.
        return pendingActivity != null;
    }
}
