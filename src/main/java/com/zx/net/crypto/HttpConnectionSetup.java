/*
 * Interceptor step that prepares an HttpURLConnection from the chain's request and HttpConfig,
 * opens it and hands both to the next step. It sets timeouts, redirects, caching and output mode,
 * applies TLS settings for the matching protocol, and copies request headers before connecting.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpConnectionSetup implements Interceptor2 {
    public final HttpConfig config;

    public HttpConnectionSetup(HttpConfig config) {
        this.config = config;
    }

    @Override
    public Response2 intercept(Interceptor2.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        HttpRequest request = realChain.request;
        HttpURLConnection connection = realChain.connection;
        connection.setDoInput(true);
        // Output is enabled only when there is a body to write.
        connection.setDoOutput(request.body != null);
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        connection.setInstanceFollowRedirects(config.followRedirects);
        connection.setUseCaches(false);
        String protocol = request.url.getProtocol();
        // The protocol check is case-insensitive, and the cast below relies on it selecting only
        // connections that are HttpsURLConnection.
        if (StringDecoder.decode("").equalsIgnoreCase(protocol)) {
            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) connection;
            SSLSocketFactory sslSocketFactory = config.sslSocketFactory;
            // A null factory or verifier leaves the connection's own default in place.
            if (sslSocketFactory != null) {
                httpsUrlConnection.setSSLSocketFactory(sslSocketFactory);
            }
            HostnameVerifier hostnameVerifier = config.hostnameVerifier;
            if (hostnameVerifier != null) {
                httpsUrlConnection.setHostnameVerifier(hostnameVerifier);
            }
        }
        Map<String, String> headers = request.headers;
        // Headers must be set before connect(), since request properties cannot be changed once
        // connected.
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key, headers.get(key));
            }
        }
        connection.connect();
        // The next interceptor receives the same request and the already connected connection.
        return realChain.proceed(request, connection);
    }
}
