/*
 * Exercises WeChatService's login and pay with no WeChat app installed, and the SDK's
 * WXEntryActivity callback page that WeChat opens with its answers. Login results reach the tests
 * through an IWxCallback that records only authorize results in a list, so both the count of
 * answers and each result code can be checked. The callback page is built only after AdSdkManager
 * is set up and the web login callback is registered with the service obtained through
 * ModuleService, so a response given to the page has somewhere to go. Answers that need the
 * network are awaited with waitUntil; the others arrive before the call returns.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static com.dalvebex.trafficwuyoushangwang.WaitsKt.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only onWxLoginAuthorizeResult adds to the list; onResp and loginCallback are left empty, so
     * other paths add nothing.
     */
    private static IWxCallback collect(List<WxLoginResult> results) {
        return new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult loginResult) {
                results.add(loginResult);
            }

            @Override
            public void onResp(BaseResp resp) {
            }

            @Override
            public void loginCallback(WxUserLoginResult result) {
            }
        };
    }

    /** The SDK's callback page, opened by intent after the start, with the web login's results collected. */
    private WXEntryActivity openCallbackPage(Intent intent, List<WxLoginResult> results) {
        // The SDK is initialised with default parameters before the page is built.
        AdSdkManager.init(app, SceneAdParams.builder().build());
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(collect(results));
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** With no WeChat app on the device, login answers "not installed" (-1) and pay fails with code 2. */
    @Test
    public void loginAndPayTakeTheNotInstalledPath() {
        WeChatService service = new WeChatService();
        service.init(app);
        // the account service is the interface's own EmptyService: no account from a server
        ModuleService.register(IUserService.class, new IUserService.EmptyService(), app);
        List<WxLoginResult> results = new ArrayList<>();
        service.callWxLoginAuthorize(app, 1, collect(results));
        // Checked right after the call with no wait: with no app installed, the answer comes back
        // before the call returns.
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0).getResultCode());

        // Starts at 0, and paySuccess writes -100, so neither can be mistaken for the failure code
        // 2.
        int[] payCode = {0};
        service.pay(app, "{\"appid\":\"wx0\",\"prepayId\":\"p1\"}", new IWXPayCallBack() {
            @Override
            public void paySuccess() {
                payCode[0] = -100;
            }

            @Override
            public void payFail(int code, String msg) {
                payCode[0] = code;
            }
        });
        assertEquals(2, payCode[0]);
    }

    /**
     * WeChat answers at <package>.wxapi.WXEntryActivity: the alias reaches the SDK's callback page,
     * which hands a cancelled login to the WeChat service's web callback and closes.
     */
    @Test
    public void callbackPageAnswersUnderThePackageNameWeChatCalls() {
        // WeChat targets the app's package name plus .wxapi.WXEntryActivity, which need not be the
        // package of the SDK's class.
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Android sets targetActivity only for an activity-alias, so this shows that the alias
        // points at the SDK's class.
        assertEquals(WXEntryActivity.class.getName(), info.activityInfo.targetActivity);

        List<WxLoginResult> results = new ArrayList<>();
        WXEntryActivity page = openCallbackPage(intent, results);
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_USER_CANCEL is passed through unchanged as the result code checked below.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        page.onResp(resp);
        assertEquals(1, results.size());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, results.get(0).getResultCode());
        assertTrue(page.isFinishing());
    }

    /** A login WeChat agreed to whose token request fails (no network here) reaches the callback as a failure. */
    @Test
    public void failedTokenRequestReachesTheCallback() {
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
        List<WxLoginResult> results = new ArrayList<>();
        WXEntryActivity page = openCallbackPage(intent, results);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // An ERR_OK answer with a code makes the page request a token for that code, and that
        // request fails here.
        resp.code = "c1";
        page.onResp(resp);
        // The token request runs asynchronously, so the test waits for the single result.
        waitUntil(() -> results.size() == 1);
        assertEquals(-1, results.get(0).getResultCode());
    }
}
