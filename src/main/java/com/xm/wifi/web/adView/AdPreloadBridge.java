/*
 * Preloads scene ads for a web page and shows them later on request, reporting each ad lifecycle
 * event back to the page. preload builds one PreLoadAdWorker per scene id, caches it in workers,
 * marks the scene not ready in loadStates, and starts loading. The worker's listener flips
 * loadStates to true once loaded and writes a numeric status into a shared JSON object, sent both
 * through the bridge CompletionHandler and as a URL loaded into the WebView. showCachedAd plays a
 * cached worker only after its scene is marked loaded, and destroy releases every worker and
 * blocks later shows.
 */
package com.xm.wifi.web.adView;

import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.telravik.tool.utils.ThreadUtils2;
import com.telravik.tool.utils.LogHelper;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class AdPreloadBridge {
    /**
     * Scene id to its worker; a worker stays here after use so a later preload for the same scene
     * reuses it instead of building a new one.
     */
    HashMap<String, PreLoadAdWorker> workers = new HashMap<>();
    // Scene id -> whether the preloaded ad has finished loading
    HashMap<String, Boolean> loadStates = new HashMap<>();
    /**
     * Set only by destroy; checked by playAd and onAdLoaded because destroy nulls both maps and
     * callbacks may still arrive afterwards.
     */
    private boolean released = false;

    /**
     * Runs on the main thread via showCachedAd; if destroy ran between scheduling and running, the
     * worker is destroyed instead of shown.
     */
    private void playAd(PreLoadAdWorker worker, JSONObject data) {
        if (this.released) {
            worker.destroy();
        } else {
            // Two id values from the request are passed to the worker before show, so each show
            // call can carry its own ids while reusing the loaded ad.
            worker.setAdIds(data.optString(StringDecoder.lookup("")), data.optString(StringDecoder.lookup("")));
            worker.show(ActivityUtils.getTopActivity());
        }
    }

    /**
     * Plays a preloaded ad only when a worker exists for the scene and its onAdLoaded has fired
     * since the latest preload; otherwise the call does nothing and the page gets no reply.
     */
    public void showCachedAd(final JSONObject data) {
        String sceneId = data.optString(StringDecoder.lookup(""));
        final PreLoadAdWorker worker = this.workers.get(sceneId);
        // A worker exists only after preload, and preload always puts an entry in loadStates, so
        // get returns non-null whenever the worker check passes.
        if (worker != null && this.loadStates.get(sceneId).booleanValue()) {
            // Showing is posted to the main thread because the bridge call may arrive on another
            // thread and the ad is shown on the top activity.
            ThreadUtils2.runOnMainThread(new Runnable() {
                public final void run() {
                    AdPreloadBridge.this.playAd(worker, data);
                }
            });
        }
    }

    /**
     * Marks the bridge released first, so callbacks and queued playAd runs that arrive later skip
     * map writes and do not show ads.
     */
    public void destroy() {
        this.released = true;
        this.loadStates.clear();
        // After this, loadStates is null, which is why onAdLoaded checks released before writing
        // to it.
        this.loadStates = null;
        HashMap<String, PreLoadAdWorker> hashMap = this.workers;
        if (hashMap != null) {
            // Destroys every cached worker before the map is dropped, so no loaded ad keeps a
            // reference to the activity.
            for (AdWorker worker : hashMap.values()) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            this.workers.clear();
            this.workers = null;
        }
    }

    /**
     * Starts or restarts loading for one scene. The listener is built only when no worker is
     * cached, so it keeps the handler and webView of the first preload for that scene, and later
     * preloads for the scene report through those.
     */
    public void preload(JSONObject data, final CompletionHandler handler, final WebView webView) throws JSONException {
        PreLoadAdWorker worker;
        StringDecoder.lookup("");
        final String scenceId = data.optString(StringDecoder.lookup(""));
        String activityEntrance = data.optString(StringDecoder.lookup(""));
        String activitySource = data.optString(StringDecoder.lookup(""));
        // One status object per new worker, shared by all its callbacks; each event overwrites the
        // status field, so the page always sees the latest state alongside the scene id.
        final JSONObject state = new JSONObject();
        state.put(StringDecoder.lookup(""), scenceId);
        PreLoadAdWorker cachedWorker = this.workers.get(scenceId);
        // The scene is marked not ready even when a worker is cached, so showCachedAd stays
        // blocked until this load finishes and onAdLoaded sets it true again.
        this.loadStates.put(scenceId, false);
        if (cachedWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(scenceId);
            adRequest.setActivityEntrance(activityEntrance);
            adRequest.setActivitySource(activitySource);
            // The worker is bound to the activity on top at preload time, not at show time.
            worker = new PreLoadAdWorker(ActivityUtils.getTopActivity(), adRequest, null, new IAdListener() {

                @Override // com.xm.ark.adcore.core.IAdListener
                public void onAdShowed() {
                    LogHelper.log(StringDecoder.lookup(""));
                    try {
                        state.put(StringDecoder.lookup(""), 4);
                        // Non-final events use setProgressData so the same bridge callback can
                        // receive later updates.
                        handler.setProgressData(state.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each event is also pushed as a URL built from a looked-up prefix, the status
                    // JSON and a looked-up suffix; a null webView skips this while the handler is
                    // still notified.
                    WebView view = webView;
                    if (view != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.lookup(""));
                        sb.append(state.toString());
                        sb.append(StringDecoder.lookup(""));
                        String str = sb.toString();
                        view.loadUrl(str);
                        SensorsDataAutoTrackHelper.loadUrl2(view, str);
                    }
                }

                @Override // com.xm.ark.adcore.core.IAdListener
                public void onAdLoaded() {
                    // Guarded because destroy sets loadStates to null; a load that finishes after
                    // destroy would otherwise throw here.
                    if (!AdPreloadBridge.this.released) {
                        AdPreloadBridge.this.loadStates.put(scenceId, true);
                    }
                    LogHelper.logEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    try {
                        // Status 1 marks loaded; the other callbacks write 2 failed, 3 clicked, 4
                        // showed, 5 show failed, 6 closed, 7 video finished, 8 stimulate success
                        // and 9 reward finished.
                        state.put(StringDecoder.lookup(""), 1);
                        handler.setProgressData(state.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView view = webView;
                    if (view != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.lookup(""));
                        sb.append(state.toString());
                        sb.append(StringDecoder.lookup(""));
                        String str = sb.toString();
                        view.loadUrl(str);
                        SensorsDataAutoTrackHelper.loadUrl2(view, str);
                    }
                }

                @Override // com.xm.ark.adcore.core.IAdListener
                public void onAdFailed(String errorMsg) {
                    LogHelper.log(StringDecoder.lookup("") + errorMsg);
                    try {
                        state.put(StringDecoder.lookup(""), 2);
                        // Load failure is terminal, so complete is used instead of
                        // setProgressData; the same holds for show failure (5) and close (6).
                        handler.complete(state.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView view = webView;
                    if (view != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.lookup(""));
                        sb.append(state.toString());
                        sb.append(StringDecoder.lookup(""));
                        String str = sb.toString();
                        view.loadUrl(str);
                        SensorsDataAutoTrackHelper.loadUrl2(view, str);
                    }
                }

                @Override // com.xm.ark.adcore.core.IAdListener
                public void onAdClicked() {
                    LogHelper.log(StringDecoder.lookup(""));
                    try {
                        state.put(StringDecoder.lookup(""), 3);
                        handler.setProgressData(state.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView view = webView;
                    if (view != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.lookup(""));
                        sb.append(state.toString());
                        sb.append(StringDecoder.lookup(""));
                        String str = sb.toString();
                        view.loadUrl(str);
                        SensorsDataAutoTrackHelper.loadUrl2(view, str);
                    }
                }

                // Closing ends the exchange for this handler; a later show on the same worker
                // still writes to the same state object and handler.
                @Override // com.xm.ark.adcore.core.IAdListener
                public void onAdClosed() {
                    LogHelper.log(StringDecoder.lookup(""));
                    try {
                        state.put(StringDecoder.lookup(""), 6);
                        handler.complete(state.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView view = webView;
                    if (view != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.lookup(""));
                        sb.append(state.toString());
                        sb.append(StringDecoder.lookup(""));
                        String str = sb.toString();
                        view.loadUrl(str);
                        SensorsDataAutoTrackHelper.loadUrl2(view, str);
                    }
                }

                // Video completion is reported as progress because a close event is still expected
                // afterwards.
                @Override // com.xm.ark.adcore.core.IAdListener
                public void onVideoFinish() {
                    LogHelper.log(StringDecoder.lookup(""));
                    try {
                        state.put(StringDecoder.lookup(""), 7);
                        handler.setProgressData(state.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView view = webView;
                    if (view != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.lookup(""));
                        sb.append(state.toString());
                        sb.append(StringDecoder.lookup(""));
                        String str = sb.toString();
                        view.loadUrl(str);
                        SensorsDataAutoTrackHelper.loadUrl2(view, str);
                    }
                }

                // Skipping sends nothing; the page learns of the end only through the close event.
                @Override // com.xm.ark.adcore.core.IAdListener
                public void onSkippedVideo() {
                }

                // Show failure does not reset loadStates, so the scene still counts as loaded and
                // showCachedAd may try the same worker again.
                @Override // com.xm.ark.adcore.core.IAdListener
                public void onAdShowFailed() {
                    LogHelper.log(StringDecoder.lookup(""));
                    try {
                        state.put(StringDecoder.lookup(""), 5);
                        handler.complete(state.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView view = webView;
                    if (view != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.lookup(""));
                        sb.append(state.toString());
                        sb.append(StringDecoder.lookup(""));
                        String str = sb.toString();
                        view.loadUrl(str);
                        SensorsDataAutoTrackHelper.loadUrl2(view, str);
                    }
                }

                // Stimulate success and reward finish (below) are reported as progress so the page
                // can grant rewards before the ad closes.
                @Override // com.xm.ark.adcore.core.IAdListener
                public void onStimulateSuccess() {
                    LogHelper.log(StringDecoder.lookup(""));
                    try {
                        state.put(StringDecoder.lookup(""), 8);
                        handler.setProgressData(state.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView view = webView;
                    if (view != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.lookup(""));
                        sb.append(state.toString());
                        sb.append(StringDecoder.lookup(""));
                        String str = sb.toString();
                        view.loadUrl(str);
                        SensorsDataAutoTrackHelper.loadUrl2(view, str);
                    }
                }

                @Override // com.xm.ark.adcore.core.IAdListener
                public void onRewardFinish() {
                    LogHelper.log(StringDecoder.lookup(""));
                    try {
                        state.put(StringDecoder.lookup(""), 9);
                        handler.setProgressData(state.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView view = webView;
                    if (view != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.lookup(""));
                        sb.append(state.toString());
                        sb.append(StringDecoder.lookup(""));
                        String str = sb.toString();
                        view.loadUrl(str);
                        SensorsDataAutoTrackHelper.loadUrl2(view, str);
                    }
                }
            });
            // Cached only after the listener is attached, so a reused worker always reports
            // through the callbacks of the first preload for this scene.
            this.workers.put(scenceId, worker);
        } else {
            worker = cachedWorker;
        }
        // load is called for both new and cached workers, so every preload call triggers a fresh
        // load and a new onAdLoaded before the scene is usable again.
        worker.load();
    }
}
