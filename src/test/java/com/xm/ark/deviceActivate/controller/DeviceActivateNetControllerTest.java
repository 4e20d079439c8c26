package com.xm.ark.deviceActivate.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivateNetControllerTest {

    /** The activation host is hidden: the request fails as Volley fails for a bad URL and ends in the caller's error listener. */
    @Test
    public void failedRequestEndsInTheErrorListener() throws Exception {
        VolleyError[] error = new VolleyError[1];
        new DeviceActivateNetController(RuntimeEnvironment.getApplication())
                .activate(response -> fail(), e -> error[0] = e);
        for (long end = System.currentTimeMillis() + 10000; error[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(error[0]);
    }
}
