/*
 * Works as a cursor into the interceptor list. Each proceed builds the next chain at index+1 with
 * the request and connection it was given, then runs the interceptor at the current index with
 * that chain. The response passes back up through every level, and each level checks that it and
 * its body are not null.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

public class RealInterceptorChain
        implements Interceptor2.Chain {
    public RealInterceptorChain(List<Interceptor2> list, HttpURLConnection httpurlconnection, int i,
                                HttpRequest httprequest) {
        interceptors = list;
        connection = httpurlconnection;
        index = i;
        request = httprequest;
    }

    @Override
    public Response2 proceed(HttpRequest httprequest, HttpURLConnection httpurlconnection)
            throws IOException {
        // The last interceptor must not call proceed, since there is no interceptor past the end
        // of the list.
        if (index >= interceptors.size())
            throw new AssertionError();
        // The next chain carries the connection passed in here, so a connection opened by one
        // interceptor reaches the ones after it. For example, the chain RealCall builds has index
        // 1, and proceed on it runs interceptor 1 with a chain of index 2.
        RealInterceptorChain nreallicationchain = new RealInterceptorChain(interceptors, httpurlconnection, index + 1, httprequest);
        Interceptor2 interceptor = interceptors.get(index);
        Response2 response2 = interceptor.intercept(nreallicationchain);
        // Every level applies the same non-null response and body rule, so a bad result fails at
        // the interceptor that produced it.
        if (response2 != null) {
            if (response2.body != null)
                return response2;
            else
                throw new IllegalStateException((new StringBuilder()).append(StringDecoder.lookup("")).append(interceptor).append(StringDecoder.lookup("")).toString());
        } else {
            throw new NullPointerException((new StringBuilder()).append(StringDecoder.lookup("")).append(interceptor).append(StringDecoder.lookup("")).toString());
        }
    }

    public final HttpRequest request;
    public final HttpURLConnection connection;
    public final int index;
    public final List<Interceptor2> interceptors;
}
