package com.telravik.tool.network;

import com.telravik.tool.bucket.AppConfig;
import com.telravik.tool.bucket.BridgeFactory;
import com.telravik.tool.network.request.Request;
import com.telravik.tool.network.response.IResponse;

/** Where the app's server is, and the requests built from a path on it. */
public class NetworkConstants {
    /**
     * The setting that points the app at another server than its config's API host, such as the
     * stand-in server of a run on this machine (a system property holding a base URL).
     */
    public static final String BASE_URL_SETTING = "app.server.baseUrl";

    /** The setting's server if it is given, else the API host of the app's config (its test host in net mode 0). */
    public static String getBaseUrl() {
        String setting = System.getProperty(BASE_URL_SETTING);
        AppConfig config = BridgeFactory.getInstance();
        if (setting != null || config == null) {
            return setting != null ? setting : "";
        }
        return config.getMode() == 0 ? config.getTestApiBaseUrl() : config.getApiBaseUrl();
    }

    public static String buildUrl(String path) {
        return getBaseUrl() + path;
    }

    /** Tells the server that data of this type is there; the answer is not awaited. */
    public static void send(String type) {
        RequestHelper.post(getBaseUrl()).put("type", type).send(new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    public static Request buildRequest(String path) {
        return new Request(Request.GET, buildUrl(path));
    }
}
