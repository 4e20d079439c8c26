package com.telravik.tool.network;

import com.telravik.tool.network.request.Request;

/** Starts requests to a full URL: {@code request(url)} is a GET, {@code post(url)} a POST. */
public class RequestHelper {

    public static Request request(String url) {
        return new Request(Request.GET, url);
    }

    public static Request post(String url) {
        return new Request(Request.POST, url);
    }
}
