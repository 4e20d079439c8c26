/*
 * Static helpers that ask the PackageManager about installed apps (labels, icons, versions, launch
 * intents), find the name of the current process, and build or start intents to install a file,
 * open a URL, or open the camera, phone and settings screens. Most query methods catch failures
 * and return a default (null, 0, "" or false) rather than throwing. The only in-memory state is
 * the cached install time, filled by getUserInstallTime. The first-launch time is kept instead
 * through SharePrefenceUtils, so it survives restarts. gotoInstall builds its intent with
 * createInstallIntent and starts it through startActivitySafely.
 */
package com.xm.ark.base.utils.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Caches this app's firstInstallTime for the life of the process. A value of 0 means it has
     * not been loaded yet, so a failed lookup leaves it at 0 and the next call queries the
     * PackageManager again.
     */
    private static long sInstallTime = 0;

    /**
     * The file must not be null, since only the context is null-checked before file.exists(). When
     * the context is null or the file is missing or not a regular file, the intent is still
     * returned, with its action and flags but no data.
     */
    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(StringDecoder.lookup(""));
        // NEW_TASK allows starting from a non-Activity context; gotoInstall passes the application
        // context. The read-grant flag lets the receiving app open the content URI produced by
        // FileProvider.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context == null || !file.exists() || !file.isFile()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return intent;
        }
        Uri uri;
        // A FileProvider URI is used only when both the app's target SDK and the device are at N
        // or above. For example, an app targeting 23 on an Android 10 device still gets a plain
        // file URI. The authority is the package name plus a looked-up suffix, and it must match a
        // provider declared in the manifest, or getUriForFile throws.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上，需要对intent进行处理
            uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.lookup(""), file);
        } else {
            uri = Uri.fromFile(file);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        intent.setDataAndType(uri, StringDecoder.lookup(""));
        return intent;
    }

    /**
     * Returns null for a null context but an empty list when no app qualifies, so callers must
     * handle both. Any package whose ApplicationInfo has FLAG_SYSTEM is skipped, which also drops
     * updated system apps.
     */
    public static List<String> getAllInstallPackage(Context context) {
        if (context == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

        List<String> packageList = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageList.add(packageInfo.packageName);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return packageList;
    }

    /**
     * The stored time is read under a looked-up key, and a stored 0 is treated as absent. On the
     * first such call the current time is written back, and later calls return that same value.
     */
    public static long getAppFirstLaunchTime(Context context) {
        SharePrefenceUtils sp = new SharePrefenceUtils(context, StringDecoder.lookup(""));

        long firstLaunchTime = sp.getLong(StringDecoder.lookup(""));
        if (firstLaunchTime == 0) {
            firstLaunchTime = System.currentTimeMillis();
            sp.putLong(StringDecoder.lookup(""), firstLaunchTime);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return firstLaunchTime;
    }

    /**
     * A missing package (NameNotFoundException) is caught and printed. An OutOfMemoryError while
     * loading the icon is swallowed silently. Both cases return null.
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            icon = ai.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return icon;
    }

    /**
     * Unlike the package-name overload, nothing is caught here, so an exception from loadIcon
     * reaches the caller.
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo ai) {
        if (context == null || ai == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        Drawable icon = ai.loadIcon(context.getPackageManager());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return icon;
    }

    /**
     * Returns the icon resource id as it exists inside the other package's resources, not this
     * app's. It returns 0 when the inputs are null, the package is not found, or the app declares
     * no icon.
     */
    public static int getAppIconRes(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            for (int i = 0; i < 10; i++) {
            }
            return 0;
        }
        int icon = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            icon = ai.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return icon;
    }

    /**
     * Nothing is null-checked, so a null context fails inside the try and is caught, returning ""
     * like a package that is not found.
     */
    public static String getAppName(Context context, String pkgName) {
        String app_name = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            app_name = pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return app_name;
    }

    /**
     * Returns "" for null inputs, and also when loadLabel gives null.
     */
    public static String getAppName(Context context, ApplicationInfo ai) {
        String app_name = "";

        if (context == null || ai == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        CharSequence label = ai.loadLabel(context.getPackageManager());
        if (label != null) {
            app_name = label.toString();
        }
        for (int i = 0; i < 10; i++) {
        }
        return app_name;
    }

    /**
     * PackageInfo.versionCode holds only the lower 32 bits of the long version code. A package
     * that is not found yields 0.
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return versionCode;
    }

    /**
     * The default "" is returned only on failure. A found package with no versionName makes this
     * return null.
     */
    public static String getAppVersionName(Context context, String pkgName) {
        String app_version_name = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            app_version_name = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return app_version_name;
    }

    /**
     * getActivityIcon throws when the component cannot be found; that is caught and null is
     * returned.
     */
    public static Drawable getComponentIcon(Context context, ComponentName cn) {
        if (context == null || cn == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        Drawable icon = null;
        try {
            icon = context.getPackageManager().getActivityIcon(cn);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return icon;
    }

    /**
     * Tries three sources in turn and returns the first non-empty name. First
     * Application.getProcessName on API 28 and above, then a file whose path is built from
     * looked-up strings around this pid, then the running-process list from ActivityManager.
     */
    public static String getCurProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return processName;
            }
        }

        try {
            File file = new File(StringDecoder.lookup("") + android.os.Process.myPid() + StringDecoder.lookup(""));
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // On an empty file readLine returns null, so trim throws. The catch below then falls
            // through to the ActivityManager lookup.
            String procName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            if (!TextUtils.isEmpty(procName)) {
                return procName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        // The system-service name is looked up and the result is cast to ActivityManager.
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.lookup(""));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // A null process list sends the lookup to the reflective fallback, whose result may itself
        // be null.
        if (processInfos == null) {
            String procName = getCurrentProcessNameByActivityThread();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return procName;
        }
        // Matches on pid. If no entry has this pid, the method returns null.
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.pid == pid) {
                String procName = appProcess.processName;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return procName;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    /**
     * 通过反射获取当前进程名字
     *
     * @return 进程名
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Loads a class named by a looked-up string without running its static initializer,
            // using the loader of Application, and takes a no-argument declared method from it.
            // invoke(null) works only because that method is static. Any Throwable is swallowed,
            // and a non-String result leaves null.
            final Method declaredMethod = Class.forName(StringDecoder.lookup("")
                    , false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoder.lookup(""));
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return processName;
    }

    /**
     * Returns null for null inputs, and also when the package has no launchable activity.
     */
    public static Intent getIntentForPkgname(String pkgName, Context context) {
        if (pkgName == null || context == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return intent;
    }

    public static long getUserInstallTime(Context context) {
        long time = 0;
        // Once a nonzero install time is cached, the PackageManager is not queried again.
        if (sInstallTime != 0) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            time = pkgInfo.firstInstallTime;
            StringDecoder.lookup("");
            String installInfo = StringDecoder.lookup("") + time +
                    StringDecoder.lookup("") + pkgInfo.lastUpdateTime;
            // The cache is set only after getPackageInfo succeeds, so on failure the method
            // returns 0.
            sInstallTime = time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sInstallTime;
    }

    /**
     * Returns true only if startActivity returned without throwing. If no app handles the URI, the
     * exception is caught and false is returned.
     */
    public static boolean gotoBrowser(Context context, String url) {
        boolean started = false;
        if (url == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(StringDecoder.lookup(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                started = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return started;
    }

    /**
     * 跳转到照相页面
     */
    public static void gotoCamera(Context context) {
        // The permission name is looked up. The result is compared against PERMISSION_GRANTED.
        int checkPermission = ContextCompat.checkSelfPermission(context, StringDecoder.lookup(""));
        /* 检查SELF权限
         * PERMISSION_GRANTED :有权限
         * PERMISSION_DENIED :无权限
         */
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            // With permission granted the intent is started directly without a catch, so a missing
            // handler throws to the caller.
            Intent intent = new Intent(StringDecoder.lookup(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            // 无权限时申请权限
            ActivityCompat.requestPermissions((Activity) context, new String[]{StringDecoder.lookup("")}, 1001);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The context must be non-null: createInstallIntent tolerates null, but getApplicationContext
     * here does not. The application context works because the intent already carries NEW_TASK.
     */
    public static boolean gotoInstall(Context context, File file) {
        Intent intent = createInstallIntent(context, file);
        boolean started = startActivitySafely(context.getApplicationContext(), intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return started;
    }

    /**
     * 跳转到电话页面
     */
    public static void gotoPhoneCall(Context context) {
        // Starts the activity without a catch, so any failure to start reaches the caller.
        Intent intent = new Intent(StringDecoder.lookup(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /*
     * 打开usage设置页面
     */
    public static void gotoUsageSetting(Context context) {
        // Failures are swallowed by startActivitySafely, and its boolean result is dropped.
        Intent intent = new Intent(StringDecoder.lookup(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Resolves an intent aimed at exactly this component. A non-empty result means the component
     * is an activity that can be resolved. A component that names a service or receiver, or is
     * missing, yields false.
     */
    public static boolean isActivity(Context context, ComponentName cn) {
        if (context == null || cn == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        boolean isActivity = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent it = new Intent();
            it.setComponent(cn);
            List<ResolveInfo> resolves = packageManager.queryIntentActivities(it, 0);
            isActivity = resolves != null && !resolves.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isActivity;
    }

    /**
     * A package that is not found throws; the exception is swallowed and the method returns false.
     */
    public static boolean isAppInstall(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        boolean install = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            install = (packageInfo != null);
        } catch (Exception e) {
        }
        for (int i = 0; i < 10; i++) {
        }
        return install;
    }


    /**
     * 判断是否安装了支付宝
     */
    public static boolean isInstallAlipay(Context context) {
        // Both the URI and the action are looked up. resolveActivity returns null when no
        // installed activity can handle the intent, and the method returns false in that case.
        Uri uri = Uri.parse(StringDecoder.lookup(""));
        Intent intent = new Intent(StringDecoder.lookup("")
                , uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return componentName != null;
    }

    /**
     * Any exception while getting the launch intent or starting it leaves the result false. That
     * includes a null context or a package with no launch intent.
     */
    public static boolean launchApp(Context context, String pkgName) {
        boolean launched = false;
        try {
            PackageManager manager = context.getPackageManager();
            Intent intent = manager.getLaunchIntentForPackage(pkgName);
            context.startActivity(intent);
            launched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return launched;
    }

    /**
     * Returns false only when startActivity throws, and that includes a null context. True means
     * the call returned, not that the target screen actually opened.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }

        for (int i = 0; i < 10; i++) {
        }
        return true;
    }
}
