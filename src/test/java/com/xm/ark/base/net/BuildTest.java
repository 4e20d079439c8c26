package com.xm.ark.base.net;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;

import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's own check: first-commit code compiled with the rest runs inside Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    /** The hidden charset name falls back to the platform's own; the body is read whole. */
    @Test
    public void stringRequestReadsTheBody() {
        UTF8StringRequest request = new UTF8StringRequest("http://localhost/", response -> { }, null);
        String body = "WiFi已连接";
        assertEquals(body, request.parseNetworkResponse(
                new NetworkResponse(body.getBytes(Charset.defaultCharset()))).result);
    }
}
