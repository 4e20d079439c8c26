/*
 * Gathers device, network, identity, display and locale facts for the rest of the SDK, mostly as
 * static lookups against Android system services whose names come from StringDecoder.lookup.
 * Several stable or costly values (android id, IMEI, MAC, location, install time, tablet flag,
 * user agents) are cached in static fields after a successful read, so later calls return them
 * without querying again for the life of the process. Identity lookups first consult the
 * IModuleSceneAdService obtained from ModuleService, which can supply an id, switch on debug-only
 * sources or disable the android id. Failures are mostly swallowed and turned into empty, zero,
 * null or default results rather than thrown.
 */
package com.xm.ark.base.utils.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 手机属性相关
 */
public class Machine {
    /**
     * True on KitKat itself as well as on later releases, because the comparison is inclusive.
     */
    public static final boolean IS_SDK_ABOVE_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Cached android id; null means it has not been read yet, and getDeviceAndroidId stores
     * whatever non-null value the system returns, an empty string included.
     */
    private static String sAndroidId;
    /**
     * Null means the next getIMEI call queries again, while any non-null value, empty included, is
     * returned as is.
     */
    private static String sImei = null;
    private static String sMac = null;
    /**
     * Holds longitude then latitude of the most accurate last known fix, and stays null until some
     * provider reports one.
     */
    private static double[] sLocation;
    /**
     * Zero means unknown, so getInstallTime keeps retrying until the package manager yields a
     * positive time.
     */
    private static long sfirstInstallTime;
    private static boolean sIsTablet;
    /**
     * Set once isTablet has run; sIsTablet is meaningful only after this is true.
     */
    private static boolean sCheckTablet;
    private static String sUserAgentWeb;
    private static String sUserAgentHttp;
    /**
     * Marks that the user agent read has been queued, not that it has finished.
     */
    private static boolean sHasGetUA;


    /**
     * 返回网络类型。
     *
     * @param context
     */
    public static String buildNetworkState(Context context) {
        // Stays empty when there is no active network or when a call throws; otherwise one
        // looked-up label is chosen by network type and, for mobile, by subtype.
        String ret = "";
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(StringDecoder.lookup(""));
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return ret;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                ret = StringDecoder.lookup("");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes fall into three listed groups (GPRS and EDGE; the UMTS, CDMA, EVDO,
                // HSPA and TD-SCDMA family; LTE), and any subtype not listed shares the default
                // label with UNKNOWN.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        ret = StringDecoder.lookup("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        ret = StringDecoder.lookup("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        ret = StringDecoder.lookup("");
                        break;
                    // Unknown
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        ret = StringDecoder.lookup("");
                        break;
                }
            } else {
                // Network types that are neither Wi-Fi nor mobile share this single label.
                ret = StringDecoder.lookup("");
            }
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }

    /**
     * 返回应用程序版本。
     *
     * @param context Context
     * @return App版本号。
     */
    public static String buildVersion(Context context) {
        String version = "";
        try {
            // Falls back to an empty string when the package lookup fails.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int buildVersionCode(Context context) {
        int version = 0;
        try {
            // Returns 0 when the package lookup fails.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getAndroidId(Context context) {
        // Sources are tried in a fixed order: an id supplied by the module service, then, only
        // when the service is in debug mode, the clipboard, content provider and AndroidIdUtils
        // sources for the product id, then the cache, and finally the system setting unless the
        // service disables it.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (service != null) {
            String androidId = service.getMidInfoDeviceId();
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
        }
        // Debug sources are consulted before the cache, so in debug mode they take precedence over
        // an id cached earlier.
        if (service != null && service.isDebug()) {
            String androidResult = getAndroidIdFromDebugApp(context, service.getPrdId());
            if (!TextUtils.isEmpty(androidResult)) {
                return androidResult;
            }
            androidResult = AndroidIdUtils.getAndroidId(context, service.getPrdId());
            if (!TextUtils.isEmpty(androidResult)) {
                return androidResult;
            }
        }
        if (sAndroidId != null) {
            return sAndroidId;
        }

        // The disable check comes after the cache check, so an id cached before the flag was set
        // is still returned.
        if (service != null && service.isDisableAndroidId()) {
            return "";
        }

        String androidId = getDeviceAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            sAndroidId = androidId;
        }
        return androidId;
    }

    public static String getAndroidIdFromDebugApp(Context context, String appId) {
        // The clipboard value wins over the content provider; an empty result means neither source
        // had an id for appId.
        String androidId = AndroidIdUtils.getAndroidIdFromClip(context, appId);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        androidId = AndroidIdUtils.getAndroidIdFromProvider(context, appId);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        return "";
    }

    /**
     * 取得SIM卡运营商代码
     *
     * @param context Context
     * @return SIM卡运营商代码
     */
    public static String getCnUser(Context context) {
        // The looked-up default is kept when context is null or the telephony call throws;
        // otherwise getSimOperator supplies the SIM's MCC+MNC code, which may be empty.
        String operator = StringDecoder.lookup("");
        try {
            if (context != null) {

                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(StringDecoder.lookup(""));
                operator = tm.getSimOperator();
            }
        } catch (Throwable ignored) {
        }
        return operator;
    }

    public static String getDeviceAndroidId(Context context) {
        // A cached id, even an empty one, short-circuits both the disable check and the system
        // lookup.
        if (sAndroidId != null) {
            return sAndroidId;
        }

        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (service != null && service.isDisableAndroidId()) {
            return "";
        }

        String androidId = null;
        // Looks up android id
        if (context != null) {
            // With a null context nothing is read or cached and null is returned.
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    StringDecoder.lookup(""));
            sAndroidId = androidId;
        }
        return androidId;
    }

    public static String getDisplay(Context context) {
        // Reads the pixel size of the default display and joins width and height, width first,
        // with a looked-up separator.
        DisplayMetrics displaysMetric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.lookup(""));
        wm.getDefaultDisplay().getMetrics(displaysMetric);
        int width = displaysMetric.widthPixels;
        int height = displaysMetric.heightPixels;
        return width + StringDecoder.lookup("") + height;
    }

    public static int getDisplayHeight(Context context) {
        // Metrics are read fresh on every call, so a rotation is reflected and nothing is cached.
        DisplayMetrics displaysMetric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.lookup(""));
        wm.getDefaultDisplay().getMetrics(displaysMetric);
        return displaysMetric.heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics displaysMetric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.lookup(""));
        wm.getDefaultDisplay().getMetrics(displaysMetric);
        return displaysMetric.widthPixels;
    }

    /**
     * 获取手机的imei号
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        // Any non-null cached value, including the empty string stored on Q and later, is returned
        // without checking permission again.
        if (sImei != null) {
            if (!TextUtils.isEmpty(sImei)) {
                StringDecoder.lookup("");
                String imeiMessage = StringDecoder.lookup("") + sImei;
            }
            return sImei;
        }

        String imei = null;
        // On releases before Q the service must already be registered, because isOnlyPreInit is
        // called on it directly.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        final int apiLevel = Build.VERSION.SDK_INT;
        // From Android 10 the IMEI is not read at all, since ordinary apps cannot obtain it there,
        // and an empty string is cached.
        if (apiLevel >= Build.VERSION_CODES.Q) {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            imei = "";
        } else if (!service.isOnlyPreInit()
                && ContextCompat.checkSelfPermission(context, StringDecoder.lookup(""))
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringDecoder.lookup(""));
            // Android 8 added getImei; older releases only offer getDeviceId.
            if (apiLevel >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
            if (imei == null) {
                sImei = "";
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            } else {
                StringDecoder.lookup("");
                String imeiMessage = StringDecoder.lookup("") + imei;
            }
        } else {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
        }

        // When the permission branch is skipped imei is still null, so nothing is cached and the
        // next call tries again.
        sImei = imei;
        return imei;
    }

    public static String getIMSI(Context context) {
        // The decision uses the app's target SDK rather than the device release, so an app
        // targeting Q or later skips the read even on an older device.
        int targetVersion = context.getApplicationInfo().targetSdkVersion;
        if (targetVersion >= android.os.Build.VERSION_CODES.Q) {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
        } else {
            int hasPerm = ContextCompat.checkSelfPermission(context,
                    StringDecoder.lookup(""));
            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecoder.lookup(""));
                // The subscriber id is returned directly and is not cached.
                return telephonyManager.getSubscriberId();
            }
        }

        // Reached when the target SDK is Q or later or the permission is missing.
        String imsi = StringDecoder.lookup("");
        return imsi;
    }

    public static String getIPAddress(Context context) {
        // This looked-up default is returned when there is no manager, no connected network, a
        // network type other than mobile or Wi-Fi, or no usable address.
        String ip = StringDecoder.lookup("");
        ConnectivityManager conMann = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(StringDecoder.lookup(""));
        if (conMann == null) {
            return ip;
        }
        NetworkInfo mobileNetInfo = conMann.getActiveNetworkInfo();
        if (mobileNetInfo == null || !mobileNetInfo.isConnected()) {
            return ip;
        }

        // Mobile network
        if (mobileNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                // On mobile the first non-loopback IPv4 address across all interfaces is returned,
                // so with several active interfaces the result depends on their enumeration order.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                        .hasMoreElements(); ) {
                    NetworkInterface mobileNetInter = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = mobileNetInter
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Check inet4 ip
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                // A socket failure falls through to the default value.
                e.printStackTrace();
            }
        } else if (mobileNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            // access to WIFI to get IP
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(StringDecoder.lookup("")); // Get wifi service
            if (wifiManager != null) {
                // The WifiInfo integer holds the first octet in its lowest byte, which
                // intIP2StringIP unpacks first.
                ip = intIP2StringIP(wifiManager.getConnectionInfo().getIpAddress());// Get IP in integer value and convert it to a string
            }
        }
        return ip;
    }

    public static long getInstallTime(Context context) {
        if (sfirstInstallTime > 0) {
            return sfirstInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        long l = 0;
        try {
            l = pm.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup stores 0, which the guard above treats as not cached.
        sfirstInstallTime = l;
        return l;
    }

    public static double[] getLocation(Context context) {
        if (sLocation != null) {
            return sLocation;
        }
        final int apiLevel = Build.VERSION.SDK_INT;

        boolean isPermissionGranted;
        // Before Android 6 permissions are granted at install, so no runtime check is made.
        if (apiLevel < Build.VERSION_CODES.M) {
            isPermissionGranted = true;
        } else {
            int hasPerm = ContextCompat.checkSelfPermission(context,
                    StringDecoder.lookup(""));
            int hasPerm2 = ContextCompat.checkSelfPermission(context,
                    StringDecoder.lookup(""));
            // Either of the two looked-up permissions is enough to proceed.
            isPermissionGranted = hasPerm == PackageManager.PERMISSION_GRANTED ||
                    hasPerm2 == PackageManager.PERMISSION_GRANTED;
        }
        // The null results for no permission, location off or no fix are not cached, so a later
        // call retries.
        if (!isPermissionGranted) {
            return null;
        }
        if (!isLocationServiceOpen(context)) {
            return null;
        }
        Location lastKnownLocation = null;
        // 获取位置管理服务
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.lookup(""));
        // 得到所有可用定位驱动名
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            // 获取此位置提供器最后一次获得到的位置信息
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            // 保留精度最高的位置
            if (lastKnownLocation == null || location.getAccuracy() < lastKnownLocation.getAccuracy()) {
                lastKnownLocation = location;
            }
        }
        if (lastKnownLocation != null) {
            sLocation = new double[]{lastKnownLocation.getLongitude(), lastKnownLocation.getLatitude()};

        }
        // Still null here when no enabled provider had a last known fix.
        return sLocation;
    }

    public static String getMac(Context context) {
        // Returns the cached value without looking up again
        if (sMac != null) {
            return sMac;
        }

        // Gets mac address
        String macAddress = null;
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel < Build.VERSION_CODES.M) {
            // For Android versions smaller than API23, get from WifiInfo
            macAddress = getMacDefault(context);
        } else if (apiLevel < Build.VERSION_CODES.N) {
            // For Android API23, get MAC address from a command's output
            macAddress = getMacAddress();
        } else {
            // From API24 on, get MAC address from hardware
            macAddress = getMacFromHardware();
        }
        // Only null is left uncached; an empty string from a helper is cached and returned on
        // later calls.
        if (macAddress != null) {
            sMac = macAddress;
        }
        return macAddress;
    }

    /**
     * Runs a command and returns the first line of its output, trimmed
     */
    private static String getMacAddress() {
        String macAddress = null;
        try {
            // Only the first output line is read; if the command prints nothing the result is null
            // and getMac retries next time.
            Process pp = Runtime.getRuntime().exec(StringDecoder.lookup(""));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = input.readLine();
            if (line != null) {
                macAddress = line.trim();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macAddress;
    }


    /**
     * For Android versions smaller than API23, get MAC address from WifiInfo
     */
    private static String getMacDefault(Context context) {
        String mac = "";
        // Returns an empty string for a null context but null when connection info cannot be read,
        // so getMac caches the first and retries after the second.
        if (context == null) {
            return mac;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(StringDecoder.lookup(""));
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps the upper-casing independent of the device language.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * For Android API 24 and above, MAC address is got from hardware
     */
    private static String getMacFromHardware() {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            NetworkInterface nif;
            do {
                // Walks the interfaces until one whose name matches the looked-up name, ignoring
                // case.
                nif = all.nextElement();
                if (nif == null) {
                    return "";
                }
            } while (!nif.getName()
                    .equalsIgnoreCase(StringDecoder.lookup("")));

            // An interface without a readable hardware address yields an empty string.
            byte[] macBytes = nif.getHardwareAddress();
            if (macBytes == null) {
                return "";
            }
            StringBuilder res1 = new StringBuilder();
            for (byte b : macBytes) {
                // Each byte is formatted with the same looked-up pattern, and one trailing
                // character is then dropped from the joined text.
                res1.append(String.format(StringDecoder.lookup(""), b));
            }
            if (!TextUtils.isEmpty(res1)) {
                res1.deleteCharAt(res1.length() - 1);
            }
            return res1.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Gets number of CPU cores
     *
     * @return number of CPU cores
     */
    public static int getNumberOfCPUCores() {
        // Counts processors available to the VM at this moment, which can be fewer than the
        // physical cores when some are offline.
        int cores = Runtime.getRuntime().availableProcessors();
        return cores;
    }

    public static String getUserAgentHttp() {
        // Null until the worker queued by initUserAgent has finished, and stays null if that read
        // throws.
        return sUserAgentHttp;
    }

    public static String getUserAgentWeb() {
        return sUserAgentWeb;
    }

    public static void initUserAgent(final Context context) {
        // The flag is set as soon as the work is queued, so a later call never schedules another
        // read even if the first has not completed.
        if (sHasGetUA) {
            return;
        }
        if (sUserAgentWeb != null || sUserAgentHttp != null) {
            return;
        }
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sUserAgentHttp = System
                            .getProperty(StringDecoder.lookup(""));
                    // Runs on a worker thread, so callers of the two getters must cope with null
                    // until it finishes.
                    sUserAgentWeb = WebSettings.getDefaultUserAgent(context);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        });
        sHasGetUA = true;
    }

    // Converts an int IP address to its string form
    private static String intIP2StringIP(int ip) {
        // Takes the lowest byte first: 0x0101A8C0 gives 192, 168, 1, 1, joined by the looked-up
        // separator.
        return (ip & 0xFF) + StringDecoder.lookup("") + ((ip >> 8) & 0xFF) + StringDecoder.lookup("") + ((ip >> 16) & 0xFF) + StringDecoder.lookup("") + (ip >> 24 & 0xFF);
    }

    public static boolean isHonorPhone() {
        // A null manufacturer is replaced by a looked-up default and otherwise trimmed before the
        // case-insensitive comparison.
        String deviceManufacturer = Build.MANUFACTURER;
        if (deviceManufacturer == null) {
            deviceManufacturer = StringDecoder.lookup("");
        } else {
            deviceManufacturer = deviceManufacturer.trim();
        }

        return StringDecoder.lookup("").equalsIgnoreCase(deviceManufacturer);
    }

    public static boolean isHwPhone() {
        String deviceManufacturer = Build.MANUFACTURER;
        if (deviceManufacturer == null) {
            deviceManufacturer = StringDecoder.lookup("");
        } else {
            deviceManufacturer = deviceManufacturer.trim();
        }

        // Matches either of two looked-up manufacturer names.
        return StringDecoder.lookup("").equalsIgnoreCase(deviceManufacturer) ||
                StringDecoder.lookup("").equalsIgnoreCase(deviceManufacturer);
    }

    private static boolean isLocationServiceOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.lookup(""));
        // Location counts as on when either looked-up provider is enabled.
        boolean firstEnabled = locationManager.isProviderEnabled(StringDecoder.lookup(""));
        boolean secondEnabled = locationManager.isProviderEnabled(StringDecoder.lookup(""));
        return firstEnabled || secondEnabled;
    }


    public static boolean isNetworkOK(Context context) {
        // True only for a connected active network; no network, one still connecting, a null
        // context or any exception gives false.
        boolean netstate = false;
        try {
            if (context != null) {
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(StringDecoder.lookup(""));
                if (manager != null) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        netstate = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netstate;
    }

    /**
     * Test user development mode
     */
    public static boolean isOpenDevelopmentSettings(Context context) {
        try {
            // The setting defaults to 0 when absent, so only a nonzero value reports the mode as
            // on.
            return Settings.Secure.getInt(context.getContentResolver(),
                    StringDecoder.lookup(""),
                    0) != 0;
        } catch (Throwable ignored) {
        }

        return false;
    }

    /**
     * Determine whether the user opens the hardware sharing
     */
    public static boolean isOpenHwShare(Context context) {
        // The setting is read only on devices for which isHwPhone is true.
        if (!isHwPhone()) {
            return false;
        }

        try {
            // This getInt has no default, so a missing setting throws and false is returned; only
            // a value of exactly 1 counts as on.
            int flag = Settings.Global.getInt(context.getContentResolver(),
                    StringDecoder.lookup(""));
            return flag == 1;
        } catch (Throwable ignored) {
        }

        return false;
    }

    /**
     * Test if the user turns on USB debugging mode
     */
    public static boolean isOpenUsbDebug(Context context) {
        try {
            // Absent setting reads as 0, so only a nonzero value reports USB debugging as on; a
            // read failure also gives false.
            return Settings.Secure.getInt(context.getContentResolver(),
                    StringDecoder.lookup(""),
                    0) != 0;
        } catch (Throwable ignored) {
        }

        return false;
    }

    private static boolean isPad(Context context) {
        // LARGE and XLARGE size classes count as a pad; a NORMAL screen (2) is below LARGE (3) and
        // fails.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public static boolean isSimCardReady() {
        try {
            // If the library call throws, the SIM is reported as ready.
            return PhoneUtils.isSimCardReady();
        } catch (Throwable ignored) {
        }
        return true;
    }

    public static boolean isStatAccessPermissionSet(Context context) {
        // AppOpsManager first appeared in API 19, so older releases are treated as granted.
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }

        final ApplicationInfo applicationInfo;

        try {
            applicationInfo = context
                    .getPackageManager().getApplicationInfo(context.getPackageName(), 0);

            AppOpsManager appOpsManager = (AppOpsManager) context
                    .getSystemService(StringDecoder.lookup(""));
            int mode = appOpsManager.checkOpNoThrow(StringDecoder.lookup(""),
                    applicationInfo.uid, applicationInfo.packageName);
            mode = appOpsManager.checkOpNoThrow(StringDecoder.lookup(""),
                    applicationInfo.uid, applicationInfo.packageName);

            // Only MODE_ALLOWED passes; default, ignored or errored modes give false, as does any
            // exception such as a missing package.
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isTablet(Context context) {
        // The first answer is kept for the life of the process, so later configuration changes are
        // not seen.
        if (sCheckTablet) {
            return sIsTablet;
        }
        sCheckTablet = true;
        sIsTablet = isPad(context);
        return sIsTablet;
    }

    /**
     * Determine whether it is a vivo mobile phone
     */
    public static boolean isVivoPhone() {
        // Same normalisation as the other manufacturer checks, compared against a single looked-up
        // name.
        String deviceManufacturer = Build.MANUFACTURER;
        if (deviceManufacturer == null) {
            deviceManufacturer = StringDecoder.lookup("");
        } else {
            deviceManufacturer = deviceManufacturer.trim();
        }

        return StringDecoder.lookup("").equalsIgnoreCase(deviceManufacturer);
    }

    public static boolean isWifiEnable(Context context) {
        boolean netstate = false;
        try {
            if (context != null) {
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(StringDecoder.lookup(""));
                if (manager != null) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        // Requires the active network to be connected Wi-Fi; a Wi-Fi radio that is
                        // on but not the active connection reports false.
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            netstate = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netstate;
    }

    public static String language(Context context) {
        // Prefers the device language paired with the SIM country, both lower-cased and combined
        // through a looked-up pattern.
        Locale locale = Locale.getDefault();
        String operator = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(StringDecoder.lookup(""));
            if (tm != null) {
                operator = tm.getSimCountryIso();
                if (operator != null && !operator.equals("")) {
                    operator = String.format(StringDecoder.lookup(""), locale.getLanguage()
                            .toLowerCase(), operator.toLowerCase());
                }
            }
        } catch (Throwable ignored) {
        }
        // 备选策略（normal）
        if (operator == null || operator.equals("")) {
            // Without a SIM country, the default locale's own language and country are combined
            // the same way.
            operator = String.format(StringDecoder.lookup(""), locale.getLanguage()
                    .toLowerCase(), locale.getCountry().toLowerCase());
        }
        // 最后的备选策略（normal）
        if (operator == null) {
            operator = StringDecoder.lookup("");
        }
        return operator;
    }

    public static String local(Context context) {
        String operator = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(StringDecoder.lookup(""));
            if (tm != null) {
                // The SIM country code is returned as reported when present.
                operator = tm.getSimCountryIso();
            }
        } catch (Throwable ignored) {
        }
        if (operator == null || operator.equals("")) {
            // Only a null or empty SIM country falls back here, for example a device with no SIM
            // and a default country of US gives us.
            operator = Locale.getDefault().getCountry().toLowerCase();
        }
        return operator;
    }

    public static boolean singularUserA() {
        // True exactly when the id's last character has an odd code, and false for an empty id.
        return userA(true);
    }

    /*
     * Splits users by the parity of the last character of the android id:
     * odd keeps the given value, even inverts it.
     * */
    public static boolean userA(boolean b) {
        // The module service must be registered since getApplication is called on it directly; the
        // id comes from NetSeverUtils, and a null application gives an empty id and false.
        Application application = ModuleService.getService(IModuleSceneAdService.class).getApplication();
        String id = application == null ? "" : NetSeverUtils.getAndroidId(application);
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        //Get the last character
        char lastChar = id.charAt(id.length() - 1);
        // Parity is of the character code: '7' (55) and 'a' (97) keep b, while '8' (56) and 'b'
        // (98) invert it.
        b = lastChar % 2 == 1 ? b : !b;
        String message = StringDecoder.lookup("") + lastChar + StringDecoder.lookup("");
        return b;
    }
}
