/*
 * Static entry points that open app pages. About-us goes through CommonPageService and needs no
 * context, while privacy and feedback go through FunctionEntrance with the caller's context.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.wifi.page.CommonPageService;

/**
 * H5页面打开的应用页面：关于我们、隐私与权限、意见反馈
 */
public final class PageLauncher {

    private PageLauncher() {
    }

    public static void openAboutUs() {
        new CommonPageService().launchAboutUsActivity();
    }

    public static void openPrivacySecurityPage(Context context) {
        FunctionEntrance.appPermissionsPage(context);
    }

    public static void openFeedback(Context context, String source) {
        FunctionEntrance.launchUserFeedBackActivity(context);
    }
}
