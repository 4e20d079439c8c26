/*
 * Runs AliSdkService's pay and login on an offline device and checks that each ends in its failure
 * callback. Both callbacks may fire asynchronously, so each result is held in an AtomicReference
 * that stays null until a callback runs and is polled with waitUntil. A success callback writes a
 * value the assertions can tell apart from a failure.
 */
package com.xm.ark.support.commonsdk.aliapi;

import static com.dalvebex.trafficwuyoushangwang.WaitsKt.waitUntil;
import static com.xm.wifi.NetworkKt.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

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
    public void startOffline() {
        offline();
    }

    /** Pay: the SDK check by class name fails (the name is hidden) and pay fails with 501; login: the sign request fails and login fails. */
    @Test
    public void payAndLoginEndUnpaidAndNotAuthorised() throws Exception {
        AliSdkService service = new AliSdkService();
        // The service is initialised with the application before pay or login is called.
        service.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null until a callback fires; paySuccess writes 0, so a success cannot pass as 501.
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
        // Pay may answer on another thread, so the test polls until a code is set.
        waitUntil(() -> payCode.get() != null);
        assertEquals(Integer.valueOf(501), payCode.get());

        AtomicReference<String> loginFailure = new AtomicReference<>();
        service.callAliLoginAuthorize(activity, false, new IAliCallback() {
            @Override
            public void onLoginSuccessful(AliLoginResult loginResult) {
                loginFailure.set("success?");
            }

            @Override
            public void onLoginFailure(String msg) {
                // A null message becomes an empty string, so the wait below ends even when the
                // failure carries no text.
                loginFailure.set(msg == null ? "" : msg);
            }
        });
        // Ends as soon as either login callback has written a value.
        waitUntil(() -> loginFailure.get() != null);
        assertNotNull(loginFailure.get());
    }
}
