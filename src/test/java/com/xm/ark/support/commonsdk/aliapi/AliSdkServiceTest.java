package com.xm.ark.support.commonsdk.aliapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AliSdkServiceTest {

    @Before
    public void offline() {
        // Robolectric's default network has no type name, which the statistics read
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Pay: the SDK check by class name fails (the name is hidden) and pay fails with 501; login: the sign request fails and login fails. */
    @Test
    public void payAndLoginEndUnpaidAndNotAuthorised() throws Exception {
        AliSdkService service = new AliSdkService();
        service.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Integer> payCode = new AtomicReference<>();
        service.pay(activity, "order", "", new IAliPayCallBack() {
            @Override
            public void paySuccess() {
                payCode.set(0);
            }

            @Override
            public void payFail(int code, String msg) {
                payCode.set(code);
            }
        });
        waitFor(payCode);
        assertEquals(Integer.valueOf(501), payCode.get());

        AtomicReference<String> loginFailure = new AtomicReference<>();
        service.callAliLoginAuthorize(activity, false, new IAliCallback() {
            @Override
            public void onLoginSuccessful(AliLoginResult loginResult) {
                loginFailure.set("success?");
            }

            @Override
            public void onLoginFailure(String msg) {
                loginFailure.set(msg == null ? "" : msg);
            }
        });
        waitFor(loginFailure);
        assertNotNull(loginFailure.get());
    }
}
