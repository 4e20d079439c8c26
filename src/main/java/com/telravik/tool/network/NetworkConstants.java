package com.telravik.tool.network;

import com.telravik.tool.network.request.Request;

/** Where the app's server is, and the requests built from a path on it. */
public class NetworkConstants {
    /**
     * The setting that points the app at another server than its config's API host, such as the
     * stand-in server of a run on this machine (a system property holding a base URL).
     */
    public static final String BASE_URL_SETTING = "app.server.baseUrl";

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_SETTING, "");
    }

    public static String buildUrl(String path) {
        return getBaseUrl() + path;
    }

    public static Request buildRequest(String path) {
        return new Request(Request.GET, buildUrl(path));
    }
}
