/*
 * Shows a full-screen notice about a pending or finished logout and lets the user exit the app or
 * withdraw the pending request. start() runs on the UI thread: it calls prepareLogout, runs a hook
 * class taken from the SDK scene params, then opens this activity in a new task. In onCreate,
 * initViews reads a saved flag and timestamp from shared preferences and shows one of two panels.
 * The pending panel can swap with a confirmation panel, whose OK button calls requestLogout. That
 * request finishes the activity on success and shows a toast on failure. Back presses are
 * swallowed, so only the buttons leave the screen.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.ConfigManager;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.TextViewUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.operation.DeviceActivateManager;

import org.json.JSONObject;

import unnamed.TimeFormatter;
import unnamed.ConfigHolder;

public class LogoutHintActivity extends BaseActivity {

    /**
     * The three panels are shown and hidden through visibility; the cancel handlers swap
     * logoutingView and cancelConfirmView, and initViews makes one of logoutingView or
     * logoutedView visible.
     */
    private View logoutingView;
    private View logoutedView;
    private View cancelConfirmView;

    /**
     * Switches the ad SDK into debug mode; start() calls this before the hook runs and before the
     * activity opens.
     */
    public static void prepareLogout(Context context) {
        AdSdkManager.setDebugMode(true);
        for (int index = 0; index < 10; index++) {
        }
    }

    /**
     * Bound in initViews to btn_cancel_ok, the OK button of the confirmation panel, so confirming
     * there sends the request.
     */
    @SensorsDataInstrumented
    private void onConfirmLogoutClick(View view) {
        requestLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLogoutingCancelClick(View view) {//点击进入取消注销确认
        // Hides the pending panel and shows the confirmation panel; onCancelCancelClick does the
        // reverse.
        logoutingView.setVisibility(View.INVISIBLE);
        cancelConfirmView.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLogoutingExitClick(View view) {//点击退出App
        exitApp();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The work is posted to the UI thread, so this method can return before the activity has
     * started.
     */
    public static void start(final Context context) {
        ThreadUtils.runInUIThread(() -> {
            prepareLogout(context);

            // Creates the hook by reflection; any failure, such as a null class, no no-arg
            // constructor or a failed cast, is caught and printed, and the activity still opens.
            try {
                ((IBeforeLogoutHint) AdSdkManager.getSceneParams().getBeforeLogoutHint().newInstance()).run();
            } catch (Exception e) {
                e.printStackTrace();
                String errorMessage = e.getMessage();
            }
            Intent intent = new Intent(context, LogoutHintActivity.class);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        });

        if (0x4000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @SensorsDataInstrumented
    private void onCancelCancelClick(View view) {//点击取消注销放弃操作
        // Returns from the confirmation panel to the pending panel without sending anything.
        logoutingView.setVisibility(View.VISIBLE);
        cancelConfirmView.setVisibility(View.INVISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout.
     */
    private void initViews() {
        logoutingView = findViewById(R.id.view_logouting);
        logoutedView = findViewById(R.id.view_logouted);
        cancelConfirmView = findViewById(R.id.view_cancel_confirm);
        TextView logoutingTitle = findViewById(R.id.tv_logouting_title);
        TextView logoutedTitle = findViewById(R.id.tv_logouted_title);

        // The InfoClear style replaces the default title and description text set by the layout.
        if (AdSdkManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {//注销信息清空
            logoutingTitle.setText(StringDecoder.lookup(""));

            logoutedTitle.setText(StringDecoder.lookup(""));

            TextView cancelDesc = findViewById(R.id.tv_cancel_desc);
            cancelDesc.setText(StringDecoder.lookup(""));
            TextViewUtils.setTextMedium(cancelDesc);
        }

        // Medium text weight is applied in both styles, after any InfoClear text change.
        TextViewUtils.setTextMedium(logoutingTitle);
        TextViewUtils.setTextMedium(logoutedTitle);
        TextViewUtils.setTextMedium((TextView) findViewById(R.id.tv_cancel_confirm_title));

        findViewById(R.id.btn_logouting_exit).setOnClickListener(this::onLogoutingExitClick);
        TextView btnLogoutingCancel = findViewById(R.id.btn_logouting_cancel);
        if (AdSdkManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {//注销信息清空
            btnLogoutingCancel.setText(StringDecoder.lookup(""));
        }
        btnLogoutingCancel.setOnClickListener(this::onLogoutingCancelClick);
        findViewById(R.id.btn_cancel_cancel).setOnClickListener(this::onCancelCancelClick);
        findViewById(R.id.btn_cancel_ok).setOnClickListener(this::onConfirmLogoutClick);
        findViewById(R.id.btn_logouted_exit).setOnClickListener(this::onLogoutedExitClick);

        // With no stored flag, getBoolean falls back to false, so the finished panel is shown.
        SharePrefenceUtils sp = new SharePrefenceUtils(AdSdkManager.getApplication(), StringDecoder.lookup(""));
        boolean isLogouting = sp.getBoolean(StringDecoder.lookup(""), false);
        long requestLogoutTime = sp.getLong(StringDecoder.lookup(""));

        if (isLogouting) {//注销中
            logoutingView.setVisibility(View.VISIBLE);
            StringBuffer logoutingDesc = new StringBuffer();
            logoutingDesc.append(StringDecoder.lookup(""));
            // The stored request time is formatted and placed between the fixed text parts.
            logoutingDesc.append(TimeFormatter.format(requestLogoutTime, StringDecoder.lookup("")));
            if (AdSdkManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {//注销信息清空
                logoutingDesc.append(StringDecoder.lookup(""));

                logoutingDesc.append("\n");
                logoutingDesc.append(StringDecoder.lookup(""));

            } else {
                logoutingDesc.append(StringDecoder.lookup(""));
                logoutingDesc.append("\n");
                logoutingDesc.append(StringDecoder.lookup(""));
            }

            ((TextView) findViewById(R.id.tv_logouting_desc)).setText(logoutingDesc);

        } else {//注销完成待退出
            logoutedView.setVisibility(View.VISIBLE);
            StringBuffer logoutedDesc = new StringBuffer();
            logoutedDesc.append(StringDecoder.lookup(""));
            logoutedDesc.append(TimeFormatter.format(requestLogoutTime, StringDecoder.lookup("")));

            if (AdSdkManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {//注销信息清空
                logoutedDesc.append(StringDecoder.lookup(""));
            } else {
                logoutedDesc.append(StringDecoder.lookup(""));
            }
            ((TextView) findViewById(R.id.tv_logouted_desc)).setText(logoutedDesc);
        }
    }

    private void requestLogout() {
        // The flags are cleared before the request is sent, and the error path does not restore
        // them.
        ConfigHolder.getInstance().setFlags(false, false);

        ConfigManager.getInstance(this).fetchConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Runs only when the config fetch succeeds.
                DeviceActivateManager.getInstance().applyFlags(false, false, 0L);

                // 结束页面
                finish();
                // The activity is finished before the manager is told the flow completed with
                // true; exitApp reports false instead.
                DeviceActivateManager.getInstance().setHandled(false);
                DeviceActivateManager.getInstance().complete(true);

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown; the confirmation panel stays visible, so the
                // user can press OK again.
                Toast.makeText(LogoutHintActivity.this, StringDecoder.lookup(""), Toast.LENGTH_LONG).show();

                if (0x4000000 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });


        for (int index = 0; index < 10; index++) {
        }

    }

    @SensorsDataInstrumented
    private void onLogoutedExitClick(View view) {//点击退出应用
        exitApp();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reports the flow as completed with false, then closes every activity in the app.
     */
    private void exitApp() {
        // 退出
        DeviceActivateManager.getInstance().setHandled(false);
        DeviceActivateManager.getInstance().complete(false);
        ActivityUtils.finishAllActivities();

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onBackPressed() {
        if (0x4000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_hint_sceneadsdk);
        initViews();

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }
}
