/*
 * Picks server host strings by the net mode that the scene-ad module service reports, builds
 * request URLs that end in a timestamp, and assembles JSON request bodies. getPheadJson gathers
 * device, app, channel and user identifiers into a header object, encrypting some of them through
 * AESUtils and EncodeUtils. getRequsetJson attaches that header to a caller's object and wraps it
 * through getParamJsonObject, and parseParamJsonObject reads the wrapped object back out. The
 * class holds no mutable state: each method fetches its services at call time.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName NetSeverUtils
 * @Description 网络服务地址列表
 */
public class NetSeverUtils {

    /**
     * Package-private constant of 0; HANDLE below holds the same value and is marked deprecated.
     */
    static final int SHANDLE = 0;

    @Deprecated
    static final int HANDLE = 0;

    /**
     * Modes 0, 2 and 3 each get their own looked-up host, and any other mode, including 1, falls
     * through to the final lookup. For example, mode 2 returns the second lookup. getNetMode is
     * called again for each comparison.
     */
    public static String getBaseHost() {
        IModuleSceneAdService moduleSceneAdService = getService();
        if (moduleSceneAdService.getNetMode() == 0) {
            return StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 2) {
            return StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 3) {
            return StringDecoder.lookup("");
        }
        return StringDecoder.lookup("");
    }

    /**
     * Uses the same mode-to-host mapping as getBaseHost, for a second set of hosts.
     */
    public static String getHost2() {
        IModuleSceneAdService moduleSceneAdService = getService();
        if (moduleSceneAdService.getNetMode() == 0) {
            return StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 2) {
            return StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 3) {
            return StringDecoder.lookup("");
        }
        return StringDecoder.lookup("");
    }

    /**
     * Uses the same mode-to-host mapping as getBaseHost, for a third set of hosts.
     */
    public static String getHost3() {
        IModuleSceneAdService moduleSceneAdService = getService();
        if (moduleSceneAdService.getNetMode() == 0) {
            return StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 2) {
            return StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 3) {
            return StringDecoder.lookup("");
        }
        return StringDecoder.lookup("");
    }

    /**
     * getWebUrl prefixes page paths with this host.
     */
    public static String getWebHost() {//外部浏览器页面地址
        IModuleSceneAdService moduleSceneAdService = getService();
        if (moduleSceneAdService.getNetMode() == 0) {
            return StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 2) {
            return StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 3) {
            return StringDecoder.lookup("");
        }
        return StringDecoder.lookup("");
    }

    /**
     * The three parts are joined with no separator, so callers must supply any slashes themselves.
     * After that, one of two suffixes is chosen depending on whether a marker string already
     * appears in the URL. The method then appends another fixed piece and the current millisecond
     * clock.
     */
    public static String getUrl(String base, String second, String command) {
        StringBuilder sServerBaseUrl = new StringBuilder();
        sServerBaseUrl.append(base);
        sServerBaseUrl.append(second);
        sServerBaseUrl.append(command);


        // indexOf returns -1 only when the marker is absent, so the first suffix is used for URLs
        // that do not yet contain it.
        if (sServerBaseUrl.indexOf(StringDecoder.lookup(""))== -1 ) {
            sServerBaseUrl.append(StringDecoder.lookup(""));
        } else {
            sServerBaseUrl.append(StringDecoder.lookup(""));
        }
        sServerBaseUrl.append(StringDecoder.lookup(""));
        // The timestamp makes URLs differ between calls, but two calls in the same millisecond
        // produce the same string.
        sServerBaseUrl.append(System.currentTimeMillis());
        return sServerBaseUrl.toString();
    }

    /**
     * This is plain concatenation with no separator; a null url becomes the text "null" under Java
     * string concatenation.
     */
    public static String getWebUrl(String url) {
        String result = getWebHost()+url;
        return result;
    }





    /**
     * Only two cases exist here: mode 0 gets one host, and every other mode gets the other.
     */
    public static String getHuSanHost() {
        IModuleSceneAdService moduleSceneAdService = getService();
        if (moduleSceneAdService.getNetMode() == 0) {
            return StringDecoder.lookup("");
        } else {
            return StringDecoder.lookup("");
        }
    }

    /**
     * The module's device id is preferred, and a null or empty value falls back to
     * Machine.getAndroidId. Unlike getPheadJson, this method does not consult isDisableAndroidId.
     */
    public static String getAndroidId(Context context) {//android ID
        String deviceId = getService().getMidInfoDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }
        return deviceId;
    }

    public static String getJPush() {//极光地址
        IModuleSceneAdService moduleSceneAdService = getService();
        if (moduleSceneAdService.getNetMode() == 0) {
            return StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 2) {
            return StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 3) {
            return StringDecoder.lookup("");
        } else {
            return StringDecoder.lookup("");
        }
    }

    /**
     * The object is nested under a single looked-up key. Callers may therefore receive either the
     * wrapped object or, on failure, the raw one.
     */
    public static JSONObject getParamJsonObject(JSONObject obj) {
        JSONObject paramJsonObject = new JSONObject();
        try {
            paramJsonObject.put(StringDecoder.lookup(""), obj);
        } catch (Exception e) {
            // on failure the original object is returned unwrapped
            return obj;
        }
        return paramJsonObject;
    }


    /**
     * Unlike getParamJsonObject, a failure here yields an empty object rather than the input.
     */
    public static JSONObject getParamJsonArray(JSONArray obj) {
        JSONObject paramJsonObject = new JSONObject();
        try {
            paramJsonObject.put(StringDecoder.lookup(""), obj);
        } catch (Exception e) {
            // No Handle
        }
        return paramJsonObject;
    }

    /**
     * Each branch assigns result once, and the value is returned after the chain; any mode other
     * than 0, 2 or 3 takes the last lookup.
     */
    public static String getHostSdkYingzhong() {
        IModuleSceneAdService moduleSceneAdService = getService();
        String result;
        if (moduleSceneAdService.getNetMode() == 0) {
            result = StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 2) {
            result = StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 3) {
            result = StringDecoder.lookup("");
        } else {
            result = StringDecoder.lookup("");
        }

        return result;
    }

    /**
     * Uses the same four-way mode mapping as getHostSdkYingzhong.
     */
    public static String getHostCommerceNew() {
        IModuleSceneAdService moduleSceneAdService = getService();
        String result;
        if (moduleSceneAdService.getNetMode() == 0) {
            result = StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 2) {
            result = StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 3) {
            result = StringDecoder.lookup("");
        } else {
            result = StringDecoder.lookup("");
        }
        return result;
    }

    /**
     * Uses the same four-way mode mapping as getHostSdkYingzhong.
     */
    public static String getHostXmsensors() {
        IModuleSceneAdService moduleSceneAdService = getService();
        String result;
        if (moduleSceneAdService.getNetMode() == 0) {
            result = StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 2) {
            result = StringDecoder.lookup("");
        } else if (moduleSceneAdService.getNetMode() == 3) {
            result = StringDecoder.lookup("");
        } else {
            result = StringDecoder.lookup("");
        }
        return result;
    }

    /**
     * A null context returns an empty object. Otherwise cid is a fixed looked-up value when
     * Android ID use is disabled, or else the module device id with a fallback to
     * Machine.getAndroidId.
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject pheadJosn = new JSONObject();
        IModuleSceneAdService moduleSceneAdService = getService();
        IUserService mUserService = ModuleService.getService(IUserService.class);
        if (context != null) {
            try {
                String cid = "";
                if (moduleSceneAdService.isDisableAndroidId()) {
                    cid = StringDecoder.lookup("");
                } else {
                    cid = moduleSceneAdService.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(cid)) {
                        cid = Machine.getAndroidId(context);
                    }
                }
                // Here cid is stored twice, AES-encrypted and encoded. Both keys get an empty
                // string when cid is empty, and a failure here drops only these fields while the
                // rest of the header is still filled.
                try {
                    String aidEn = "";
                    if (!TextUtils.isEmpty(cid)) {
                        aidEn = AESUtils.encrypt(cid);
                    }
                    pheadJosn.put(StringDecoder.lookup(""), aidEn);
                    String cidEn = "";
                    if (!TextUtils.isEmpty(cid)) {
                        cidEn = EncodeUtils.encode(cid);
                    }
                    pheadJosn.put(StringDecoder.lookup(""), cidEn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The IMEI is guarded on its own, so a failure reading or encrypting it does not
                // stop the later fields. An empty IMEI is still written as an empty string.
                try {
                    String imei = Machine.getIMEI(context);
                    String imeiEn = "";
                    if (!TextUtils.isEmpty(imei)) {
                        imeiEn = AESUtils.encrypt(imei);
                    }
                    pheadJosn.put(StringDecoder.lookup(""), imeiEn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This field pairs two looked-up constants, so it does not depend on the device.
                pheadJosn.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                pheadJosn.put(StringDecoder.lookup(""), moduleSceneAdService.getPrdId());
                pheadJosn.put(StringDecoder.lookup(""), moduleSceneAdService.getActivityChannel());
                pheadJosn.put(StringDecoder.lookup(""), moduleSceneAdService.getCurChannel());
                pheadJosn.put(StringDecoder.lookup(""), moduleSceneAdService.getSDKVersionName());
                pheadJosn.put(StringDecoder.lookup(""), moduleSceneAdService.getSDKVersionCode());
                pheadJosn.put(StringDecoder.lookup(""), AppUtils.getAppVersionName(context, context.getPackageName()));
                pheadJosn.put(StringDecoder.lookup(""), moduleSceneAdService.getAppVersionCode());
                pheadJosn.put(StringDecoder.lookup(""), moduleSceneAdService.getAppPversionCode());
                // The encrypted oaId key is written only when the id is non-empty, unlike the IMEI
                // key, which is always present.
                try {
                    String oaId = moduleSceneAdService.getOaId();
                    if (!TextUtils.isEmpty(oaId)) {
                        oaId = AESUtils.encrypt(oaId);
                        pheadJosn.put(StringDecoder.lookup(""), oaId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The start source is URL-encoded using a looked-up charset name. An
                // UnsupportedEncodingException jumps to the outer catch, which skips every later
                // field but keeps those already added.
                String appFrom = moduleSceneAdService.getStartFrom();
                if (!TextUtils.isEmpty(appFrom)) {
                    appFrom = URLEncoder.encode(appFrom, StringDecoder.lookup(""));
                } else {
                    appFrom = "";
                }
                pheadJosn.put(StringDecoder.lookup(""), appFrom);
                pheadJosn.put(StringDecoder.lookup(""), Build.BRAND);
                pheadJosn.put(StringDecoder.lookup(""), Build.MANUFACTURER);
                pheadJosn.put(StringDecoder.lookup(""), Build.MODEL);
                pheadJosn.put(StringDecoder.lookup(""), Build.VERSION.RELEASE);
                pheadJosn.put(StringDecoder.lookup(""), context.getPackageName());
                // The cdId key is added only when the value is non-empty; getCdId is called twice.
                if (!TextUtils.isEmpty(moduleSceneAdService.getCdId())) {
                    pheadJosn.put(StringDecoder.lookup(""), moduleSceneAdService.getCdId());
                }
                // The user id is added only when the user service is registered and it returns a
                // login result.
                if (mUserService != null) {
                    WxUserLoginResult userLoginResult = mUserService.getWxUserInfo();
                    if (userLoginResult != null) {
                        pheadJosn.put(StringDecoder.lookup(""), userLoginResult.getUserId());
                    }
                }
                pheadJosn.put(StringDecoder.lookup(""),  moduleSceneAdService.getShumeiDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pheadJosn;
    }

    /**
     * This changes the caller's jsonObject in place by adding the header, then returns a new
     * wrapper around it. If the put fails, the object is wrapped without the header. A null
     * jsonObject throws a NullPointerException, which these catches do not handle.
     */
    static JSONObject getRequsetJson(JSONObject jsonObject, Context context) {
        try {
            jsonObject.put(StringDecoder.lookup(""), NetSeverUtils.getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramJsonObject = NetSeverUtils.getParamJsonObject(jsonObject);

        return paramJsonObject;

    }

    /**
     * optJSONObject returns null when the key is missing or its value is not an object. This
     * method therefore returns null for null input, for unwrapped objects and for arrays wrapped
     * by getParamJsonArray.
     */
    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject ParamJJ = jsonObject.optJSONObject(StringDecoder.lookup(""));
            return ParamJJ;
        }
        return null;
    }
    /**
     * The service is looked up on every call rather than cached, so each method sees whichever
     * implementation ModuleService currently provides.
     */
    private static IModuleSceneAdService getService() {
        return ModuleService.getService(IModuleSceneAdService.class);
    }

}
