/*
 * Keeps one process-wide record of the device's attribution: channel, new-user flag, attribution
 * type, report flag and an optional override flag. The record is loaded from shared preferences
 * when the singleton is built and refreshed through two network paths, a prejudge request and an
 * activation request. Callers either queue a RequestResultListener through requestAttribution,
 * answered from the cache or when a reply arrives, or hand an AttributionCallback to
 * requestAdAttribution, which waits on requestActivate. Requests only start once outside calls
 * have set activateSuccess (onForegroundChanged) and permissionGranted and resumed
 * (dispatchState). Each reply passes a package-list check and an optional custom attribution
 * controller before it is saved and broadcast.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.DeviceActivateNetController;
import com.xm.ark.deviceActivate.controller.DevicePrejudgeNetController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionManager {

    /**
     * Result of the last parsed activation reply from requestActivate; requestAdAttribution hands
     * it out, and requestPrejudgeWithCode reads its allowed-code list.
     */
    private ActivateInfo attributionInfo;
    public boolean reportEnabled;
    /**
     * Tri-state override: null means unset, and isAttributionEnabled then falls back to newUser;
     * saveAttribution overwrites it, null included.
     */
    public Boolean enableFlag;
    private boolean newUser;
    /**
     * Set by onForegroundChanged(false) and not reset anywhere in this class; afterwards the
     * activation path of requestAttribution and requestAdAttribution answer -2 at once.
     */
    private boolean noAttribution;
    /**
     * Together with activateTime, marks that an activation result was applied, so requestActivate
     * and scheduleAttribution skip repeats on the same calendar day.
     */
    private boolean inAttribution;
    private long activateTime;
    /**
     * Per-device minute in 0..9 taken from the Android ID hash, computed lazily; 0 doubles as "not
     * computed", so a device whose value is 0 recomputes it each time and gets no delay.
     */
    private int minuteOffset;

    /**
     * Guards requestActivate against overlapping requests; cleared in applyResult or in the error
     * handler.
     */
    private boolean requesting;
    /**
     * retryCount (prejudge) and attemptCount (requestActivate) are only ever incremented, so each
     * path retries once after its first failure in the process lifetime and never again.
     */
    private int retryCount = 0;
    private int attemptCount = 0;
    /**
     * Only one callback is held; a second requestAdAttribution before delivery replaces the first.
     */
    private AttributionCallback pendingCallback;
    private boolean delayedScheduled;

    /**
     * Listeners waiting for the next prejudge or activation outcome; notifyListeners calls each
     * once and then empties the list.
     */
    private List<RequestResultListener> listeners;
    private boolean fetchingActivate;
    private boolean fetchingPrejudge;
    private boolean activateSuccess = false;
    /**
     * Marks that a listener is queued but its request could not start yet; onStateChanged and
     * onForegroundChanged use it to start the deferred fetch, and notifyListeners clears it.
     */
    private boolean pendingLogin;
    private boolean permissionGranted = false;
    private boolean resumed = false;

    private String channel;
    public int attributionType;
    private boolean cacheLoaded = false;
    private SharePrefenceUtils prefs;
    /**
     * Remembers that the report flag turned on while simulated, so a later saveAttribution still
     * fetches the global config.
     */
    private boolean pendingReport = false;

    /**
     * Bound to the main looper, so the delayed requests posted in requestAdAttribution and
     * scheduleAttribution run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile AttributionManager instance;

    /**
     * The constructor reads AdSdkManager's application, so that must be available before the first
     * call.
     */
    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the permission state once, opens the preferences and fills the in-memory record
     * through loadPrefs before any request can run.
     */
    private AttributionManager() {
        if (ContextCompat.checkSelfPermission(com.xm.ark.adcore.core.AdSdkManager.getApplication(), com.calvevan.app.StringDecoder.lookup("")) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
        prefs = new SharePrefenceUtils(com.xm.ark.adcore.core.AdSdkManager.getApplication(), com.calvevan.app.StringDecoder.lookup(""));
        listeners = new CopyOnWriteArrayList<>();
        loadPrefs();
    }

    /**
     * When inner attribution is disabled by the scene params, the method returns without ever
     * calling the listener.
     */
    public void requestAttribution(RequestResultListener listener, boolean shouldLog) {
        if (com.xm.ark.adcore.core.AdSdkManager.getSceneParams() != null && !com.xm.ark.adcore.core.AdSdkManager.getSceneParams().isEnableInnerAttribution()) {
            com.calvevan.app.StringDecoder.lookup("");
            com.calvevan.app.StringDecoder.lookup("");
            return;
        }
        // With shouldLog false and a cached non-empty channel, the listener gets code 200 from
        // memory and no request is made; shouldLog true forces a fresh request.
        if (!shouldLog && !TextUtils.isEmpty(channel)) {
            RequestResult res = new RequestResult();
            res.code = 200;
            res.channel = channel;
            res.newUser = newUser;
            res.attributionType = attributionType;
            res.reportEnabled = reportEnabled;
            listener.onResult(res);
            return;
        }
        // Code -1 reports no network; the listener is not queued in that case.
        if (!Machine.isNetworkOK(com.xm.ark.adcore.core.AdSdkManager.getApplication().getApplicationContext())) {
            RequestResult res = new RequestResult();
            res.code = -1;
            listener.onResult(res);
            return;
        }
        // The prejudge branch runs before the noAttribution check, so going to the background does
        // not block it.
        if (ConfigHolder.getInstance().usePrejudge()) {
            addListener(listener);
            // Fetches now when resumed or when the channel check always allows it; otherwise
            // onStateChanged starts fetchPrejudge on the first resume.
            if (resumed || com.xm.ark.privacyAgreement.ChannelUtils.ChannelCheck.alwaysAllowed()) {
                fetchPrejudge();
            } else {
                pendingLogin = true;
            }
            return;
        }
        if (noAttribution) {
            RequestResult res = new RequestResult();
            res.code = -2;
            listener.onResult(res);
            return;
        }
        addListener(listener);
        // The activation path needs both the foreground signal and a resume; pendingLogin lets
        // onForegroundChanged or onStateChanged start fetchActivate later.
        if (!activateSuccess || !resumed) {
            pendingLogin = true;
            if (!activateSuccess) {
                IUserService us = ModuleService.getService(IUserService.class);
                // Both handlers are empty, so the reply of this login call is ignored here.
                us.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                    @Override
                    public void onResponse(WxUserLoginResult wxUserLoginResult) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
            }
            return;
        }
        fetchActivate();
    }

    /**
     * Sends one prejudge event with the given code and channel; does nothing when the application
     * is not yet available.
     */
    public void requestPrejudgeWithCode(final int code, final String channel) {
        Application context = com.xm.ark.adcore.core.AdSdkManager.getApplication();
        if (context == null) {
            return;
        }
        // Only codes listed by the last activation result are sent, if such a list exists
        if (attributionInfo != null && attributionInfo.allowedCodes != null && !attributionInfo.allowedCodes.isEmpty()) {
            // Codes are compared as strings, e.g. code 7 passes only if the list holds "7".
            if (!attributionInfo.allowedCodes.contains(String.valueOf(code))) {
                com.calvevan.app.StringDecoder.lookup("");
                String filter = com.calvevan.app.StringDecoder.lookup("") + code + com.calvevan.app.StringDecoder.lookup("");
                return;
            }
        }
        DevicePrejudgeNetController ctrl = new DevicePrejudgeNetController(context);
        ctrl.sendEvent(code, channel);
    }

    /**
     * Once attribution is marked done, the callback gets the current info immediately; otherwise
     * it is stored and answered by requestActivate's outcome or by going to the background.
     */
    public void requestAdAttribution(int delayMinutes, AttributionCallback cb) {
        if (inAttribution) {
            cb.onAttributionResult(attributionInfo);
            return;
        }
        if (!Machine.isNetworkOK(com.xm.ark.adcore.core.AdSdkManager.getApplication().getApplicationContext())) {
            ActivateInfo info = new ActivateInfo();
            info.resultCode = -1;
            cb.onAttributionResult(info);
            return;
        }
        if (noAttribution) {
            ActivateInfo info = new ActivateInfo();
            info.resultCode = -2;
            cb.onAttributionResult(info);
            return;
        }
        pendingCallback = cb;
        // 60L keeps the arithmetic in long; delayMinutes 2 gives 2 * 60 * 1000 = 120000 ms.
        handler.postDelayed(() -> requestActivate(), delayMinutes * 60L * 1000L);
    }

    public void scheduleAttribution() {
        // Runs only when no attribution was applied yet or the last one was on an earlier day.
        if (!inAttribution || !isSameDay(System.currentTimeMillis(), activateTime)) {
            Calendar cal = Calendar.getInstance();
            // Shortly after midnight the request is delayed by a per-device number of minutes
            if (cal.get(Calendar.HOUR_OF_DAY) == 0) {
                int min = Calendar.getInstance().get(Calendar.MINUTE);
                // Example: a hash of -23 gives -23 % 10 = -3, so the offset is 3; at 00:01 the
                // delay is (3 - 1) * 60000 = 120000 ms, while at 00:05 the minute is past the
                // offset and the request is posted with delay 0.
                if (min <= 10) {
                    // Only one delayed request may be pending; runDelayedRequest clears the flag
                    // when it fires.
                    if (delayedScheduled) {
                        com.calvevan.app.StringDecoder.lookup("");
                        com.calvevan.app.StringDecoder.lookup("");
                        return;
                    }
                    if (minuteOffset == 0) {
                        minuteOffset = Math.abs(Machine.getAndroidId(com.xm.ark.adcore.core.AdSdkManager.getApplication()).hashCode() % 10);
                    }
                    int sec = Calendar.getInstance().get(Calendar.SECOND);
                    long delay = 0;
                    if (minuteOffset > min) {
                        delay = (minuteOffset - min) * 60L * 1000L;
                        if (delay < 0) {
                            delay = 0;
                        }
                    }
                    com.calvevan.app.StringDecoder.lookup("");
                    String msg = com.calvevan.app.StringDecoder.lookup("") + min + com.calvevan.app.StringDecoder.lookup("") + sec;
                    com.calvevan.app.StringDecoder.lookup("");
                    msg = com.calvevan.app.StringDecoder.lookup("") + delay;
                    handler.postDelayed(() -> runDelayedRequest(), delay);
                    delayedScheduled = true;
                    return;
                }
            }
            // Outside the 00:00 to 00:10 window the activation request starts at once.
            requestActivate();
            return;
        }
    }

    public ActivateInfo getAttributionInfo() {
        return attributionInfo;
    }

    /**
     * Moves the state change to the UI thread so the flags it touches are changed there.
     */
    public void dispatchState(final int seq) {
        ThreadUtils.runInUIThread(() -> onStateChanged(seq));
    }

    public boolean isAttributionEnabled() {
        if (enableFlag != null) {
            return enableFlag;
        }
        return newUser;
    }

    /**
     * Starts the same-day window checked by requestActivate and scheduleAttribution.
     */
    public void markAttributionDone() {
        inAttribution = true;
        activateTime = System.currentTimeMillis();
    }

    /**
     * True records the foreground signal, starts a queued fetchActivate if the app is already
     * resumed, then tries requestActivate, which also needs the permission; false fails queued
     * listeners and the pending callback with -2.
     */
    public void onForegroundChanged(boolean inFg) {
        if (inFg) {
            activateSuccess = true;
            if (pendingLogin && resumed) {
                fetchActivate();
            }
            requestActivate();
        } else {
            noAttribution = true;
            RequestResult res = new RequestResult();
            res.code = -2;
            notifyListeners(res);
            ActivateInfo info = new ActivateInfo();
            info.resultCode = -2;
            if (pendingCallback != null) {
                pendingCallback.onAttributionResult(info);
                pendingCallback = null;
            }
        }
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Reads a stored boolean, false when absent.
     */
    public boolean getSavedFlag() {
        return prefs.getBoolean(com.calvevan.app.StringDecoder.lookup(""), false);
    }

    /**
     * Returns silently when a precondition is missing; onStateChanged and onForegroundChanged call
     * it again once state changes.
     */
    public void requestActivate() {
        com.calvevan.app.StringDecoder.lookup("");
        com.calvevan.app.StringDecoder.lookup("");
        if (com.xm.ark.adcore.core.AdSdkManager.getSceneParams() != null && !com.xm.ark.adcore.core.AdSdkManager.getSceneParams().isEnableInnerAttribution()) {
            com.calvevan.app.StringDecoder.lookup("");
            com.calvevan.app.StringDecoder.lookup("");
            return;
        }
        if (requesting) {
            return;
        }
        if (inAttribution) {
            // A new calendar day clears inAttribution, so activation runs again at most once per
            // day.
            if (isSameDay(System.currentTimeMillis(), activateTime)) {
                return;
            }
            inAttribution = false;
        }
        // All three conditions are required: foreground signal, permission and resume.
        if (activateSuccess && permissionGranted && resumed) {
            requesting = true;
            DeviceActivateNetController ctrl = new DeviceActivateNetController(com.xm.ark.adcore.core.AdSdkManager.getApplication().getApplicationContext());
            ctrl.activate(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    com.calvevan.app.StringDecoder.lookup("");
                    String log = com.calvevan.app.StringDecoder.lookup("") + result;
                    attributionInfo = com.xm.ark.common.ConfigJsonParser.parseConfig(result);
                    attributionInfo.resultCode = 200;
                    trackAttribution(com.calvevan.app.StringDecoder.lookup(""), attributionInfo.channel, attributionInfo.newUser, attributionInfo.attributionType, attributionInfo.reportEnabled);
                    BlackPkgManager.getInstance().requestPkgs(com.xm.ark.adcore.core.AdSdkManager.getApplication().getApplicationContext(), new Callbacks.PkgListCallback() {
                        @Override
                        public void onResult(String fromYingyongbao) {
                            // A non-empty package-list result forces the new-user flag on before
                            // the result is applied.
                            if (!TextUtils.isEmpty(fromYingyongbao)) {
                                attributionInfo.newUser = true;
                            }
                            // A custom controller decides and calls back with its forced flag;
                            // without one, applyResult gets null and falls back to the new-user
                            // flag.
                            if (com.xm.ark.adcore.core.AdSdkManager.getSceneParams().getCustomAttributionController() != null) {
                                com.xm.ark.adcore.core.AdSdkManager.getSceneParams().getCustomAttributionController().handleAttribution(attributionInfo, forced -> applyResult(attributionInfo, forced));
                            } else {
                                applyResult(attributionInfo, null);
                            }
                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    com.calvevan.app.StringDecoder.lookup("");
                    String msg = com.calvevan.app.StringDecoder.lookup("") + error.getMessage();
                    trackEvent(com.calvevan.app.StringDecoder.lookup(""), error.getMessage());
                    // Cleared before the retry so the recursive call passes the requesting guard.
                    requesting = false;
                    // The first failure retries once; a later failure reports code 500 to the
                    // pending callback, while queued listeners are left waiting.
                    if (attemptCount == 0) {
                        attemptCount++;
                        com.calvevan.app.StringDecoder.lookup("");
                        com.calvevan.app.StringDecoder.lookup("");
                        requestActivate();
                    } else {
                        if (pendingCallback != null) {
                            ActivateInfo info = new ActivateInfo();
                            info.resultCode = 500;
                            pendingCallback.onAttributionResult(info);
                            pendingCallback = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds one statistics event from a source tag and the attribution fields; on a JSONException
     * the stack trace is printed and the partly filled object is still reported.
     */
    private void trackAttribution(String source, String channel, boolean newUser, int type, boolean report) {
        JSONObject json = new JSONObject();
        try {
            json.put(com.calvevan.app.StringDecoder.lookup(""), source);
            json.put(com.calvevan.app.StringDecoder.lookup(""), com.calvevan.app.StringDecoder.lookup(""));
            json.put(com.calvevan.app.StringDecoder.lookup(""), channel);
            json.put(com.calvevan.app.StringDecoder.lookup(""), newUser);
            json.put(com.calvevan.app.StringDecoder.lookup(""), type);
            json.put(com.calvevan.app.StringDecoder.lookup(""), report);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.calvevan.app.StringDecoder.lookup("");
        String msg = com.calvevan.app.StringDecoder.lookup("") + json.toString();
        com.xm.ark.statistics.AdStatsReporter.getInstance(com.xm.ark.adcore.core.AdSdkManager.getApplication()).report(com.calvevan.app.StringDecoder.lookup(""), json);
    }

    private void trackEvent(String param, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put(com.calvevan.app.StringDecoder.lookup(""), param);
            String val = message;
            // A null error message is replaced by a fixed string so the field still gets a value.
            if (val == null) {
                val = com.calvevan.app.StringDecoder.lookup("");
            }
            json.put(com.calvevan.app.StringDecoder.lookup(""), val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.calvevan.app.StringDecoder.lookup("");
        String msg = com.calvevan.app.StringDecoder.lookup("") + json.toString();
        com.xm.ark.statistics.AdStatsReporter.getInstance(com.xm.ark.adcore.core.AdSdkManager.getApplication()).report(com.calvevan.app.StringDecoder.lookup(""), json);
    }

    /**
     * Reads the preferences only on the first call per instance, with newUser defaulting to true
     * and enableFlag left null unless its key is stored; the channel is pushed to the scene params
     * on every call.
     */
    public void loadPrefs() {
        if (!cacheLoaded) {
            String saved = prefs.getString(com.calvevan.app.StringDecoder.lookup(""));
            boolean isNew = prefs.getBoolean(com.calvevan.app.StringDecoder.lookup(""), true);
            channel = saved;
            newUser = isNew;
            attributionType = prefs.getInt(com.calvevan.app.StringDecoder.lookup(""));
            reportEnabled = prefs.getBoolean(com.calvevan.app.StringDecoder.lookup(""));
            if (prefs.contains(com.calvevan.app.StringDecoder.lookup(""))) {
                enableFlag = prefs.getBoolean(com.calvevan.app.StringDecoder.lookup(""));
            }
            cacheLoaded = true;
        }
        if (!TextUtils.isEmpty(channel) && com.xm.ark.adcore.core.AdSdkManager.getSceneParams() != null) {
            com.xm.ark.adcore.core.AdSdkManager.getSceneParams().setActivityChannel(channel);
        }
    }

    /**
     * The fetchingPrejudge flag keeps only one prejudge request in flight; it is cleared by
     * deliverResult or by the error handler.
     */
    private void fetchPrejudge() {
        if (fetchingPrejudge) {
            return;
        }
        fetchingPrejudge = true;
        DevicePrejudgeNetController ctrl = new DevicePrejudgeNetController(com.xm.ark.adcore.core.AdSdkManager.getApplication().getApplicationContext());
        ctrl.prejudge(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                com.calvevan.app.StringDecoder.lookup("");
                String msg = com.calvevan.app.StringDecoder.lookup("") + response;
                RequestResult res = com.xm.ark.common.ConfigJsonParser.parseSettings(response);
                res.code = 200;
                String ch = res.channel;
                boolean nu = res.newUser;
                trackAttribution(com.calvevan.app.StringDecoder.lookup(""), ch, nu, res.attributionType, res.reportEnabled);
                // When this channel check passes, the package-list step is skipped and the reply
                // goes straight to the custom controller.
                if (com.xm.ark.privacyAgreement.ChannelUtils.ChannelCheck.isYingyongbaoOrXiaomi()) {
                    notifyCustomAttribution(res);
                } else {
                    BlackPkgManager.getInstance().requestPkgs(com.xm.ark.adcore.core.AdSdkManager.getApplication().getApplicationContext(), new Callbacks.PkgListCallback() {
                        @Override
                        public void onResult(String yyb) {
                            if (!TextUtils.isEmpty(yyb)) {
                                res.newUser = true;
                            }
                            notifyCustomAttribution(res);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                com.calvevan.app.StringDecoder.lookup("");
                String msg = com.calvevan.app.StringDecoder.lookup("") + error.getMessage();
                trackEvent(com.calvevan.app.StringDecoder.lookup(""), error.getMessage());
                // The flag is cleared before the single retry so the recursive call is not
                // blocked; a second failure sends code 500 to all queued listeners.
                if (retryCount == 0) {
                    retryCount++;
                    com.calvevan.app.StringDecoder.lookup("");
                    com.calvevan.app.StringDecoder.lookup("");
                    fetchingPrejudge = false;
                    fetchPrejudge();
                } else {
                    RequestResult res = new RequestResult();
                    res.code = 500;
                    notifyListeners(res);
                    fetchingPrejudge = false;
                }
            }
        });
    }

    /**
     * Mirrors fetchPrejudge for the activation reply, with its own in-flight flag and its own
     * retry counter, errorCount.
     */
    private void fetchActivate() {
        if (fetchingActivate) {
            return;
        }
        fetchingActivate = true;
        DeviceActivateNetController ctrl = new DeviceActivateNetController(com.xm.ark.adcore.core.AdSdkManager.getApplication().getApplicationContext());
        ctrl.activate(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                com.calvevan.app.StringDecoder.lookup("");
                String msg = com.calvevan.app.StringDecoder.lookup("") + response;
                final ActivateInfo info = com.xm.ark.common.ConfigJsonParser.parseConfig(response);
                info.resultCode = 200;
                String ch = info.channel;
                boolean nu = info.newUser;
                trackAttribution(com.calvevan.app.StringDecoder.lookup(""), ch, nu, info.attributionType, info.reportEnabled);
                BlackPkgManager.getInstance().requestPkgs(com.xm.ark.adcore.core.AdSdkManager.getApplication().getApplicationContext(), new Callbacks.PkgListCallback() {
                    @Override
                    public void onResult(String yyb) {
                        if (!TextUtils.isEmpty(yyb)) {
                            info.newUser = true;
                        }
                        if (com.xm.ark.adcore.core.AdSdkManager.getSceneParams().getCustomAttributionController() != null) {
                            com.xm.ark.adcore.core.AdSdkManager.getSceneParams().getCustomAttributionController().handleAttribution(info, forced -> applyCachedResult(info, forced));
                        } else {
                            applyCachedResult(info, null);
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                com.calvevan.app.StringDecoder.lookup("");
                String msg = com.calvevan.app.StringDecoder.lookup("") + error.getMessage();
                trackEvent(com.calvevan.app.StringDecoder.lookup(""), error.getMessage());
                if (errorCount == 0) {
                    errorCount++;
                    com.calvevan.app.StringDecoder.lookup("");
                    com.calvevan.app.StringDecoder.lookup("");
                    fetchingActivate = false;
                    fetchActivate();
                } else {
                    RequestResult res = new RequestResult();
                    res.code = 500;
                    notifyListeners(res);
                    fetchingActivate = false;
                }
            }
        });
    }

    private int errorCount = 0;

    /**
     * Unlike applyResult, this does not mark attribution done or touch the pending callback; it
     * passes !nu as willChange, so a result for a new user updates memory but leaves the stored
     * values as they were.
     */
    private void applyCachedResult(ActivateInfo info, Boolean forced) {
        com.xm.ark.deviceActivate.operation.DeviceActivateManager.getInstance().onResponse(info);
        markLaunched();
        String ch = info.channel;
        boolean nu = info.newUser;
        saveAttribution(ch, nu, info.attributionType, info.reportEnabled, !nu, forced);
        IUserService us = ModuleService.getService(IUserService.class);
        if (us != null) {
            MetaConfig config = info.metaConfig;
            if (config != null) {
                us.saveUserSecondAttributionTime(config.secondAttributionTime);
            }
        }
        // ActivateInfo is passed here as a RequestResult, so queued listeners receive the full
        // activation info.
        notifyListeners(info);
        fetchingActivate = false;
    }

    private void markLaunched() {
        prefs.putBoolean(com.calvevan.app.StringDecoder.lookup(""), true);
    }

    /**
     * Clearing the flag first lets a later call to scheduleAttribution schedule again.
     */
    private void runDelayedRequest() {
        delayedScheduled = false;
        requestActivate();
    }

    /**
     * Two times count as the same day when both format to the same string, so the granularity
     * depends on the pattern.
     */
    private boolean isSameDay(long t1, long t2) {
        SimpleDateFormat sdf = new SimpleDateFormat(com.calvevan.app.StringDecoder.lookup(""));
        String d1 = sdf.format(t1);
        String d2 = sdf.format(t2);
        return d1.equals(d2);
    }

    // States 1 and 2 mark the permission as granted, 3 and 4 mark the app as resumed
    private void onStateChanged(int seq) {
        if (seq == 1 || seq == 2) {
            if (!permissionGranted) {
                permissionGranted = true;
                requestActivate();
            }
        } else if (seq == 3 || seq == 4) {
            // Only the first resume takes effect; later state 3 or 4 calls are ignored.
            if (resumed) {
                return;
            }
            resumed = true;
            // Replays the request that requestAttribution deferred, using the same mode check that
            // chose it there.
            if (pendingLogin) {
                if (ConfigHolder.getInstance().usePrejudge()) {
                    fetchPrejudge();
                } else if (activateSuccess) {
                    fetchActivate();
                }
            }
            requestActivate();
        }
    }

    /**
     * Null is ignored and duplicates are kept, so a listener added twice is called twice.
     */
    private void addListener(RequestResultListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Clears pendingLogin even when no listener is queued; the config refresh runs only for a code
     * 200 result that is not empty.
     */
    private void notifyListeners(RequestResult result) {
        pendingLogin = false;
        if (ConfigHolder.getInstance().needRefresh()) {
            if (result.code == 200 && !result.isEmptyResult()) {
                ConfigHolder.getInstance().refresh(false, true);
            }
        }
        if (listeners == null) {
            return;
        }
        // The list is copy-on-write, so a listener added during this loop is not called now and is
        // then removed by clear.
        for (RequestResultListener l : listeners) {
            l.onResult(result);
        }
        listeners.clear();
    }

    /**
     * The custom controller, when set, decides the forced flag before delivery; otherwise the
     * result is delivered with null.
     */
    private void notifyCustomAttribution(RequestResult result) {
        if (com.xm.ark.adcore.core.AdSdkManager.getSceneParams().getCustomAttributionController() != null) {
            com.xm.ark.adcore.core.AdSdkManager.getSceneParams().getCustomAttributionController().handleAttribution(result, forced -> deliverResult(result, forced));
        } else {
            deliverResult(result, null);
        }
    }

    /**
     * Marks attribution done, persists the result with willChange true, answers the pending
     * callback and frees requesting for the next request.
     */
    private void applyResult(ActivateInfo info, Boolean forced) {
        AttributionManager.getInstance().markAttributionDone();
        com.xm.ark.deviceActivate.operation.DeviceActivateManager.getInstance().onResponse(info);
        saveAttribution(info.channel, info.newUser, info.attributionType, info.reportEnabled, true, forced);
        markLaunched();
        IUserService us = ModuleService.getService(IUserService.class);
        if (us != null && info.metaConfig != null) {
            us.saveUserSecondAttributionTime(info.metaConfig.secondAttributionTime);
        }
        if (pendingCallback != null) {
            pendingCallback.onAttributionResult(info);
            pendingCallback = null;
        }
        requesting = false;
        // Example: forced null with newUser false runs initLegacy; forced true never does,
        // whatever the new-user flag.
        if (forced != null) {
            if (!forced) {
                com.xm.ark.adcore.core.AdSdkManager.initLegacy();
            }
        } else {
            if (!info.newUser) {
                com.xm.ark.adcore.core.AdSdkManager.initLegacy();
            }
        }
        com.xm.ark.adcore.core.AuditController.getInstance().dispatchAuditResult(info.auditStatus);
        checkMainProcess();
        // Sources are initialised here only when isAttributionEnabled is false.
        refreshCustomAttribution();
    }

    /**
     * Ends a prejudge round: saves, reports the elapsed time, notifies listeners, then allows the
     * next prejudge.
     */
    private void deliverResult(RequestResult res, Boolean forced) {
        String ch = res.channel;
        boolean nu = res.newUser;
        saveAttribution(ch, nu, res.attributionType, res.reportEnabled, !nu, forced);
        unnamed.BlackBoxHelper.reportElapsed(res.elapsedTime);
        notifyListeners(res);
        fetchingPrejudge = false;
    }

    /**
     * Always updates memory; persists only when willChange is true, skipping an empty channel and
     * leaving the stored override untouched when forced is null.
     */
    private void saveAttribution(String ch, boolean nu, int type, boolean report, boolean willChange, Boolean forced) {
        channel = ch;
        newUser = nu;
        attributionType = type;
        // Example: reportEnabled false and report true, not simulated, fetches the global config
        // and clears pendingReport; when simulated, pendingReport stays set so a later save with
        // report true fetches it.
        if (report && (!reportEnabled || pendingReport)) {
            if (!com.xm.ark.adcore.core.AdSdkManager.isSimulated()) {
                com.xm.ark.adcore.ad.loader.config.AdConfigManager.getInstance().fetchGlobalConfig();
                pendingReport = false;
            } else {
                pendingReport = true;
            }
        }
        reportEnabled = report;
        enableFlag = forced;
        if (!TextUtils.isEmpty(ch) && com.xm.ark.adcore.core.AdSdkManager.getSceneParams() != null) {
            com.xm.ark.adcore.core.AdSdkManager.getSceneParams().setActivityChannel(ch);
        }
        if (willChange) {
            if (!TextUtils.isEmpty(ch)) {
                prefs.putString(com.calvevan.app.StringDecoder.lookup(""), ch);
            }
            prefs.putBoolean(com.calvevan.app.StringDecoder.lookup(""), nu);
            prefs.putInt(com.calvevan.app.StringDecoder.lookup(""), type);
            prefs.putBoolean(com.calvevan.app.StringDecoder.lookup(""), report);
            if (forced != null) {
                prefs.putBoolean(com.calvevan.app.StringDecoder.lookup(""), forced);
            }
        }
    }

    /**
     * Does nothing while attribution is enabled, or when no scene params are set.
     */
    private void refreshCustomAttribution() {
        if (isAttributionEnabled()) {
            return;
        }
        if (com.xm.ark.adcore.core.AdSdkManager.getSceneParams() != null) {
            com.xm.ark.adcore.core.AdSourceManager.getInstance(com.xm.ark.adcore.core.AdSdkManager.getSceneParams()).initAllSources();
        }
    }

    private void checkMainProcess() {
        if (isAttributionEnabled()) {
            return;
        }
        if (!com.xm.ark.adcore.core.AdSdkManager.isMainProcess(com.xm.ark.adcore.core.AdSdkManager.getApplication())) {
            return;
        }
    }
}
