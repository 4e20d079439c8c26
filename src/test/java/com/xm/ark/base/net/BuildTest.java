package com.xm.ark.base.net;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.nio.charset.Charset;

import org.json.JSONObject;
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

    /** A gzip request made with an empty header string gives the base request's headers with its own added. */
    @Test
    public void gzipRequestWithoutHeaderStringAddsItsHeader() throws Exception {
        StarbabaJsonObjectGzipRequest request = new StarbabaJsonObjectGzipRequest(Request.Method.POST,
                "http://localhost/", new JSONObject(), "", response -> { }, null);
        assertEquals(1, request.getHeaders().size());
    }
}
