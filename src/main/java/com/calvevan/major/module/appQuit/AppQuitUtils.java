/*
 * Measures how long the user stays on each of the app's own activities and reports that time as a
 * JSON statistics event. recordPageStart stores a page name and a start time in static fields, and
 * recordPageEnd turns them into whole seconds, passes them to reportPageDuration, then clears
 * them. A start call must therefore come before the matching end call. Because the state is a
 * single static pair, a second start before an end overwrites the first page's name and time.
 */
package com.calvevan.major.module.appQuit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.telravik.tool.utils.BuildConfigUtils;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.R;
import com.calvevan.major.module.aboutus.AboutusActivity;
import com.calvevan.major.module.login.LoginActivity;
import com.calvevan.major.module.login.SelectDeviceActivity;
import com.calvevan.major.module.main.MainActivity;
import com.calvevan.major.module.setting.SettingActivity;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.wifi.activity.ARouterShellActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReportHelper;

public class AppQuitUtils {

    /**
     * Name saved by the last recordPageStart; empty means no page is being timed, and
     * reportPageDuration then sends nothing.
     */
    private static String pageName = "";
    private static long startTime;
    /**
     * Fixed titles for known activities, filled in by an instance initializer on an anonymous
     * ArrayList subclass; findKnownTitle checks this list before any other title source.
     */
    private static ArrayList<AppClassInfo> knownActivities = new ArrayList<AppClassInfo>() {
        {
            add(new AppClassInfo(MainActivity.class, StringDecoder.lookup("")));
            add(new AppClassInfo(AboutusActivity.class, StringDecoder.lookup("")));
            add(new AppClassInfo(SceneSdkSignFuliActivity.class, StringDecoder.lookup("")));
            add(new AppClassInfo(SettingActivity.class, StringDecoder.lookup("")));
            add(new AppClassInfo(LoginActivity.class, StringDecoder.lookup("")));
            add(new AppClassInfo(SelectDeviceActivity.class, StringDecoder.lookup("")));
        }
    };

    /**
     * Tries three declared fields in turn (a string, a TextView's text, another string) and stops
     * at the first non-empty value. getDeclaredField only sees fields declared on the runtime
     * class itself, so a subclass lacking them throws, and the exception is caught to return the
     * fallback string.
     */
    public static String readStringField(CommonWebViewActivity activity) {
        try {
            Field declaredField = activity.getClass().getDeclaredField(StringDecoder.lookup(""));
            declaredField.setAccessible(true);
            String str = (String) declaredField.get(activity);

            if (TextUtils.isEmpty(str)) {
                declaredField = activity.getClass().getDeclaredField(StringDecoder.lookup(""));
                declaredField.setAccessible(true);
                // getText() returns a CharSequence, so a non-String value fails this cast and
                // lands in the generic catch below.
                str = (String) ((TextView) declaredField.get(activity)).getText();
            }

            if (TextUtils.isEmpty(str)) {
                declaredField = activity.getClass().getDeclaredField(StringDecoder.lookup(""));
                declaredField.setAccessible(true);
                str = (String) declaredField.get(activity);
            }

            return str;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecoder.lookup("");
    }

    /**
     * 记录页面打开
     */
    public static void recordPageStart(Activity activity) {
        // Both start and end use the same filter, so any activity that is skipped here is also
        // skipped at its end.
        if (!isOwnAppActivity(activity) || isExcluded(activity)) {
            return;
        }
        pageName = getPageName(activity);
        startTime = System.currentTimeMillis();
    }

    /**
     * 判断是不是 自己的页面
     *
     * @return true是，false不是
     */
    private static boolean isOwnAppActivity(Activity activity) {
        // True only when the component's package is non-empty and equals the package the activity
        // reports for itself.
        String packageName = activity.getComponentName().getPackageName();
        if (!TextUtils.isEmpty(packageName) && packageName.equals(activity.getPackageName())) {
            return true;
        }
        return false;
    }

    private static String getPageName(final Activity activity) {
        if (activity == null) {
            return StringDecoder.lookup("");
        }
        // 优先从自定义配置数据中去查找
        String knownTitle = findKnownTitle(activity);
        if (!TextUtils.isEmpty(knownTitle)) {
            return knownTitle;
        }

        // 处理CommonWebView
        if (activity instanceof CommonWebViewActivity) {
            String pageTitle = readStringField((CommonWebViewActivity) activity);
            if (!TextUtils.isEmpty(pageTitle)) {
                return StringDecoder.lookup("") + pageTitle;
            }
        }
        String pageTitle = activity.getTitle() != null ? activity.getTitle().toString() : null;
        if (!TextUtils.isEmpty(pageTitle) && !pageTitle.equals(activity.getString(R.string.app_name))) {
            return pageTitle;
        }
        return activity.getClass().getSimpleName();
    }

    /**
     * 上报页面关闭Activity
     */
    public static void recordPageEnd(Activity activity) {
        //判断不是应用Activity时，不统计，
        if (!isOwnAppActivity(activity) || isExcluded(activity)) {
            return;
        }

        try {
            // Integer division truncates: a start at 10000 ms and an end at 12500 ms gives 2
            // seconds, and a clock that moves backward is clamped to 0.
            int pageDuration = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (pageDuration < 0) {
                pageDuration = 0;
            }

            String pageName2 = AppQuitUtils.getPageName(activity);
            // The saved start name goes in as the activity name, and the name computed now goes in
            // as the title.
            AppQuitUtils.reportPageDuration(activity, AppQuitUtils.pageName, pageName2, pageDuration);

            // Resetting means a later end call with no new start finds an empty name and reports
            // nothing.
            AppQuitUtils.pageName = "";
            AppQuitUtils.startTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static String findKnownTitle(Activity activity) {
        ArrayList<AppClassInfo> arrayList = knownActivities;
        if (arrayList != null) {
            for (AppClassInfo appClassInfo : arrayList) {
                // Compares Class objects, so only an exact class matches, not a subclass, and the
                // first matching entry wins.
                if (appClassInfo.getClassName().equals(activity.getClass())) {
                    return appClassInfo.getTitle();
                }
            }
        }
        return null;
    }


    /**
     * 上报页面停留时长
     */
    public static void reportPageDuration(Context context, String activityName, String title, int duration) {
        // Skips the report if either name is empty, for example when no start was recorded.
        if (TextUtils.isEmpty(activityName) || TextUtils.isEmpty(title)) {
            return;
        }

        // Names containing this marker also trigger a separate action report before the duration
        // event.
        if (activityName.contains(StringDecoder.lookup(""))) {
            ReportHelper.reportAction(ARouterShellActivity.TARGET, StringDecoder.lookup(""));
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.lookup(""), duration);
            jsonObject.put(StringDecoder.lookup(""), activityName);
            // 页面实体： 页面标题
            jsonObject.put(StringDecoder.lookup(""), title);

            if (BuildConfigUtils.isDebugMode()) {
                StringDecoder.lookup("");
                jsonObject.toString();
            }
            // A JSONException from any put skips this call, so no partial event is sent.
            AdStatsReporter.getInstance(context).report(StringDecoder.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 不记录的页面
     */
    private static boolean isExcluded(final Activity activity) {
        // Returns false for every activity, so only the own-package check limits which pages are
        // timed.
        return false;
    }
}
