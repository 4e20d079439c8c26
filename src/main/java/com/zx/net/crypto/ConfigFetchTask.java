/*
 * Asks NetworkProbe for a response and, when its status code is 0, passes two strings read from a
 * nested JSON object to SendRequestApi.sendRequest. The request is sent with an empty JSONObject
 * and the argument 2, whose meaning is set in NetworkProbe. Errors from sending and from parsing
 * the callback content are logged through SdkLogger and not rethrown.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;
import com.zx.module.base.Callback;

import org.json.JSONObject;

/**
 * 发送请求并在成功时处理返回数据的任务
 */
public class ConfigFetchTask implements Runnable{
    @Override
    public void run() {
        try{
            // 发送请求
            NetworkProbe.InstanceHolder.INSTANCE.requestWithNetwork(new JSONObject(), new Callback() {

                /**
                 * 回调接口
                 */
                @Override
                public void callback(String content) {
                    // getInt throws if the status key is missing or not numeric; the catch below
                    // logs it and skips processing.
                    try{
                        // 首先转一个JSONObject
                        JSONObject jsonObject=new JSONObject(content);
                        // 判断状态码
                        int errEnv=jsonObject.getInt(StringDecoder.lookup(""));
                        // 状态码为0时处理返回数据
                        if (errEnv==0){
                            // The nested object is looked up once for each argument; a missing
                            // object or field throws before sendRequest is called.
                            SendRequestApi.sendRequest(
                                    jsonObject.getJSONObject(StringDecoder.lookup(""))
                                            .getString(StringDecoder.lookup("")),
                                    jsonObject.getJSONObject(StringDecoder.lookup(""))
                                            .getString(StringDecoder.lookup("")));
                        }
                    } catch (Throwable e) {
                        SdkLogger.logThrowable(e);
                    }
                }
            },2);
        } catch (Throwable e) {
            // 捕获异常，日志记录
            SdkLogger.logThrowable(e);
        }
    }
}
