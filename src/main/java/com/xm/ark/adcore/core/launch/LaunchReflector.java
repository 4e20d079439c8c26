/*
 * launchFromJson first applies settings from a nested JSON object: the IMEI, a pending statistics
 * source, and an optional start of the host's main activity. It then tries two static methods
 * found by reflection, and finally falls back to LaunchHandleChain. Both Method fields are
 * resolved once, in the static initializer, and stay null if the lookup fails; a null field makes
 * launchFromJson skip that step. The two put helpers copy values into an Intent under keys from
 * StringDecoder and are not used on the launch path.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.statistics.AdStatsReporter;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 通过反射调用调起方法，反射不可用或调起失败时回退到内置处理链
 */
public class LaunchReflector {
    /**
     * Holds a static method taking Context and String; it stays null when its class or method
     * cannot be resolved.
     */
    private static Method primaryLaunchMethod = null;
    private static Method fallbackLaunchMethod = null;

    static {
        try {
            // 初始化反射方法
            Class<?> launchClass = Class.forName(StringDecoder.lookup(""));
            primaryLaunchMethod = launchClass.getMethod(StringDecoder.lookup(""), Context.class, String.class);
        } catch (Exception ignore) {
            // 反射失败，保持为null
        }

        // Each lookup has its own try block, so a failure in the first lookup does not stop the
        // second.
        try {
            // 初始化反射方法
            Class<?> launchClass = Class.forName(StringDecoder.lookup(""));
            fallbackLaunchMethod = launchClass.getMethod(StringDecoder.lookup(""), Context.class, String.class);
        } catch (Exception ignore) {
            // 反射失败，保持为null
        }
    }

    /**
     * 给Intent设置调起额外参数
     */
    public static void putStringExtras(Intent intent, String miniAppConfigId, String extraMsg) {
        // 输入参数非空性检查
        if (intent == null || TextUtils.isEmpty(miniAppConfigId)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // Returns with the intent unchanged when the intent is null or the config id is null
            // or empty, so extraMsg is never stored on its own.
            return;
        }
        // 放入miniAppConfigId
        intent.putExtra(StringDecoder.lookup(""), miniAppConfigId);
        // 若有额外消息则放入extraMsg
        if (!TextUtils.isEmpty(extraMsg)) {
            intent.putExtra(StringDecoder.lookup(""), extraMsg);
        }

        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 从JSON中取出一个字段的值放入Intent
     */
    public static void putJsonExtra(Intent intent, JSONObject data) {
        if (intent != null && data != null) {
            // optString gives an empty string for a missing field, so the extra is put whenever
            // both arguments are non-null.
            intent.putExtra(StringDecoder.lookup(""), data.optString(StringDecoder.lookup("")));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 根据JSON字符串处理参数，并依次尝试反射方法和内置处理链进行调起
     */
    public static void launchFromJson(Context context, String launchParamData) {
        // 先尝试解析JSON中的参数
        try {
            // Malformed JSON throws here and is swallowed by the catch below, so the reflective
            // launch attempts still run.
            JSONObject packageJson = new JSONObject(launchParamData);
            JSONObject data = packageJson.optJSONObject(StringDecoder.lookup(""));
            if (data != null) {
                String imei = data.optString(StringDecoder.lookup(""));
                if (!TextUtils.isEmpty(imei)) {
                    // An empty IMEI value leaves the SDK's current IMEI untouched.
                    AdSdkManager.setImei(imei);
                }

                // This is set even when the field is missing, in which case the value is an empty
                // string.
                AdStatsReporter.setPendingSource(data.optString(StringDecoder.lookup("")));

                // 根据布尔字段决定是否拉起主界面
                if (data.optBoolean(StringDecoder.lookup(""), false)) {
                    // The main activity starts only when the flag is true and both the scene
                    // params and their main activity class are present.
                    if (AdSdkManager.getSceneParams() != null && AdSdkManager.getSceneParams().getMainActivityClass() != null) {
                        Intent LaunchMainActivity = new Intent(context, AdSdkManager.getSceneParams().getMainActivityClass());
                        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an
                        // Activity.
                        LaunchMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(LaunchMainActivity);
                    }
                }
            }
        } catch (Exception ignored) {
            // 解析失败，忽略
        }

        // 先用主反射方法调起
        boolean launchSuccess = false;
        try {
            if (primaryLaunchMethod != null) {
                // A null or non-Boolean return makes the cast throw; the catch treats that as a
                // failed launch.
                launchSuccess = (Boolean) primaryLaunchMethod.invoke(null, context, launchParamData);
            }
        } catch (Exception e) {
            // 反射异常，调起失败
        }

        // 主方法调起失败，回退到备用反射方法
        if (!launchSuccess) {
            try {
                if (fallbackLaunchMethod != null) {
                    // This runs only when the primary method is missing, threw an exception, or
                    // returned false.
                    launchSuccess = (Boolean) fallbackLaunchMethod.invoke(null, context, launchParamData);
                }
            } catch (Exception e) {
                // 反射异常，调起失败
            }
        }

        // 反射调起都失败，回退到内置处理链
        if (!launchSuccess) {
            // The chain's result is discarded, and launchFromJson reports no outcome to its
            // caller.
            LaunchHandleChain.launch(context, launchParamData);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
