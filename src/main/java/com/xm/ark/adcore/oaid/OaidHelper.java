/*
 * Obtains the device OAID, publishes it to AdSdkManager, caches it in shared preferences, and
 * reports the first live lookup's outcome to SensorsDataTracker. obtainOaid is the entry point. It
 * reuses a cached id, or stops early after a recorded 500 failure, or else stamps requestStartTime
 * and calls requestOaid. requestOaid queries OaidManager when getShuMengAppKey gives a key, and
 * MiitHelper otherwise. Its callbacks either only cache the id (prejudge mode, used by prefetch)
 * or go through reportResult and saveOaid. AttributionManager gets state 3 when an id is saved and
 * state 4 when none is available.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttributionManager;

/**
 * oaid帮助类
 */
public class OaidHelper {
    /**
     * Double-checked singleton; volatile makes other threads see the instance only once it is
     * fully built.
     */
    private volatile static OaidHelper instance;
    private SharePrefenceUtils prefs;
    private String oaid;
    private boolean reported;
    private boolean networkFailed;
    private boolean fetchStarted = false;
    /**
     * 记录请求开始时间，-1 表示当前没有进行中的请求
     **/
    static long requestStartTime = -1;

    /**
     * Restores the cached id and the reported and networkFailed flags, so an id or failure stored
     * by an earlier run steers obtainOaid straight away.
     */
    public OaidHelper(Context context) {
        prefs = new SharePrefenceUtils(context,
                StringDecoder.lookup(""));
        oaid = prefs.getString(StringDecoder.lookup(""));
        reported = prefs.getBoolean(StringDecoder.lookup(""), false);
        networkFailed = prefs.getBoolean(StringDecoder.lookup(""), false);
    }

    /**
     * Only the first caller's context builds the instance; contexts passed later are not used
     * here.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs at most one background request per instance, in prejudge mode, so it refreshes the
     * cached id without reporting, dispatching a state or running a runnable.
     */
    private void prefetch(Context context) {
        if (fetchStarted) {
            return;
        }
        fetchStarted = true;
        requestOaid(context, true, null);
    }

    private void reportResult(Context context, int errorCode, String oaid) {
        // Measured from the stamp set in obtainOaid, e.g. a start at 10000 ms and a callback at
        // 10350 ms give passTime 350.
        long passTime = SystemClock.elapsedRealtime() - requestStartTime;
        StringDecoder.lookup("");
        String msg = StringDecoder.lookup("")
                + passTime
                + StringDecoder.lookup("")
                + errorCode
                + StringDecoder.lookup("")
                + oaid;
        // Cleared before the reported check, so obtainOaid's in-progress guard lifts even when the
        // event is not tracked again.
        requestStartTime = -1;
        // Only one outcome is ever tracked, because the reported flag is persisted below and
        // reloaded by the constructor.
        if (reported) {
            return;
        }
        JSONObject attrs = new JSONObject();
        try {
            attrs.put(StringDecoder.lookup(""), passTime);
            attrs.put(StringDecoder
                            .lookup(""),
                    errorCode == 200);
            if (errorCode != 200) {
                // Error codes not matched by the switch keep this default description.
                String desc = StringDecoder.lookup("");
                switch (errorCode) {
                    case 500:
                        desc = StringDecoder.lookup("");
                        break;
                    case 1008615:
                        desc = StringDecoder.lookup("");
                        break;
                    case 1008611:
                        desc = StringDecoder.lookup("");
                        break;
                    case 1008612:
                        desc = StringDecoder.lookup("");
                        break;
                    case 1008613:
                        desc = StringDecoder.lookup("");
                        break;
                }
                attrs.put(StringDecoder
                        .lookup(""), desc);
            } else {
                attrs.put(StringDecoder
                        .lookup(""), oaid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringDecoder
                .lookup(""), attrs);
        prefs.putBoolean(
                StringDecoder
                        .lookup(""),
                true);
        reported = true;
        //错误码为500且网络正常时记录此情形，之后不再发起请求
        if (errorCode == 500 && Machine.isNetworkOK(context)) {
            networkFailed = true;
            prefs.putBoolean(StringDecoder
                    .lookup(""), true);
        }
    }

    /**
     * The id reaches AdSdkManager before the runnable runs, so the runnable can read it; it is
     * then persisted and state 3 is dispatched.
     */
    private void saveOaid(String id, Runnable runnable) {
        AdSdkManager.setOaid(id);
        if (runnable != null) {
            runnable.run();
        }
        prefs.putString(StringDecoder.lookup(""),
                id);
        AttributionManager.getInstance()
                .dispatchState(3);
    }

    private void requestOaid(Context context, boolean prejudge, Runnable runnable) {
        SceneAdParams adParams = AdSdkManager.getSceneParams();
        // isOaidDisabled always returns false, so MiitHelper is used only when the scene params
        // are null or the app key is empty.
        if (isOaidDisabled() || adParams == null || TextUtils.isEmpty(adParams.getShuMengAppKey())) {
            String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.trim() : StringDecoder.lookup("");
            // For the two manufacturers matched here, no provider is queried. In non-prejudge mode
            // this is reported as 1008611 with state 4, and the runnable is not run.
            if (StringDecoder.lookup("").equalsIgnoreCase(manufacturer) ||
                    StringDecoder.lookup("").equalsIgnoreCase(manufacturer)) {
                if (!prejudge) {
                    reportResult(context, 1008611, "");
                    AttributionManager.getInstance()
                            .dispatchState(4);
                }
                return;
            }
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnOAIDAvalid(@NonNull String idValue) {
                    // Prejudge mode only updates the in-memory and stored id, the same as the
                    // OaidManager callback below.
                    if (prejudge) {
                        AdSdkManager.setOaid(idValue);
                        oaid = idValue;
                        prefs.putString(StringDecoder.lookup(""),
                                idValue);
                    } else {
                        reportResult(context, 200, idValue);
                        saveOaid(idValue, runnable);
                    }
                }

                @Override
                public void OnError(int code) {
                    // Errors in prejudge mode are dropped without a report or a state change.
                    if (!prejudge) {
                        reportResult(context, code, "");
                        AttributionManager.getInstance()
                                .dispatchState(4);
                    }
                }
            }).getDeviceIds(context);
        } else {
            new OaidManager(new OaidManager.OaidCallback() {
                @Override
                public void OnOAIDAvalid(@NonNull String idValue) {
                    // In non-prejudge mode reportResult runs before saveOaid, so the timing is
                    // taken before the runnable does its work.
                    if (prejudge) {
                        AdSdkManager.setOaid(idValue);
                        oaid = idValue;
                        prefs.putString(StringDecoder.lookup(""),
                                idValue);
                    } else {
                        reportResult(context, 200, idValue);
                        saveOaid(idValue, runnable);
                    }
                }

                @Override
                public void OnError(int errorCode) {
                    if (!prejudge) {
                        reportResult(context, errorCode, "");
                        AttributionManager.getInstance()
                                .dispatchState(4);
                    }
                }
            }).init(context, adParams.getShuMengAppKey());
        }
    }

    //返回 true 时不使用数盟 SDK，改用 MiitHelper；当前始终返回 false
    private boolean isOaidDisabled() {
        return false;
    }

    //获取oaid并存储到全局
    public void obtainOaid(Context context, Runnable runnable) {
        // With a cached id, the caller proceeds at once, and prefetch refreshes the stored id in
        // the background for a later run.
        if (!TextUtils.isEmpty(oaid)) {
            StringDecoder.lookup("");
            String msg = StringDecoder.lookup(
                    "") + oaid;
            saveOaid(oaid, runnable);
            prefetch(context);
            return;
        }
        // After a recorded 500 failure, no reporting request is made: state 4 is dispatched, the
        // runnable is not run, and only prefetch tries again.
        if (networkFailed) {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            AttributionManager.getInstance()
                    .dispatchState(4);
            prefetch(context);
            return;
        }
        // requestStartTime doubles as the in-flight flag; a second call while a request is pending
        // returns without running its runnable.
        if (requestStartTime != -1) {
            //oaid请求在进行中
            return;
        }
        requestStartTime = SystemClock.elapsedRealtime();
        requestOaid(context, false, runnable);
    }
}
