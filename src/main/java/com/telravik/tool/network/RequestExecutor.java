/*
 * Turns a Request into a Volley UTF8StringRequest on one shared queue. The static enqueue wraps a
 * request, and the instance enqueue sends it with the request's own parameters. execute builds the
 * URL or the body from those parameters. The success text goes through deliver, which finds the
 * response's type argument by reflection and parses the text into it.
 */
package com.telravik.tool.network;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.Utils;
import com.telravik.tool.network.request.Request;
import com.telravik.tool.network.response.IResponse;
import com.xm.ark.base.net.UTF8StringRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends a {@link Request} through Volley and hands the answer to an {@link IResponse}: the body is
 * parsed as JSON into the response's type argument; an HTTP error or a body that does not parse
 * becomes {@code onFailure(code, message)}. Answers arrive on the main thread.
 */
public class RequestExecutor {
    private static RequestQueue queue;

    private final Request request;

    private RequestExecutor(Request request) {
        this.request = request;
    }

    public static RequestExecutor enqueue(Request request) {
        return new RequestExecutor(request);
    }

    public <T> void enqueue(IResponse<T> response) {
        execute(request, request.getParams(), response);
    }

    /** Sends the request with {@code body} as its parameters: a JSON body, or the query of a GET. */
    public static <T> void execute(Request request, Map<String, Object> body, IResponse<T> response) {
        String url = request.getUrl();
        if (request.getMethod() == Request.GET && !body.isEmpty()) {
            // For a GET with parameters, each pair is URL-encoded and appended after '?' or '&',
            // and the trailing '&' is cut off. For example, "a?x=1" with {k: "v w"} becomes
            // "a?x=1&k=v%20w".
            StringBuilder query = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
            for (Map.Entry<String, Object> entry : body.entrySet()) {
                query.append(Uri.encode(entry.getKey())).append('=')
                        .append(Uri.encode(String.valueOf(entry.getValue()))).append('&');
            }
            url = query.substring(0, query.length() - 1);
        }
        // Serialised for every method, but getBody sends it only for non-GET requests.
        byte[] json = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        UTF8StringRequest volleyRequest = new UTF8StringRequest(request.getMethod(), url,
                text -> deliver(text, response),
                error -> {
                    NetworkResponse answer = error.networkResponse;
                    // An error with no network response gets code "-1"; otherwise the code is the
                    // HTTP status as text, for example "404", and the message is the error's text.
                    response.onFailure(String.valueOf(answer != null ? answer.statusCode : -1), String.valueOf(error));
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return request.getMethod() == Request.GET ? null : json;
            }
        };
        volleyRequest.setShouldCache(false);
        queue().add(volleyRequest);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(String text, IResponse<T> response) {
        T data;
        try {
            Type type = dataType(response.getClass());
            // A String type argument receives the raw text unparsed; any other type goes through
            // fastjson, and a parse failure becomes onFailure("-1", ...) instead of onSuccess.
            data = type == String.class ? (T) text : JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            response.onFailure("-1", String.valueOf(e));
            return;
        }
        response.onSuccess(data);
    }

    /** The type argument that {@code responseClass} (or a superclass) gives to IResponse. */
    private static Type dataType(Class<?> responseClass) {
        // Walks up from the concrete class, checking only the interfaces each class declares
        // directly; an anonymous new IResponse<JSONObject>() gives JSONObject. A type-variable or
        // wildcard argument, or no IResponse found, falls back to Object.
        for (Class<?> c = responseClass; c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == IResponse.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    return argument instanceof Class || argument instanceof ParameterizedType ? argument : Object.class;
                }
            }
        }
        return Object.class;
    }

    /**
     * Created on first use from the app context; synchronized so that concurrent first calls share
     * one queue.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(Utils.getApp());
        }
        return queue;
    }
}
