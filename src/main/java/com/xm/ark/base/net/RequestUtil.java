/*
 * Sends a JSON request through a BaseNetController and turns the reply into an ApiResult of a
 * BaseModel subtype for the caller's callback. creatParameter lets an optional consumer fill the
 * request body. request wires Volley success and error listeners onto the controller's builder,
 * and each listener ends by passing a result to the callback. A server error reported as
 * StarbabaServerError becomes a success result carrying a model flagged unsuccessful, not a
 * failure.
 */
package com.xm.ark.base.net;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import unnamed.ResultCallback;
import unnamed.ApiResult;

public class RequestUtil {

    /**
     * Always returns a non-null object. If the consumer throws, the error is printed and whatever
     * it had already put is still sent.
     */
    private static JSONObject creatParameter(@Nullable ResultCallback<JSONObject> consumer) {
        JSONObject param = new JSONObject();
        if (consumer != null){
            try {
                consumer.accept(param);
            } catch (Exception e){
                e.printStackTrace();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        return param;
    }

    public static <T> void post(Object caller, String url, Class<T> modelClass, ResultCallback<JSONObject> consumer, ResultCallback<ApiResult<T>> callback) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    public static <T extends BaseModel> void request(BaseNetController controller, Object caller, int method, String url, Class<T> modelClass, @Nullable ResultCallback<JSONObject> consumer, @NonNull ResultCallback<ApiResult<T>> callback){
        controller.requestBuilder()
                .Url(controller.getUrl(url))
                .Json(creatParameter(consumer))
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            // Gson fills modelClass from the reply's JSON text. A parse error or a
                            // null reply falls into the catch below and becomes
                            // ApiResult.failure().
                            T model = gson.fromJson(result.toString(), modelClass);
                            model.setSuccess(true);
                            callback.accept(ApiResult.success(modelClass.cast(model)));
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.accept(ApiResult.failure());
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A StarbabaServerError is reported as a successful ApiResult holding a
                        // fresh model with success false and the server's error code. Callers must
                        // therefore check the model's flag as well as the result.
                        if (error instanceof StarbabaServerError){
                            try {
                                StarbabaServerError serverError = (StarbabaServerError)error;
                                // Requires a no-argument constructor on modelClass that can be
                                // called. If newInstance throws either caught exception, control
                                // falls through to the plain failure below.
                                BaseModel baseModel = (BaseModel)modelClass.newInstance();
                                baseModel.setCode(serverError.getErrorCode());
                                baseModel.setSuccess(false);
                                callback.accept(ApiResult.success(modelClass.cast(baseModel)));
                                return;
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        // Every other error, including a failed model creation, reaches the
                        // callback as ApiResult.failure() with no model.
                        callback.accept(ApiResult.failure());
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .Method(method)
                .build().request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
