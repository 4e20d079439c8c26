/*
 * Prompts the user to install downloaded APK archives after a delay and reports install-related
 * events through the stats reporter. scan() picks one of three delayed Runnables by ad source: a
 * directory scan for the newest archive that is not installed, a check of one file keyed by its
 * path, or a check of a path for a package already held in waitInstallApp. When a task opens the
 * installer, it reports one state, sets another and stores the data in waitInstallApp under the
 * archive's package name. handelAppInstall, given that name, later reports and drops the entry.
 * The two static concurrent maps are shared between callers and the worker-thread tasks.
 */
package com.xm.ark.adcore.installReminder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatsReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallReminderManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile InstallReminderManager installReminderManager;
    // 缓存等待安装的apk
    private static Map<String, InstallAppData> waitInstallApp = new ConcurrentHashMap<>();
    // 正在扫描的apk
    private static Map<String, InstallAppData> scanningApps = new ConcurrentHashMap<>();
    // 穿山甲轮询策略开关，是否可用
    private boolean csjReminderUsable = false;
    // 广点通轮询策略开关，是否可用
    private boolean gdtReminderUsable = false;
    // 通用轮询策略开关，是否可用
    private boolean commonReminderUsable = false;


    // 广点通渠道 目录扫描 时间
    private long gdtPromptingTime = 1000 * 45;
    //穿山甲 自检时间
    private long csjPromptingTime = 1000 * 45;
    //通用 校验策略时间
    private long commonPromptingTime = 1000 * 45;

    /**
     * Private so getInstance is the only way to obtain the shared instance.
     */
    private InstallReminderManager() {
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static InstallReminderManager getInstance() {
        if (installReminderManager == null) {
            synchronized (InstallReminderManager.class) {
                if (installReminderManager == null) {
                    installReminderManager = new InstallReminderManager();
                }
            }
        }
        return installReminderManager;
    }

    /**
     * Only packages recorded earlier are reported, using whatever install state the entry holds at
     * that moment. Removing the entry afterwards means a repeated call for the same package
     * reports nothing.
     */
    public void handelAppInstall(String packageName) {
        if (waitInstallApp.containsKey(packageName)) {
            InstallAppData installAppData = waitInstallApp.get(packageName);
            doStatistics(installAppData);
            waitInstallApp.remove(packageName);
        }

    }

    /**
     * Empty names and null data are ignored. Recording the same package name again replaces the
     * earlier entry.
     */
    public void recordWaitInstallApp(String packageName, InstallAppData installAppData) {
        if (!TextUtils.isEmpty(packageName) && installAppData != null) {
            waitInstallApp.put(packageName, installAppData);
        }
    }

    /**
     * Each branch schedules its task on the global worker thread after 45,000 ms (1000 * 45). A
     * source that matches none of the three branches is ignored.
     */
    public void scan(InstallAppData installAppData) {
        if (installAppData == null) {
            return;
        }
        // No de-duplication here: every call for this source schedules a fresh directory scan.
        if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.lookup(""))) {
            ThreadUtils.runInGlobalWorkThreadDelay(new ApkDirectoryInstallTask(installAppData), gdtPromptingTime);
        } else if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.lookup(""))) {
            // scanningApps is keyed by file path in this branch. A second scan of the same path
            // before its task runs schedules nothing, and the task removes the path when it runs.
            if (!TextUtils.isEmpty(installAppData.getFilePath()) && !scanningApps.containsKey(installAppData.getFilePath())) {
                scanningApps.put(installAppData.getFilePath(), installAppData);
                ThreadUtils.runInGlobalWorkThreadDelay(new ScannedApkInstallTask(installAppData), csjPromptingTime);
                StringDecoder.lookup("");
                installAppData.toString();
            }

        } else if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.lookup(""))) {
            // This branch proceeds only if the package was recorded earlier and is not already
            // scheduled. The earlier object is reused with the new path copied onto it, so the
            // task reports the earlier ad details. Here scanningApps is keyed by package name, in
            // the same map the previous branch keys by path.
            if (waitInstallApp.containsKey(installAppData.getPackageName()) && !scanningApps.containsKey(installAppData.getPackageName()) && !TextUtils.isEmpty(installAppData.getFilePath())) {
                InstallAppData installApp = waitInstallApp.get(installAppData.getPackageName());
                installApp.setFilePath(installAppData.getFilePath());
                scanningApps.put(installAppData.getPackageName(), installApp);
                ThreadUtils.runInGlobalWorkThreadDelay(new WaitingApkInstallTask(installApp), commonPromptingTime);
            } else {
                // Otherwise the data is marked and stored, replacing any entry for the package. A
                // later scan call for the same package with a file path can then take the branch
                // above.
                installAppData.setInstallState(StringDecoder.lookup(""));
                waitInstallApp.put(installAppData.getPackageName(), installAppData);
            }
        }

    }


    /**
     * The install state is read when this runs, so callers set the state immediately before each
     * call.
     */
    private void doStatistics(InstallAppData installAppData) {
        Map<String, Object> reportMap = new HashMap();
        reportMap.put(StringDecoder.lookup(""), installAppData.getInstallState());
        reportMap.put(StringDecoder.lookup(""), installAppData.getAdType());
        reportMap.put(StringDecoder.lookup(""), installAppData.getAdPlacement());
        reportMap.put(StringDecoder.lookup(""), installAppData.getAdResourceId());
        reportMap.put(StringDecoder.lookup(""), installAppData.getAdSource());
        AdStatsReporter.getInstance(AdSdkManager.getApplication()).reportMap(StringDecoder.lookup(""), reportMap);

    }

    /**
     * Runs one delayed scan of a source-specific download directory and opens the installer for
     * the newest archive that is not installed.
     */
    private class ApkDirectoryInstallTask implements Runnable {
        private InstallAppData installData;

        public ApkDirectoryInstallTask(InstallAppData installData) {
            this.installData = installData;
        }

        /**
         * Returns the first file, newest first, whose name matches, whose archive parses and whose
         * package is not installed. Any exception is printed, and the result is then null.
         */
        private File findUninstalledApk(String directoryPath) {

            try {

                File directory = new File(directoryPath);
                if (directory.isDirectory()) {

                    File[] files = directory.listFiles();
                    // An empty directory falls through to return null.
                    if (files.length >= 1) {
                        List<File> listFiles = new ArrayList<>(files.length);
                        Collections.addAll(listFiles, files);
                        // 按修改时间倒序，最新的文件在前
                        Collections.sort(listFiles, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByModified((File) o1, (File) o2);
                            }

                            // Example: files modified at 200 and 100 give -1, so the file at 200
                            // sorts first.
                            public int compareByModified(File o1, File o2) {
                                if (o1.lastModified() > o2.lastModified()) {
                                    return -1;
                                } else if (o1.lastModified() == o2.lastModified()) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });

                        for (File apkFile : listFiles) {
                            if (apkFile.exists()) {
                                if (apkFile.getName().contains(StringDecoder.lookup(""))) {

                                    // Files that do not parse as an archive give null and are
                                    // skipped without a report.
                                    PackageInfo packageArg = AdSdkManager.getApplication().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                                    if (packageArg != null) {
                                        boolean appInstalled = AppUtils.isAppInstalled(packageArg.packageName);
                                        if (!appInstalled) {
                                            return apkFile;
                                        } else {
                                            // Each installed archive met before the result is
                                            // reported, so one scan can send several reports.
                                            installData.setInstallState(StringDecoder.lookup(""));
                                            doStatistics(installData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * The directory comes from the ad source: a named folder under the external files dir for
         * one source, a folder under the external cache dir for another. Any other source leaves
         * it null, and the run does nothing.
         */
        @Override
        public void run() {
            File apk_dowlond_directory = null;
            if (StringDecoder.lookup("").equals(installData.getAdSource())) {

                apk_dowlond_directory = AdSdkManager.getApplication().getExternalFilesDir(StringDecoder.lookup(""));

            } else if (StringDecoder.lookup("").equals(installData.getAdSource())) {
                apk_dowlond_directory = new File(AdSdkManager.getApplication().getExternalCacheDir(), StringDecoder.lookup(""));

            }
            if (apk_dowlond_directory != null) {
                if (apk_dowlond_directory.exists()) {
                    File uninstalledApk = findUninstalledApk(apk_dowlond_directory.getAbsolutePath());
                    if (uninstalledApk != null && uninstalledApk.exists()) {
                        StringDecoder.lookup("");
                        uninstalledApk.getName();
                        PackageInfo packageArg;
                        // Per-source switches decide whether the installer may be opened. A scan
                        // can still have reported installed archives before this point.
                        if (StringDecoder.lookup("").equals(installData.getAdSource()) && !csjReminderUsable) {
                            return;
                        }
                        if (StringDecoder.lookup("").equals(installData.getAdSource()) && !gdtReminderUsable) {
                            return;
                        }
                        AppUtils.installApp(uninstalledApk);
                        // The archive is parsed again to get the package name used as the
                        // waitInstallApp key.
                        packageArg = AdSdkManager.getApplication().getPackageManager().getPackageArchiveInfo(uninstalledApk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                        installData.setInstallState(StringDecoder.lookup(""));
                        doStatistics(installData);
                        // The first state goes into the report just sent. The second is the one
                        // handelAppInstall will report when this package is later installed.
                        installData.setInstallState(StringDecoder.lookup(""));
                        waitInstallApp.put(packageArg.packageName, installData);
                    }
                }
            }

        }
    }

    /**
     * Checks the one archive at the recorded file path after the delay and prompts an install if
     * its package is missing.
     */
    private class ScannedApkInstallTask implements Runnable {
        private InstallAppData installData;

        public ScannedApkInstallTask(InstallAppData installData) {
            this.installData = installData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(installData.getFilePath())) {

                File uninstalledApk = new File(installData.getFilePath());
                if (!TextUtils.isEmpty(installData.getFilePath())) {
                    // Frees the path before any check, so a later scan call can schedule this file
                    // again even if this run does nothing.
                    scanningApps.remove(installData.getFilePath());
                }
                if (uninstalledApk.exists()) {
                    if (uninstalledApk.getName().contains(StringDecoder.lookup(""))) {
                        PackageInfo packageArg = AdSdkManager.getApplication().getPackageManager().getPackageArchiveInfo(uninstalledApk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                        boolean appInstalled;
                        // An archive that cannot be parsed counts as not installed, so the
                        // installer still opens, but nothing is stored because there is no package
                        // name.
                        appInstalled = packageArg != null && AppUtils.isAppInstalled(packageArg.packageName);
                        if (!appInstalled) {
                            // Only one ad source is gated by csjReminderUsable; every other source
                            // passes.
                            if (!StringDecoder.lookup("").equals(installData.getAdSource()) || csjReminderUsable) {
                                AppUtils.installApp(uninstalledApk);
                                installData.setInstallState(StringDecoder.lookup(""));
                                doStatistics(installData);
                                installData.setInstallState(StringDecoder.lookup(""));
                                if (packageArg != null) {
                                    waitInstallApp.put(packageArg.packageName, installData);
                                }
                            }
                        } else {
                            // Already installed: two reports are sent, each with its own state,
                            // and nothing is stored.
                            installData.setInstallState(StringDecoder.lookup(""));
                            doStatistics(installData);
                            installData.setInstallState(StringDecoder.lookup(""));
                            doStatistics(installData);
                        }
                    }
                }
            }

        }

    }

    /**
     * Rechecks the path copied onto an entry from waitInstallApp and prompts the install again if
     * the package is still missing.
     */
    private class WaitingApkInstallTask implements Runnable {
        private InstallAppData installData;

        public WaitingApkInstallTask(InstallAppData installData) {
            this.installData = installData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(installData.getFilePath())) {

                File uninstalledApk = new File(installData.getFilePath());
                // Removes the package-name key that scan added, so the package can be scheduled
                // again.
                scanningApps.remove(installData.getPackageName());
                if (uninstalledApk.exists()) {
                    if (uninstalledApk.getName().contains(StringDecoder.lookup(""))) {
                        PackageInfo packageArg = AdSdkManager.getApplication().getPackageManager().getPackageArchiveInfo(uninstalledApk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                        boolean appInstalled;
                        appInstalled = packageArg != null && AppUtils.isAppInstalled(packageArg.packageName);
                        if (!appInstalled) {
                            // Only one ad source is gated by commonReminderUsable; every other
                            // source passes.
                            if (!StringDecoder.lookup("").equals(installData.getAdSource()) || commonReminderUsable) {
                                AppUtils.installApp(uninstalledApk);
                                installData.setInstallState(StringDecoder.lookup(""));
                                doStatistics(installData);
                                installData.setInstallState(StringDecoder.lookup(""));
                                if (packageArg != null) {
                                    // Re-stores the entry under the archive's package name,
                                    // replacing the earlier one, for handelAppInstall to report
                                    // later.
                                    waitInstallApp.put(packageArg.packageName, installData);
                                }
                            }
                        }
                    }
                }
            }

        }

    }


}
