/*
 * Routes actions sent from web pages to native behavior. dispatchAction reads an action name and
 * an optional params object from a JSON message and tests the action against a chain of decoded
 * keys. The first match navigates through ARouter, starts a web activity with an Intent built from
 * params, posts an EventBus event, updates preferences or helper state, or posts a result through
 * AdSdkManager. openPage is a public entry and also the target of one action. Any Exception thrown
 * inside dispatchAction is caught, printed and logged under actionKey, so it never reaches the
 * caller.
 */
package unnamed;

import static com.calvevan.app.StringDecoder.getString;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.major.base.utils.CommonApp;
import com.calvevan.major.business.utils.BusinessFlags;
import com.calvevan.major.business.web.WebSessionHelper;
import com.calvevan.major.business.web.fake.FakeCommonWebActivity;
import com.telravik.tool.utils.LogHelper;
import com.telravik.tool.utils.PrefsUtils;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.statistics.SceneStatsHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web Bridge Dispatcher
 * H5 - Native统一协议处理分发
 */
public class WebBridgeDispatcher {

    /**
     * Log tag shared by the logging calls in dispatchAction, resolved once when the class loads.
     */
    private static final String actionKey = getString("");

    /**
     * Navigates to one routed page and passes params as a single string extra.
     */
    public static void openPage(Context context, String params) {
        // Null and empty input both become an empty string, so the extra is always a non-null
        // String.
        if (TextUtils.isEmpty(params)){
            params = "";
        }
        ARouter.getInstance().build(getString(""))
                .withString(getString(""), params).navigation();
    }

    /**
     * Branches are tested in order and the first match runs. A branch whose condition also
     * requires params != null is skipped when the message has no params object, so later
     * comparisons still get their turn.
     */
    public static void dispatchAction(Context context, JSONObject data) {
        try {
            // optString returns an empty string for a missing key, so this check covers both a
            // missing and an empty action.
            String action = data.optString(getString(""));
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // optJSONObject gives null when the key is absent or its value is not a JSON object.
            JSONObject params = data.optJSONObject(getString(""));

            if (action.equals(getString(""))){
               // A missing key falls back to "", which openPage passes on unchanged.
               openPage(context,params.optString(getString(""),""));
                return;
            }

            // Copies params into Intent extras for a web page activity. Each optBoolean default,
            // true or false, applies only when that key is absent from params.
            if (!TextUtils.isEmpty(action)
                    && action.equals(getString("")) && params != null) {
                // A missing key yields 0, which later selects FakeCommonWebActivity.
                int pageType = params.optInt(getString(""));
                Intent intent = new Intent();
                intent.putExtra(getString(""), pageType);
                intent.putExtra(getString(""), params.optString(getString("")));
                String url = params.optString(getString(""));
                intent.putExtra(getString(""), url);
                intent.putExtra(getString(""), params.optBoolean(getString(""), true));
                intent.putExtra(getString(""), params.optBoolean(getString(""), false));
                intent.putExtra(getString(""), params.optBoolean(getString(""), false));
                intent.putExtra(getString(""), params.optString(getString("")));
                intent.putExtra(getString(""), params.optBoolean(getString(""), false));
                intent.putExtra(getString(""), params.optBoolean(getString(""), false));
                intent.putExtra(getString(""), params.optBoolean(getString(""), false));
                intent.putExtra(getString(""), params.optBoolean(getString(""), false));
                intent.putExtra(getString(""), params.optString(getString("")));
                intent.putExtra(getString(""), params.optBoolean(getString(""), false));
                intent.putExtra(getString(""), params.optString(getString("")));
                intent.putExtra(getString(""), params.optString(getString("")));
                intent.putExtra(getString(""), params.optString(getString("")));
                intent.putExtra(getString(""), params.optString(getString("")));
                intent.putExtra(getString(""), params.optBoolean(getString(""), true));
                intent.putExtra(getString(""), params.optBoolean(getString(""), true));
                String adposId = params.optString(getString(""));
                String adSenseId = params.optString(getString(""));
                intent.putExtra(getString(""), adposId);
                intent.putExtra(getString(""), adSenseId);

                // The scene key is derived from the page URL plus the ad position and sense id
                // pair, and it travels as its own extra.
                String key = SceneStatsHelper.buildSceneKey(url,new SceneAdPath(adposId,adSenseId));
                intent.putExtra(getString(""), key);

                // The context may not be an Activity, and starting an activity from a non-Activity
                // context without NEW_TASK can throw on Android.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(getString(""),params.optBoolean(getString("")));
                // The LaunchReflector helpers also attach the whole params object and the URL to
                // the intent.
                LaunchReflector.putJsonExtra(intent,params);
                LaunchReflector.putStringExtras(intent,getString(""),url);
                // pageType 1 selects CommonWebViewStyle1Activity and writes two boolean extras as
                // false. Every other value, including the 0 from a missing key, selects
                // FakeCommonWebActivity.
                if (pageType == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(getString(""), false);
                    intent.putExtra(getString(""), false);
                } else {
                    intent.setClass(context, FakeCommonWebActivity.class);
                }
                context.startActivity(intent);
                return;
            }
            else if (action.equals(getString(""))) {
                ARouter.getInstance().build(getString("")).navigation();
                return;
            }
            else if (action.equals(getString(""))) {
                // optInt yields 0 when the tab index key is missing.
                EventBus.getDefault().post(new TabSwitchEvent(params.optInt(getString(""))));
                return;
            }
            else if (action.equals(getString("")) && params != null) {
                // Forwards four ints, one boolean and one string from params. Missing keys become
                // 0, false and "" respectively.
                ARouter.getInstance().build(getString(""))
                        .withInt(getString(""), params.optInt(getString("")))
                        .withInt(getString(""), params.optInt(getString("")))
                        .withInt(getString(""), params.optInt(getString("")))
                        .withInt(getString(""), params.optInt(getString("")))
                        .withBoolean(getString(""), params.optBoolean(getString("")))
                        .withString(getString(""), params.optString(getString("")))
                        .navigation();


                return;
            }
            else if (action.equals(getString(""))) {
                // A missing id arrives as Integer.MAX_VALUE rather than 0, and a missing ext0
                // arrives as null rather than an empty string.
                int eid = params.optInt(getString(""), Integer.MAX_VALUE);
                String ext0 = params.optString(getString(""), null);

                ARouter.getInstance().build(getString("")).withInt(getString(""), eid)
                        .withString(getString(""), ext0)
                        .navigation();

                return;
            }
            else if (action.equals(getString(""))) {
                PageSwitcher.enable(true);
                return;
            }
            else if (action.equals(getString(""))
                    && params != null) {
                boolean flag = params.optBoolean(getString(""));
                ToggleEvent toggleEvent = new ToggleEvent();
                // The posted flag is the inverse of the received one, so a missing key reads false
                // and posts true.
                toggleEvent.setFlag(!flag);
                EventBus.getDefault().post(toggleEvent);
                return;
            } else if (action.equals(getString(""))) {
                // Defaults to true, so a message without the key resets BusinessFlags. The enabled
                // field is set to false in both cases.
                boolean result = params.optBoolean(getString(""), true);
                if (result) {
                    BusinessFlags.reset();
                }
                BusinessFlags.enabled = false;
                return;
            } else if (action.equals(getString(""))) {
                WebViewEvent webViewEvent = new WebViewEvent();
                // The event's url field carries the action name itself, not a value from params.
                webViewEvent.setUrl(action);
                webViewEvent.setParams(params);
                EventBus.getDefault().post(webViewEvent);
                return;
            } else if (action.equals(getString(""))) {
                ARouter.getInstance().build(getString(""))
                        .withString(getString(""), params.optString(getString(""), "")).navigation();
                return;
            }
            action.equals(getString(""));
            if (action.equals(getString(""))) {
                ARouter.getInstance().build(getString(""))
                        .withString(getString(""), params.optString(getString(""), "")).navigation();
                return;
            }
            else if (action.equals(getString(""))) {
                ARouter.getInstance().build(getString(""))
                        .withLong(getString(""), params.optLong(getString(""), 0)).navigation();
                return;
            }
            else if (action.equals(getString(""))) {
                ARouter.getInstance().build(getString(""))
                        .withString(getString(""), params.optString(getString(""), "")).navigation();
                return;
            }
            else if (action.equals(getString(""))) {
                // Only a positive count posts a CountEvent. Zero, a negative value or a missing
                // key (default 0) does nothing.
                int count = params.optInt(getString(""), 0);
                if (count > 0) {
                    CountEvent event = new CountEvent();
                    event.setCount(count);
                    EventBus.getDefault().post(event);
                }
                return;
            }
            else if (action.equals(getString(""))) {
                EventBus.getDefault().post(new ReloadEvent(1));
                return;
            }
            else if (action.equals(getString(""))) {
                // Calls back into page JavaScript: func names the function and param is a JSON
                // string parsed into an object. An empty func skips the call. A param that is not
                // valid JSON, including the empty string from a missing key, throws JSONException,
                // which the outer catch handles.
                String func = params.optString(getString(""), "");
                String param = params.optString(getString(""));
                if (!TextUtils.isEmpty(func)){
                    JsCaller.call(func,new JSONObject(param));
                }
                return;
            }else if (action.equals(getString(""))){
                // Same as the previous branch, except that when the parsed object has the checked
                // key, a stored millisecond time is replaced with its absolute distance from now
                // in whole seconds. For example, a stored 1,000,000 with now at 1,004,500 gives
                // |−4500| / 1000 = 4. If TimeCompat reports 0, the field is set to 0 instead.
                String func = params.optString(getString(""), "");
                String param = params.optString(getString(""));
                if (!TextUtils.isEmpty(func)){
                    JSONObject jsonObject = new JSONObject(param);
                    if (jsonObject.has(getString(""))) {
                        long currentTime = TimeCompat.currentTimeMillis();
                        if(currentTime==0){
                            jsonObject.put(getString(""),0L);
                        }else {
                            long diff = (Math.abs(jsonObject.getLong(getString(""))  - currentTime))/1000;
                            jsonObject.put(getString(""), diff);
                        }
                    }
                    JsCaller.call(func,jsonObject);
                }
                return;
            }
            else if (action.equals(getString(""))) {
                ProgressHelper.show(true);
                return;
            }
            else if (action.equals(getString(""))) {
                EventBus.getDefault().post(new LoginEvent());
                return;
            }
            else if (action.equals(getString(""))) {
                EventBus.getDefault().post(new LogoutEvent());
                return;
            }
            action.equals(getString(""));
            // Branches from here on end without return, because only the catch block follows the
            // chain.
            if (action.equals(getString(""))) {

                WebSessionHelper.clearSession();
            }
            else if (action.equals(getString(""))) {
                // Hands the context to the current tab fragment's select method.
                TabFragmentProvider.getInstance().getFragment().select(context);
            }
            else if (action.equals(getString(""))) {
                // The invite code defaults to 0. The route also always carries a fixed int extra
                // of 1.
                long inviteCode = params.optLong(getString(""), 0);
                ARouter.getInstance().build(getString("")).withInt(getString(""), 1)
                        .withLong(getString(""), inviteCode).navigation();
            }
            else if (action.equals(getString(""))) {

                // Adds the received value to the int read from preferences and writes the sum
                // back. For example, 30 stored plus 20 received writes 50. getInt throws when the
                // key is missing or not an int, which aborts before anything is written.
                int doublePoint = params.getInt(getString(""));
                int existsPoint = PrefsUtils.getInt(getString(""), 0);
                PrefsUtils.putInt(getString(""), existsPoint + doublePoint);
                LogHelper.log(actionKey, getString("") + doublePoint);
            }
            else if (action.equals(getString(""))) {

                // Reads the stored total (0 if it was never written) and posts it back as a
                // one-field JSON event.
                int point = PrefsUtils.getInt(getString(""), 0);
                JSONObject params1 = new JSONObject();
                params1.put(getString(""), point);
                AdSdkManager.postEvent(getString(""), params1.toString());
                LogHelper.log(actionKey, getString("") +point);
            }
            else if (action.equals(getString(""))) {
                // Both the title and the flag are required. A missing key throws, and the outer
                // catch leaves the title bar untouched.
                TitleBarHelper.setTitle(params.getString(getString("")), params.getBoolean(getString("")));
            }
            else if (action.equals(getString(""))) {
                String title = params.getString(getString(""));
                // The has check guards getBoolean, so a missing key hides the title bar instead of
                // throwing.
                boolean isShowTitleBottom = params.has(getString("")) && params.getBoolean(getString(""));
                if (isShowTitleBottom){
                    TitleBarHelper.showTitle(title, true);
                }else {
                    TitleBarHelper.hideTitle(title);
                }

            }
            else if (action.equals(getString(""))) {
                TitleBarHelper.setSubTitle(params.getString(getString("")));
            }
            else if (action.equals(getString(""))) {
                TitleBarHelper.setRightText(params.getString(getString("")));
            }
            else if (action.equals(getString(""))) {
                ARouter.getInstance().build(getString(""))
                        .withInt(getString(""), 23).navigation();
            }
            else if (action.equals(getString(""))) {
                // A missing key turns the detector off.
                ShakeDetector.setActive(params.optBoolean(getString(""), false));
            }
            else if (action.equals(getString(""))) {
                // A missing threshold is sent as 0.
                ShakeDetector.setThreshold(params.optInt(getString(""), 0));
            }
            else if (action.equals(getString(""))) {
                JSONObject jsonObject = new JSONObject();
                // Reports the app version and channel back as a JSON event.
                jsonObject.put(getString(""), ConfigFlags.getAppVersion());
                jsonObject.put(getString(""),ConfigFlags.getChannel());
                AdSdkManager.postEvent(getString(""), jsonObject.toString());
            }
            else if (action.equals(getString(""))){
                // The share URL is required and throws when absent. Title and content default to
                // empty strings.
                String shareUrl = params.getString(getString(""));
                String title = params.has(getString("")) ? params.getString(getString("")) : "";
                String content = params.has(getString("")) ? params.getString(getString("")) : "";
                ARouter.getInstance().build(getString("")).
                        withString(getString(""), getString("")).
                        withString(getString(""),shareUrl).
                        withString(getString(""),title).
                        withString(getString(""),content).
                        navigation();
            }else if (action.equals(getString(""))){
                // On success, the response string is wrapped with a fixed status field and posted.
                // On failure, the error object is posted as received. onSuccess catches its own
                // JSONException, since a callback may run outside the outer try.
                WebCallbackBridge.request(new WebCallbackBridge.ResultCallback<JSONObject>() {
                    @Override
                    public void onSuccess(String reponse) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(getString(""),getString(""));
                            jsonObject.put(getString(""), reponse);
                            AdSdkManager.postEvent(getString(""), jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(JSONObject errorObject) {
                        AdSdkManager.postEvent(getString(""), errorObject.toString());
                    }
                });
            }
            else if (action.equals(getString(""))){
                // requireNonNull throws if the app context is null, and the outer catch handles
                // it. Otherwise one of two fixed strings is posted, depending on whether the
                // checked app is installed.
                boolean isInstalled = AppUtils.isInstallAlipay(Objects.requireNonNull(CommonApp.getInstance().getContext()));
                JSONObject jsonObject = new JSONObject();
                try {
                    if (isInstalled){
                        jsonObject.put(getString(""), getString(""));

                    }else {
                        jsonObject.put(getString(""), getString(""));
                    }
                    AdSdkManager.postEvent(getString(""), jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (action.equals(getString(""))){
                EventBus.getDefault().post(new RefreshEvent());
            }
        } catch (Exception e) {
            // Catches every Exception from parsing, params access or navigation. The message is
            // dropped after logging, and no result is sent back to the page.
            e.printStackTrace();
            LogHelper.error(actionKey, getString("") + e.toString());
        }
    }
}
