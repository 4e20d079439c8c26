package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.xm.ark.base.beans.wx.IWXPayCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** With no WeChat app on the device, pay fails with code 2 ("not installed"). */
    @Test
    public void payTakesTheNotInstalledPath() {
        WeChatService service = new WeChatService();
        service.init(app);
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

    /** WeChat answers at <package>.wxapi.WXEntryActivity: the alias reaches the SDK's callback page. */
    @Test
    public void callbackPageAnswersUnderThePackageNameWeChatCalls() {
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(WXEntryActivity.class.getName(), info.activityInfo.targetActivity);
    }
}
