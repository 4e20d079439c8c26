/*
 * Runs a single synchronous request through an ordered interceptor list. The list holds the
 * configured interceptors, then the bridge step, the connection setup and the server call. A call
 * may run only once, and it stays listed in the dispatcher's running sync calls for the whole time
 * it executes.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;

import java.util.ArrayList;

public class RealCall {
    public boolean executed;

    public RealCall(HttpConfig httpconfig, HttpRequest httprequest) {
        client = httpconfig;
        request = httprequest;
    }

    public Response2 execute()
            throws Exception {
        // The check and the set happen under one lock, so a second execute call throws even when
        // it comes from another thread.
        synchronized (this) {
            if (executed)
                throw new IllegalStateException(StringDecoder.lookup(""));
            executed = true;
        }
        try {
            synchronized (client.dispatcher) {
                // Registration is done under the dispatcher's lock because other calls share this
                // list.
                client.dispatcher.runningSyncCalls.add(this);
            }
            return getResponseWithInterceptorChain();
        } finally {
            // finally takes the call off the list whether it returned or threw.
            client.dispatcher.finished(client.dispatcher.runningSyncCalls, this, false);
        }
    }

    public Response2 getResponseWithInterceptorChain()
            throws Exception {
        ArrayList<Interceptor2> arraylist = new ArrayList<Interceptor2>();
        arraylist.addAll(client.interceptors);
        // This dereference throws NullPointerException at once if the request is null.
        request.getClass();
        arraylist.add(new BridgeInterceptor());
        arraylist.add(new HttpConnectionSetup(client));
        arraylist.add(new CallServerInterceptor());
        if (arraylist.size() <= 0)
            throw new AssertionError();
        // The chain starts at index 1 because interceptor 0 is called directly on the next line.
        // Its proceed then runs interceptor 1.
        RealInterceptorChain chain = new RealInterceptorChain(arraylist, null, 1, request);
        Interceptor2 interceptor2_1 = arraylist.get(0);
        Response2 response2 = interceptor2_1.intercept(chain);
        // The first interceptor must return a response with a body. A null response or a null body
        // raises an exception that names the interceptor.
        if (response2 != null) {
            if (response2.body != null) {
                return response2;
            } else {
                throw new IllegalStateException((new StringBuilder()).append(StringDecoder.lookup("")).append(interceptor2_1).append(StringDecoder.lookup("")).toString());
            }
        } else {
            throw new NullPointerException((new StringBuilder()).append(StringDecoder.lookup("")).append(interceptor2_1).append(StringDecoder.lookup("")).toString());
        }
    }

    public HttpConfig client;
    public HttpRequest request;

    public final class AsyncCall
            implements Runnable {

        @Override
        public void run() {
            try {
                throw null;
            } catch (Throwable throwable) {
                try {
                    new Exception(throwable.getMessage(), throwable.getCause());
                    throw null;
                } catch (Throwable throwable1) {
                    throw null;
                }
            }
        }
    }
}
