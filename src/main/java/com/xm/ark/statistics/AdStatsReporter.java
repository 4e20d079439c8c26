/*
 * Collects ad and app statistics as JSON events and routes them to a local EventStore, a
 * ReportDispatcher, an ad-event reporter or the scene-ad service. Most event methods build a
 * JSONObject and pass it to report, which checks the Android-ID setting on every call and either
 * saves the event or keeps it in an in-memory queue. flushPending replays that queue and then
 * flushes the dispatcher, so it should run once the setting allows reporting. A static
 * pendingSource value set by setPendingSource is attached to the next uploadEvent only.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEvent;
import unnamed.AdEventReporter;
import unnamed.AdEventReporter2;
import unnamed.CinemaFactory;
import unnamed.EventStore;
import unnamed.AdIdRegistry;
import unnamed.ReportDispatcher;

public class AdStatsReporter {

    /**
     * Created lazily by getInstance with double-checked locking; the first caller's Context
     * decides the application context for the process.
     */
    private static AdStatsReporter instance;

    private Context appContext;
    /**
     * Created on the first queued event, so it stays null until report sees the Android ID
     * disabled.
     */
    private List<PendingEvent> pendingEvents;
    /**
     * Consumed by uploadEvent, which sets it back to null once it has been attached.
     */
    private static volatile String pendingSource;

    private EventStore eventStore;

    public static AdStatsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatsReporter.class) {
                if (instance == null) {
                    instance = new AdStatsReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only the application context is kept, so an Activity passed in is not held by the singleton.
     */
    private AdStatsReporter(Context context) {
        this.appContext = context.getApplicationContext();
        this.eventStore = new EventStore(appContext);
    }

    private class PendingEvent {
        String type;
        JSONObject data;

        PendingEvent(String type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Keeps events in memory only; anything queued here is gone if the process ends before
     * flushPending runs.
     */
    private void queueEvent(String type, JSONObject data) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(type, data));
    }

    /**
     * With disabled true nothing happens, not even a dispatcher flush; otherwise queued events go
     * back through report in insertion order, the list is cleared, and the dispatcher is flushed.
     */
    public void flushPending(boolean disabled) {
        if (!disabled) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    report(event.type, event.data);
                }
                pendingEvents.clear();
            }
            ReportDispatcher.getInstance(appContext).flush();
        }
    }

    public static void setPendingSource(String source) {
        pendingSource = source;
    }

    /**
     * Compares the name with each looked-up value in turn, returns the first match, and falls back
     * to ADN.other, also for null.
     */
    private UROIAdEnum.ADN resolveAdn(String adnName) {
        if (com.calvevan.app.StringDecoder.lookup("").equals(adnName)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (com.calvevan.app.StringDecoder.lookup("").equals(adnName)) {
            return UROIAdEnum.ADN.gdt;
        } else if (com.calvevan.app.StringDecoder.lookup("").equals(adnName)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    // Events are held back while the Android ID is disabled and sent later by flushPending.
    public void report(String type, JSONObject data) {
        // The service is asked on every call, so the same event type can be stored at one moment
        // and queued at the next.
        boolean disabled = ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId();
        if (disabled) {
            queueEvent(type, data);
        } else {
            eventStore.save(type, data);
        }
    }

    public void flushStore() {
        ReportDispatcher.getInstance(appContext).dispatch(new CinemaFactory().createHelper());
    }

    /**
     * A null map is passed on as null data; a failure while building the JSONObject is printed and
     * the event is dropped.
     */
    public void reportMap(String type, Map<?, ?> obj) {
        try {
            JSONObject data = obj == null ? null : new JSONObject(obj);
            report(type, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportAdEvent(String adnName, @NonNull String sdkVersion, @NonNull UROIAdEnum.Operate operate, @NonNull String from, @Nullable Double price, @Nullable String token) {
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        boolean isReady = adService.hasCsjUroiSdkInit();
        // Returns silently before building anything while the UROI SDK is not initialised, so no
        // event is recorded for that call.
        if (!isReady) return;
        // The show flag is true only for ad_show, and the SDK version is the service's version
        // code as text, not the sdkVersion argument.
        AdEvent.Builder builder = new AdEvent.Builder()
                .setAdId(sdkVersion)
                .setOperate(operate)
                .setAdn(resolveAdn(from))
                .setShow(operate == UROIAdEnum.Operate.ad_show)
                .setSourceId(adnName)
                .setSdkVersion(String.valueOf(adService.getSDKVersionCode()));
        if (!TextUtils.isEmpty(token)) {
            // The raw token is never sent; only its MD5 hash is set.
            builder.setToken(Md5Utils.MD5Encode(token));
        }
        // Only click and show events get a union type, for example ad_show with price 1.5 sets
        // waterfall_target and price "1.5", while null or 0.0 sets unknown_price; other operations
        // get neither.
        if ((operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show)) {
            if (price != null && price != 0) {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPrice(String.valueOf(price));
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            }
        }
        AdEventReporter2.reportAdEvent(builder.build());
    }

    /**
     * Despite the name, this forwards to AdEventReporter.reportClick with the arguments unchanged.
     */
    public void reportAdRequest(SceneAdRequest request, String label, String source, int type, @Nullable Map<String, Object> extra, Map<String, Object> params) {
        AdEventReporter.getInstance(appContext).reportClick(request, label, source, type, extra, params);
    }

    /**
     * Forwards the same arguments to AdEventReporter.reportShow.
     */
    public void forwardAdRequest(SceneAdRequest request, String label, String source, int type, @Nullable Map<String, Object> extra, Map<String, Object> params) {
        AdEventReporter.getInstance(appContext).reportShow(request, label, source, type, extra, params);
    }

    public void reportWithExtras(String channel, String pageName, String eventName, int code, @Nullable Map<String, Object> extras) {
        AdEventReporter.getInstance(appContext).reportCustomEvent(channel, pageName, eventName, code, extras);
    }

    public void reportRaw(int code, String method, String message, String page, String tag) {
        AdEventReporter.getInstance(appContext).sendData(code, method, message, page, tag);
    }

    /**
     * Wraps the key in a one-field JSONObject and sends it through report, so it is queued or
     * stored like other events.
     */
    public void reportSingle(String key) {
        try {
            JSONObject data = new JSONObject();
            data.put(com.calvevan.app.StringDecoder.lookup(""), key);
            report(com.calvevan.app.StringDecoder.lookup(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportDetails(String param, String first, String second) {
        // An empty or null first value drops the event; second and param are added only when
        // non-empty.
        if (TextUtils.isEmpty(first)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put(com.calvevan.app.StringDecoder.lookup(""), first);
            if (!TextUtils.isEmpty(second)) {
                data.put(com.calvevan.app.StringDecoder.lookup(""), second);
            }
            if (!TextUtils.isEmpty(param)) {
                data.put(com.calvevan.app.StringDecoder.lookup(""), param);
            }
            report(com.calvevan.app.StringDecoder.lookup(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportSourcePair(String adUnitId, String id) {
        JSONObject data = new JSONObject();
        // If a put fails, the exception is printed and the partly filled object is still reported.
        try {
            data.put(com.calvevan.app.StringDecoder.lookup(""), adUnitId);
            data.put(com.calvevan.app.StringDecoder.lookup(""), id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report(com.calvevan.app.StringDecoder.lookup(""), data);
        // The registry calls run after report, whether the event was stored or queued.
        AdIdRegistry.getInstance().initInstance(id);
        AdIdRegistry.getInstance().removeAdId(id);
    }

    public void reportPair(String first, String second) {
        JSONObject data = new JSONObject();
        try {
            data.put(com.calvevan.app.StringDecoder.lookup(""), first);
            data.put(com.calvevan.app.StringDecoder.lookup(""), second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report(com.calvevan.app.StringDecoder.lookup(""), data);
    }

    /**
     * Bypasses report and the Android-ID check and sends two fixed properties straight to the
     * scene-ad service's trackEvent.
     */
    public void trackStartup() {
        JSONObject props = new JSONObject();
        try {
            props.put(com.calvevan.app.StringDecoder.lookup(""), com.calvevan.app.StringDecoder.lookup(""));
            props.put(com.calvevan.app.StringDecoder.lookup(""), com.calvevan.app.StringDecoder.lookup(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleService.getService(IModuleSceneAdService.class)
                .trackEvent(com.calvevan.app.StringDecoder.lookup(""), props);
    }

    public void uploadEvent(String param) {
        try {
            JSONObject data = new JSONObject();
            data.put(com.calvevan.app.StringDecoder.lookup(""), param);
            // Attaches pendingSource once and clears it, so a later uploadEvent carries it only if
            // setPendingSource is called again.
            if (!TextUtils.isEmpty(pendingSource)) {
                data.put(com.calvevan.app.StringDecoder.lookup(""), pendingSource);
                pendingSource = null;
            }
            report(com.calvevan.app.StringDecoder.lookup(""), data);
            // The same data object goes to report and then to the third-party uploader, which is
            // not held back by the Android-ID setting.
            ThirdPartyStatisticsHolder.getThirdPartyStatistics().execUpload(appContext, com.calvevan.app.StringDecoder.lookup(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
