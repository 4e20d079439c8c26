/*
 * Names, folder paths and endpoint values come from StringDecoder lookups and sit in one interface
 * with nested groups. The fields directly in BaseConstants, Net and API are implicitly final and
 * are fixed when their type is first initialized. Path is different: its fields start out under
 * the public external storage root. Path.init can then rebuild them under the app's own documents
 * folder. Code that reads Path should run after init, or it gets the public-storage values.
 */
package com.xm.ark.base.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.calvevan.app.StringDecoder;

public interface BaseConstants {
    /**
     * Interface fields are implicitly public static final, so this and the other top-level values
     * cannot be reassigned even though they are declared without final.
     */
    public static String APPNAME = StringDecoder.lookup("");
    String START_FROM = StringDecoder.lookup("");
    String KEY_ACTIVITY_ID = StringDecoder.lookup("");
    String KEY_ACTIVITY_ENTRANCE = StringDecoder.lookup("");
    /**
     * 分隔符
     **/
    public static String SEPARATOR = IConstants.SEPARATOR;

    /**
     * A class nested in an interface is implicitly public and static; its fields are not
     * implicitly final, which is what lets init overwrite them.
     */
    class Path {
        /**
         * Default root read when Path is first initialized; it stays in effect when init is never
         * called or its conditions fail.
         */
        public static String SDCARD = Environment.getExternalStorageDirectory().getPath();
        /**
         * Every other path is built by appending a separator and a segment to this folder, so the
         * folders nest: root, then app folder, then subfolder.
         */
        public static String APP_PATH = SDCARD + IConstants.SEPARATOR + StringDecoder.lookup("");
        public static String IMAGE_CACHE_PATH = APP_PATH + IConstants.SEPARATOR + StringDecoder.lookup("");
        /**
         * The package name is joined straight to the next segment with no separator between them,
         * so the log file name differs for each installed app.
         */
        public static String LOG_TEST_FILE = APP_PATH + IConstants.SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.lookup("");
        public static String DOWNLOAD_APP_PATH   = APP_PATH  + IConstants.SEPARATOR + StringDecoder.lookup("");

        // Without full storage access on Android 11+, paths move to the app's own documents folder
        @TargetApi(Build.VERSION_CODES.R)
        public static void init(Context context) {
            // Both checks are needed: the targetSdkVersion check covers apps not targeting R,
            // which keep the old default paths, and the SDK_INT check guards
            // isExternalStorageManager, which exists only from API 30.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // With all-files access granted, the public root stays usable, so the defaults are
                // kept.
                if (!Environment.isExternalStorageManager()) {
                    // This folder belongs to the app and needs no storage permission.
                    SDCARD = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                    // Each derived path is rebuilt in declaration order because it is computed
                    // from the one above; changing SDCARD alone would leave the others under the
                    // old root.
                    APP_PATH = SDCARD + IConstants.SEPARATOR + StringDecoder.lookup("");
                    IMAGE_CACHE_PATH = APP_PATH + IConstants.SEPARATOR + StringDecoder.lookup("");
                    LOG_TEST_FILE = APP_PATH + IConstants.SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.lookup("");
                    DOWNLOAD_APP_PATH = APP_PATH + IConstants.SEPARATOR + StringDecoder.lookup("");
                }
            }
        }
    }

    /**
     * 网络地址定义
     *
     **/

    interface Net {
        /**
         * Net's fields are constants resolved once, when Net is first used.
         */
        String HOST = StringDecoder.lookup("");
        String TEST_HOST = StringDecoder.lookup("");
        String PRE_HOST = StringDecoder.lookup("");
        /**
         * Unlike the Path fields, this one is still implicitly final despite the explicit
         * modifiers.
         */
        public static String DEV_HOST = StringDecoder.lookup("");
        String HOST_COMMERCE = StringDecoder.lookup("");
        String HOST_XMSENSORS = StringDecoder.lookup("");
        String HOST_SDK_YINGZHONGSHARE = StringDecoder.lookup("");
        String HOST_COMMERCE_NEW = StringDecoder.lookup("");
        String HOST_COMMERCE_NEW_TEST = StringDecoder.lookup("");
        String HOST_COMMERCE_NEW_TEST_HTTPS = StringDecoder.lookup("");
        String HOST_COMMERCE_NEW_AD = StringDecoder.lookup("");
        String HOST_CLICK = StringDecoder.lookup("");
        String HOST_HUSAN_TEST = StringDecoder.lookup("");
        String HOST_HUSAN_RELEASE = StringDecoder.lookup("");
        String HOST_INDICATOR_RELEASE = StringDecoder.lookup("");
        String JPUSH_TEST = StringDecoder.lookup("");
        String JPUSH = StringDecoder.lookup("");

    }

    /**
     * Endpoint values resolved together when API is first used; every field is implicitly final.
     */
    interface API {
        public static String POSITION_CONFIG_RULELIST = StringDecoder.lookup("");
        public static String POSITION_CONFIG_RULELIST_GROUP = StringDecoder.lookup("");
        public static String POSITION_CONFIG_RULELIST_PROTO = StringDecoder.lookup("");
        public static String POSITION_CONFIG_RULELIST_GROUP_PROTO = StringDecoder.lookup("");
        public static String POSITION_CONFIG_POSLIST = StringDecoder.lookup("");
        public static String POSITION_CONFIG_POSLIST_GROUP = StringDecoder.lookup("");
        public static String POSITION_CONFIG_PRE_LOAD_LIST = StringDecoder.lookup("");
        public static String POSITION_CONFIG_PRE_LOAD_LIST_GROUP = StringDecoder.lookup("");
        public static String POSITION_CONFIG_GLOBAL_CONFIG = StringDecoder.lookup("");

        public static String POSITION_CONFIG_GLOBAL_CONFIG2 = StringDecoder.lookup("");

        public static String SDK_CONFIG_GLOBAL_CONFIG = StringDecoder.lookup("");
        public static String SDK_CONFIG_GLOBAL_CONFIG_PB = StringDecoder.lookup("");

        public static String POSITION_CONFIG_RATE_POOL_CONFIG = StringDecoder.lookup("");
        public static String POSITION_CONFIG_RATE_POOL_CONFIG_GROUP = StringDecoder.lookup("");

        public static String UPLOAD_AD_TIMES = StringDecoder.lookup("");

        public static String UPLOAD_SHENCE_LIST = StringDecoder.lookup("");
        public static String UPLOAD_SHENCE_PROP = StringDecoder.lookup("");

        public static String LOG_COLLECT = StringDecoder.lookup("");
        public static String ERROR_AD = StringDecoder.lookup("");

        public static String UPLOAD_SHENCE_DATA = StringDecoder.lookup("");
        public static String UPLOAD_SHENCE_USER_PROPERTY = StringDecoder.lookup("");

        public static String ACCOUNT_CHECKSTATUS = StringDecoder.lookup("");
        public static String ACCOUNT_RESTORE_ACCOUNT = StringDecoder.lookup("");

        public static String DATA_GET_PACKAGE = StringDecoder.lookup("");
        public static String DATA_UPLOAD_PACKAGE = StringDecoder.lookup("");

        public static String PROTOCOL_AGREEMENT_CHANGE = StringDecoder.lookup("");
        public static String AUTO_STRATEGY_CONFIG = StringDecoder.lookup("");
        public static String AUTO_STRATEGY_CONFIG_V3 = StringDecoder.lookup("");
        public static String AUTO_STRATEGY_CONFIG_V3_PB = StringDecoder.lookup("");
        public static String AUTO_STRATEGY_CONFIG_PB = StringDecoder.lookup("");
    }

}
