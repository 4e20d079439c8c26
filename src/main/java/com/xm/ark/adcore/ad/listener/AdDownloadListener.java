/*
 * Download callbacks, through TTAppDownloadListener, for an app promoted by a loaded ad. Only a
 * finished download does any work; the other states are left empty. On finish, it builds install
 * data from the loader's statistics bean, records the downloaded file path and passes the data to
 * InstallReminderManager to scan.
 */
package com.xm.ark.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.installReminder.InstallReminderManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;

import unnamed.AdClickInfo;

/**
 * 穿山甲广告里应用的下载：下载完成的安装包交给安装提醒去等它装好
 */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        InstallAppData data = AdClickInfo.fromBean(loader.getStatisticsAdBean()).getAppData();
        // The fileName from the callback is stored as the path of the install package.
        data.setFilePath(fileName);
        InstallReminderManager.getInstance().scan(data);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
