/*
 * Receives WeChat Open SDK callbacks for the app and completes a WeChat login. onCreate and
 * onNewIntent hand the launching intent to IWXAPI.handleIntent, which calls onReq for requests
 * coming from WeChat and onResp for the results of the app's own requests; the activity finishes
 * after either. For a successful auth response the code is exchanged on an HttpsThread, whose
 * replies arrive as Messages on MyHandler. The handler chains a second request (type 4) for the
 * user profile and reports the filled WxLoginResult through IWeChatService. The login source
 * travels from the static tempFrom into pendingFrom and then, through a HANDLER_FROM message, into
 * the handler's from field.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = StringDecoder.decode("");
    private IWXAPI wxApi;
    private MyHandler handler;
    /**
     * Login source for the current response: copied from tempFrom only when tempFrom is non-zero,
     * reset to 0 for non-auth responses, and converted by WeChatService.toFrom before it is used.
     */
    private int pendingFrom;
    public static int tempFrom; // 静态变量，是上一次请求微信登录的来源，需要在使用后清空

    /**
     * Runs the request on a new HttpsThread and returns at once; the reply reaches myHandler as a
     * Message whose what equals requestType (1, 4 or 5), with an empty bundle when the request
     * fails.
     */
    public static void sendWxAPI(Handler myHandler, String url, int requestType) {
        new HttpsThread(myHandler, url, requestType).start();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Tries each candidate charset name in order and returns the first whose encode-then-decode
     * round trip leaves src unchanged, meaning it can represent every character of src; names that
     * throw are skipped, and an empty string is returned when none fits.
     */
    private static String detectCharset(String src) {
        String[] encodes = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        for (int i = 0; i < encodes.length; i++) {
            try {
                if (src.equals(new String(src.getBytes(encodes[i]), encodes[i]))) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return encodes[i];
                }
            } catch (Exception e) {
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The IWXAPI must exist before handleIntent runs; the app id comes from the SDK scene
        // params. The handler is created here on the main thread, so network replies are handled
        // on that thread.
        wxApi = WXAPIFactory.createWXAPI(this, AdSdkManager.getSceneParams().getWxAppId(), false);
        handler = new MyHandler(this);
        try {
            Intent intent = getIntent();
            // Dispatches synchronously to onReq or onResp, and both of them finish the activity;
            // an exception from a malformed intent is only printed.
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, because this instance is
        // reused instead of recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // A request from WeChat asking for content only brings this app's launcher entry forward,
        // and a show-message request goes to showMessage; in every case the activity then closes.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                relaunchApp();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                showMessage((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        finish();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        String result;
        // Maps the error code to a text that becomes the error message of a failed login result.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = StringDecoder.decode("");
                break;
            default:
                result = StringDecoder.decode("");
                break;
        }
        String log = result + StringDecoder.decode("") + resp.errCode;
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String authCode = ((SendAuth.Resp) resp).code;

            // 判断上一次请求微信登录的来源
            if (tempFrom != 0) {
                pendingFrom = tempFrom;
            }

            tempFrom = 0;  // 清空来源

            // 校验返回字段
            if (!TextUtils.isEmpty(authCode) && resp.errCode == 0) {
                String userMsg = StringDecoder.decode("") + authCode;
                // Only a non-empty code together with errCode 0 starts the exchange: the URL
                // template is filled with the app id, the app secret and the code, and request
                // type 1 makes MyHandler parse the reply.
                String urlString = String.format(StringDecoder.decode(""), AdSdkManager.getSceneParams().getWxAppId(), AdSdkManager.getSceneParams().getWxSecret(), authCode);
                sendWxAPI(handler, urlString, 1);
            } else {
                StringDecoder.decode("");
                // Any other outcome, for example errCode -2 or an empty code, is reported at once
                // as a WxLoginResult holding the raw errCode and the mapped text, with no network
                // call.
                WxLoginResult result1 = new WxLoginResult();
                result1.setResultCode(resp.errCode);
                result1.setErrMsg(result);

                int from = sendFromToHandler();

                ModuleService.getService(IWeChatService.class).notifyResult(from, result1);
            }
        } else {
            pendingFrom = 0;
        }


        // Runs for every response type, so on the failed-auth path the source is posted to the
        // handler a second time; the raw response also goes to IWeChatService before the activity
        // closes. On the success path this posting happens after the request thread has started,
        // and the handler reads from when the token reply arrives, so that reply is expected to
        // come after this message.
        int from = sendFromToHandler();

        ModuleService.getService(IWeChatService.class).notifyOnResp(from, resp);
        finish();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Converts pendingFrom with WeChatService.toFrom and posts it to MyHandler as a HANDLER_FROM
     * message, so the handler's from field matches this response; the same value is returned for
     * the caller's own notify call.
     */
    private int sendFromToHandler() {
        int from = WeChatService.toFrom(pendingFrom);
        Message msg = Message.obtain();
        msg.what = MyHandler.HANDLER_FROM;
        Bundle fromBundle = new Bundle();
        fromBundle.putInt(StringDecoder.decode(""), from);  // 存入来源
        msg.setData(fromBundle);
        handler.sendMessage(msg);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return from;
    }


    /*
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    private void showMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage msg = req.message;  //获取微信传过来的消息对象
        // The cast assumes the message carries a WXAppExtendObject; any other media type throws
        // ClassCastException.
        WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
        new StringBuffer().append(StringDecoder.decode("")).append(msg.description).append("\n").append(StringDecoder.decode("")).append(obj.extInfo).append("\n").append(StringDecoder.decode("")).append(obj.filePath);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void relaunchApp() {
        // Starts this package's app through AppUtils and closes the entry activity; onReq calls
        // finish again afterwards.
        AppUtils.launchApp(getApplicationContext(), getPackageName());
        finish();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void logBundle(Bundle bundle) {
        for (String key : bundle.keySet()) {
            StringDecoder.decode("");
            String result = StringDecoder.decode("") + key + StringDecoder.decode("") + bundle.get(key);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Makes one blocking network request per thread and reports back to the given handler only
     * through Messages, so callers never touch the connection.
     */
    static class HttpsThread extends Thread {

        private Handler myHandler;
        private String url;
        private int requestType;

        public HttpsThread(Handler myHandler, String url, int requestType) {
            this.myHandler = myHandler;
            this.url = url;
            this.requestType = requestType;
        }

        /**
         * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams;
         * the whole body is held in memory.
         */
        private static byte[] readStream(InputStream inStream) throws IOException {
            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            outStream.close();
            inStream.close();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return data;
        }

        private static byte[] downloadBytes(String urlPath) throws Exception {
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                StringDecoder.decode("");
            }
            // Any status of 300 or more, redirects included, gives null instead of a body; run
            // then puts that null into the bundle.
            if (conn.getResponseCode() >= 300) {
                conn.disconnect();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return null;
            }
            InputStream inputStream = conn.getInputStream();
            byte[] data = readStream(inputStream);
            conn.disconnect();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return data;
        }

        @Override
        public void run() {
            try {
                // Type 5 downloads raw bytes over whatever protocol the URL names. Every other
                // type needs an HTTPS URL, because otherwise the cast throws and the request ends
                // in an empty failure message.
                if (requestType == 5) {
                    byte[] bytes = downloadBytes(url);
                    Message msg = Message.obtain();
                    msg.what = requestType;
                    Bundle b = new Bundle();
                    b.putByteArray(StringDecoder.decode(""), bytes);
                    msg.setData(b);
                    myHandler.sendMessage(msg);
                } else {
                    URL httpUrl = new URL(url);
                    HttpsURLConnection conn = (HttpsURLConnection) httpUrl.openConnection();
                    conn.setAllowUserInteraction(false);
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestMethod(StringDecoder.decode(""));
                    conn.connect();
                    if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        // Lines are joined again with a trailing newline after each one, so a
                        // one-line body {"a":1} becomes {"a":1} followed by a newline, which
                        // JSONObject still parses.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode("")), 8);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        inputStream.close();
                        String jsonString = sb.toString();
                        Message msg = Message.obtain();
                        msg.what = requestType;
                        Bundle b = new Bundle();
                        b.putString(StringDecoder.decode(""), jsonString);
                        msg.setData(b);
                        myHandler.sendMessage(msg);
                    } else {
                        // A non-200 status and any exception both send an empty message with the
                        // same what code, so the handler finds no string in the bundle and treats
                        // the request as failed.
                        myHandler.sendEmptyMessage(requestType);
                    }
                }
            } catch (Exception e) {
                myHandler.sendEmptyMessage(requestType);
            }
            for (int i = 0; i < 10; i++) {
            }
        }
    }

    /**
     * Static and holding only a weak reference to the activity, so a reply that arrives after
     * finish neither keeps the activity alive nor fails; the activity is needed only for
     * logBundle.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WXEntryActivity> actRef;
        /**
         * Kept apart from request types 1, 4 and 5, which share the same what numbering.
         */
        private static final int HANDLER_FROM = 11;
        /**
         * Login result built in case 1 and completed with user info in case 4; the two steps share
         * it across messages.
         */
        private WxLoginResult result;
        /**
         * Raw source set by HANDLER_FROM messages and converted with WeChatService.toFrom each
         * time a result is reported.
         */
        private int from;

        public MyHandler(WXEntryActivity activity) {
            actRef = new WeakReference<WXEntryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            String resMsg = StringDecoder.decode("") + what;
            Bundle b = msg.getData();
            switch (what) {
                //微信SDK获取token
                case 1:
                    StringDecoder.decode("");
                    if (actRef.get() != null) {
                        actRef.get().logBundle(b);
                    }
                    try {
                        // After a failed request the bundle holds no string, so the empty default
                        // makes the JSONObject constructor throw and the catch reports a null
                        // result. Absent fields fall back to 0 for the error code and 7200 for the
                        // expiry.
                        JSONObject jo = new JSONObject(b.getString(StringDecoder.decode(""), ""));
                        String log = StringDecoder.decode("") + jo;
                        int errorCode = jo.optInt(StringDecoder.decode(""), 0);
                        String errMsg = jo.optString(StringDecoder.decode(""));
                        String openId = jo.optString(StringDecoder.decode(""));
                        String accessToken = jo.optString(StringDecoder.decode(""));
                        String refreshToken = jo.optString(StringDecoder.decode(""));
                        String scope = jo.optString(StringDecoder.decode(""));
                        String unionId = jo.optString(StringDecoder.decode(""));
                        int expiredTime = jo.optInt(StringDecoder.decode(""), 7200);
                        String openLog = StringDecoder.decode("") + openId + StringDecoder.decode("") + accessToken + StringDecoder.decode("") + refreshToken + StringDecoder.decode("") + scope;
                        result = new WxLoginResult();
                        result.setResultCode(errorCode);
                        result.setErrMsg(errMsg);
                        result.setOpenId(openId);
                        result.setAccessToken(accessToken);
                        result.setRefreshToken(refreshToken);
                        result.setScope(scope);
                        result.setExpireIn(expiredTime);
                        result.setUnionId(unionId);
                        // Only error code 0 chains the type 4 profile request with the access
                        // token and open id; otherwise the partial result carrying the server's
                        // error is reported at once.
                        if (errorCode == 0) {
                            String urlString = String.format(StringDecoder.decode(""), accessToken, openId);
                            sendWxAPI(this, urlString, 4);
                        } else {
                            ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(from), result);
                        }
                    } catch (JSONException e) {
                        ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(from), null);
                    }
                    break;
                case 4:
                    try {
                        String json = b.getString(StringDecoder.decode(""));
                        // An empty reply skips parsing, but finally still reports result, then
                        // without user info.
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jo = new JSONObject(json);
                            // getString throws JSONException for any missing field, which drops
                            // all user info for this reply.
                            String avator = jo.getString(StringDecoder.decode(""));
                            // The charset that round-trips the nickname is used to re-encode its
                            // bytes, which are then decoded with a fixed charset.
                            String cs = detectCharset(jo.getString(StringDecoder.decode("")));
                            String nickname = new String(jo.getString(StringDecoder.decode("")).getBytes(cs), StringDecoder.decode(""));
                            int sex = jo.optInt(StringDecoder.decode(""));
                            String province = jo.getString(StringDecoder.decode(""));
                            String city = StringDecoder.decode("") + jo.getString(StringDecoder.decode(""));
                            String country = jo.getString(StringDecoder.decode(""));
                            String lang = jo.getString(StringDecoder.decode(""));
                            WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
                            userInfo.setCity(city);
                            userInfo.setCountry(country);
                            userInfo.setNickName(nickname);
                            userInfo.setProvince(province);
                            userInfo.setSex(sex);
                            userInfo.setIconUrl(avator);
                            userInfo.setLanguage(lang);
                            result.setUserInfo(userInfo);
                        }

                    } catch (JSONException | UnsupportedEncodingException e) {
                    } finally {
                        // Runs on success and on every parse failure, so each type 4 reply
                        // produces exactly one notifyResult.
                        int toFrom = WeChatService.toFrom(from);
                        ModuleService.getService(IWeChatService.class).notifyResult(toFrom, result);
                    }
                    break;
                case HANDLER_FROM:
                    try {
                        // Replaces from with the value posted by sendFromToHandler; errors are
                        // ignored and from keeps its old value.
                        from = b.getInt(StringDecoder.decode(""));
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }
}
