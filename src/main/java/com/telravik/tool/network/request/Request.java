/*
 * Holds a Volley method constant, a URL and the parameters added with put. put returns the same
 * request so calls chain, and send hands the whole request to RequestExecutor.
 */
package com.telravik.tool.network.request;

import com.telravik.tool.network.RequestExecutor;
import com.telravik.tool.network.response.IResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request to the app's server: method, URL and the parameters put on it. */
public class Request {
    public static final int GET = com.android.volley.Request.Method.GET;
    public static final int POST = com.android.volley.Request.Method.POST;

    private final int method;
    private final String url;
    /**
     * A linked map keeps insertion order, so GET query pairs and JSON fields appear in put order;
     * putting a key again replaces its value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public Request(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Request put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> void send(IResponse<T> response) {
        RequestExecutor.enqueue(this).enqueue(response);
    }
}
