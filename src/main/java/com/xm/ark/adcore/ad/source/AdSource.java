package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 一个广告平台：初始化它的 SDK，说明它的广告能否缓存、是否视频
 */
public abstract class AdSource {

    /**
     * 平台初始化结束的回调
     */
    public interface AdInfo2 {
        void complete(boolean success, String msg);
    }

    protected boolean needHandleActivityStart = true;

    private volatile boolean ready;

    private AdInfo2 initCallback;

    public abstract String getSourceType();

    /**
     * 真实平台名：聚合类平台可覆写
     */
    public String getRealSourceType() {
        return getSourceType();
    }

    /**
     * 平台 SDK 初始化成功时由子类调用
     */
    protected void initSucceed() {
        ready = true;
        AdInfo2 callback;
        synchronized (this) {
            callback = initCallback;
            initCallback = null;
        }
        if (callback != null) {
            callback.complete(true, null);
        }
    }

    /**
     * 初始化平台 SDK；同步结束时子类调用 {@link #initSucceed()}
     */
    public void init(Context context, SceneAdParams params) {
    }

    /**
     * 初始化平台 SDK，结束时回调：同步初始化的平台在 init 返回时就结束
     */
    public void init(Context context, SceneAdParams params, AdInfo2 callback) {
        synchronized (this) {
            this.initCallback = callback;
        }
        init(context, params);
        if (!isSupportAsynCallback()) {
            AdInfo2 pending;
            synchronized (this) {
                pending = initCallback;
                initCallback = null;
            }
            if (pending != null) {
                pending.complete(isReady(), null);
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 平台初始化是否异步结束（结束时回调 {@link #initSucceed()}）
     */
    public boolean isSupportAsynCallback() {
        return false;
    }

    public boolean canCache(int adType) {
        return false;
    }

    public boolean isVideoAd(int adType) {
        return false;
    }

    public void initWhenActivityStart(Activity activity) {
    }

    public void personalEnable(boolean enable) {
    }

    public String getAppId() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public int getVersionCode() {
        return 0;
    }
}
