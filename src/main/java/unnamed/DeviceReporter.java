/*
 * Wraps a set of backend calls behind one lazily created singleton. Each method builds an endpoint
 * URL with NetworkConstants.buildUrl from a key resolved through StringDecoder.lookup, then issues
 * a request or a post through RequestHelper and hands the reply to an IResponse. Some methods pass
 * the caller's callback straight through, while others supply their own handler that only logs or
 * signals completion. reportDeviceState gathers SIM, developer-settings, USB-debugging, VPN and
 * login-handler state from the Context and posts it as string fields, and reportOnce checks a
 * stored long in PrefsUtils before sending anything.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.telravik.tool.network.NetworkConstants;
import com.telravik.tool.network.RequestHelper;
import com.telravik.tool.network.response.IResponse;
import com.telravik.tool.router.AppConfigHolder;
import com.telravik.tool.utils.LogHelper;
import com.telravik.tool.utils.PrefsUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;

import java.util.Random;

import kotlin.Unit;

import org.json.JSONException;

public class DeviceReporter {

    /**
     * Holds the shared instance; it is null until the first getInstance call creates it.
     */
    private static DeviceReporter instance;

    private DeviceReporter() {
    }

    /**
     * The outer null test skips the lock once the instance exists, and the inner test under the
     * class-level lock stops two threads that both saw null from each creating an object.
     */
    public static DeviceReporter getInstance() {
        if (instance == null) {
            synchronized (DeviceReporter.class) {
                if (instance == null) {
                    instance = new DeviceReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Uses request rather than post and adds no fields, so the reply goes to the caller's callback
     * unchanged.
     */
    public void fetchConfig(IResponse<JSONObject> callback) {
        RequestHelper.request(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                .send(callback);
    }

    /**
     * Same shape as fetchConfig, but the callback is typed for a Boolean result.
     */
    public void fetchFlag(IResponse<Boolean> callback) {
        RequestHelper.request(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                .send(callback);
    }

    /**
     * Posts three fields: the given uuid, the flag, and the channel from PlatformInfo.getChannel,
     * with the reply going to the caller.
     */
    public void reportEvent(boolean flag, String uuid, IResponse<JSONObject> callback) {
        RequestHelper.post(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                .put(StringDecoder.lookup(""), uuid)
                .put(StringDecoder.lookup(""), flag)
                .put(StringDecoder.lookup(""), PlatformInfo.getChannel())
                .send(callback);
    }

    /**
     * The caller gets no result, and both outcomes only write a log line, so a failed report is
     * not retried here.
     */
    public void reportError(String errorMsg) {
        RequestHelper.post(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                .put(StringDecoder.lookup(""), errorMsg)
                .send(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        LogHelper.log(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        LogHelper.log(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    }
                });
    }

    /**
     * Builds an org.json body rather than a fastjson one. The registered flag is inverted, so
     * registered=true stores 0 and false stores 1. The whole body string goes through
     * AdSdkManager.signBody and is posted as a single field. If any put throws JSONException, the
     * trace is printed, nothing is sent and the callback is never invoked.
     */
    public void uploadEncryptedLog(boolean loggedIn, String uuid, boolean registered, IResponse<Object> callback) {
        org.json.JSONObject body = new org.json.JSONObject();
        try {
            body.put(StringDecoder.lookup(""), uuid);
            body.put(StringDecoder.lookup(""), loggedIn);
            body.put(StringDecoder.lookup(""), System.currentTimeMillis());
            body.put(StringDecoder.lookup(""), registered ? 0 : 1);
            String encrypted = AdSdkManager.signBody(body.toString());
            RequestHelper.post(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                    .put(StringDecoder.lookup(""), encrypted)
                    .send(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestSettings(IResponse<JSONObject> callback) {
        RequestHelper.request(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                .send(callback);
    }

    public void reportDeviceState(Context context, Action<Unit> callback) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.lookup(""));
        // A null TelephonyManager counts as no SIM, and a SIM counts as available only when its
        // state is neither unknown nor absent.
        boolean simAvailable = tm != null
                && tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN
                && tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
        Random random = new Random();
        // Stays -1 when the global setting is missing, so the last posted field then takes its
        // "not equal to 1" branch.
        int vpnFlag = -1;
        try {
            vpnFlag = Settings.Global.getInt(context.getContentResolver(), StringDecoder.lookup(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        boolean wxLoginEnabled = AppConfigHolder.getManager().getLoginHandler().getWxLoginCallback();
        boolean aliLoginEnabled = AppConfigHolder.getManager().getLoginHandler().isAliLoginEnabled();

        // Every field is sent as a string: each boolean check picks one of two looked-up strings,
        // and three fields carry random.nextInt(2), which is "0" or "1" drawn afresh on each call.
        RequestHelper.post(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                .put(StringDecoder.lookup(""), NetUtil.isVPN() ? StringDecoder.lookup("") : StringDecoder.lookup(""))
                .put(StringDecoder.lookup(""), Machine.isOpenDevelopmentSettings(context) ? StringDecoder.lookup("") : StringDecoder.lookup(""))
                .put(StringDecoder.lookup(""), Machine.isOpenUsbDebug(context) ? StringDecoder.lookup("") : StringDecoder.lookup(""))
                .put(StringDecoder.lookup(""), String.valueOf(random.nextInt(2)))
                .put(StringDecoder.lookup(""), String.valueOf(random.nextInt(2)))
                .put(StringDecoder.lookup(""), String.valueOf(random.nextInt(2)))
                .put(StringDecoder.lookup(""), simAvailable ? StringDecoder.lookup("") : StringDecoder.lookup(""))
                .put(StringDecoder.lookup(""), wxLoginEnabled ? StringDecoder.lookup("") : StringDecoder.lookup(""))
                .put(StringDecoder.lookup(""), aliLoginEnabled ? StringDecoder.lookup("") : StringDecoder.lookup(""))
                .put(StringDecoder.lookup(""), vpnFlag == 1 ? StringDecoder.lookup("") : StringDecoder.lookup(""))
                .send(new IResponse<JSONObject>() {
                    // Success and failure both invoke the callback, so the caller learns only that
                    // the report finished, not whether it succeeded; a null callback is skipped.
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (callback != null) {
                            callback.invoke();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                });
    }

    /**
     * Any nonzero stored value returns early without a request, and this method itself never
     * writes that value.
     */
    public void reportOnce() {
        long lastReport = PrefsUtils.getLong(StringDecoder.lookup(""));
        if (lastReport != 0) {
            return;
        }
        RequestHelper.request(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                .send(new IResponse<JSONObject>() {
                    // The success result is ignored; only failures are logged, together with the
                    // server's message.
                    @Override
                    public void onSuccess(JSONObject data) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        LogHelper.log(StringDecoder.lookup(""), msg);
                    }
                });
    }

    public void checkStatus(IResponse<Boolean> callback) {
        RequestHelper.request(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                .send(callback);
    }

    public void fetchProfile(IResponse<JSONObject> callback) {
        RequestHelper.request(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                .send(callback);
    }

    /**
     * Like fetchProfile, this is a bare request whose JSON reply is handed unchanged to the
     * caller.
     */
    public void fetchServerTime(IResponse<JSONObject> callback) {
        RequestHelper.request(NetworkConstants.buildUrl(StringDecoder.lookup("")))
                .send(callback);
    }
}
