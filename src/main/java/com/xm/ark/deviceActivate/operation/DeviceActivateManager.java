/*
 * Decides for each caller whether device activation counts as active, either at once from flags
 * kept in shared preferences or later when the activation response arrives. The constructor
 * restores a stop flag and two further flags. requestAgreement either answers at once or queues
 * the callback in listeners. onResponse stores the response, persists its flags, may open the stop
 * page or the logout hint, and then answers and clears every queued callback. Callbacks moved to
 * pendingListeners wait for complete, which either passes the Activity and AgreementCallback saved
 * by attach to ConfigHolder or cancels them.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;
import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.ConfigManager;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.privacyAgreement.AgreementCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivateInfo;
import unnamed.AttributionManager;
import unnamed.ConfigHolder;

/**
 * 设备激活信息管理器
 */
public class DeviceActivateManager {

    private static final String prefKey =  StringDecoder.lookup("");

    /**
     * Created once, in getInstance.
     */
    private static DeviceActivateManager instance = null;

    /**
     * Persisted stop flag; when true, requestAgreement opens the stop page and answers active
     * before any other check, and attach ignores calls.
     */
    private boolean prefAgreed = false;

    /**
     * When true, requestAgreement opens the logout hint and answers active; set from needLogin by
     * applyFlags.
     */
    private boolean  pendingAgreement;
    /**
     * Set from needAuth; decides whether callbacks are parked in pendingListeners and whether
     * attach keeps an Activity.
     */
    private boolean canDeliver;

    /**
     * Last successful response; once set, requestAgreement no longer queues callbacks.
     */
    private ActivateInfo response;
    private boolean handled = false;

    private List<OperationCallback> listeners;
    /**
     * Callbacks parked until complete decides between handing off to ConfigHolder and onCancel.
     */
    private List<OperationCallback> pendingListeners;

    // 待展示引导页的 Activity 及其回调
    private Activity activity;
    private AgreementCallback listener;

    private DeviceActivateManager() {
        prefAgreed = new SharePrefenceUtils(AdSdkManager.getApplication(),StringDecoder.lookup( "")).getBoolean(
                StringDecoder.lookup( ""), false);
        SharePrefenceUtils preMgr = new SharePrefenceUtils(
                AdSdkManager.getApplication(), StringDecoder.lookup( ""));

        pendingAgreement = preMgr.getBoolean(StringDecoder.lookup( ""), false);
        canDeliver = preMgr.getBoolean(StringDecoder.lookup( ""), false);

        listeners = Collections.synchronizedList(new ArrayList<OperationCallback>());
        pendingListeners = Collections.synchronizedList(new ArrayList<OperationCallback>());
    }

    public static DeviceActivateManager getInstance() {
        if (null == instance) {
            synchronized (DeviceActivateManager.class) {
                if (null == instance) {
                    instance = new DeviceActivateManager();
                }
            }
        }

        return instance;
    }

    /**
     * Every queued callback gets the same answer, and the list is then emptied so a later response
     * cannot answer it again.
     */
    private void notifyListeners(boolean yes) {
        for (OperationCallback item : listeners) {
            item.setActive(yes);
        }

        listeners.clear();
    }

    /**
     * 保存关停标记及激活返回的信息
     */
    private void saveAgreed(boolean need) {
        prefAgreed = need;

        SharePrefenceUtils preMgr = new SharePrefenceUtils(AdSdkManager.getApplication(), StringDecoder.lookup( ""));
        preMgr.putBoolean(StringDecoder.lookup( ""), prefAgreed);

        // Reads response, so it must be assigned first; onResponse does this right before calling
        // saveAgreed.
        preMgr.putString(StringDecoder.lookup( ""), response.secureToken);
        preMgr.putString(StringDecoder.lookup( ""), response.userId);
    }

    /**
     * 是否已处理
     */
    public boolean isHandled() {
        return handled;
    }

    /**
     * 设置是否处理过
     */
    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /**
     * 根据本地标记立即回调；条件允许时加入等待列表，待激活结果返回后再回调
     */
    public void requestAgreement(OperationCallback listener) {
        String strLog = StringDecoder.lookup( "") + prefAgreed;
        // The checks run in order (stop flag, pendingAgreement, attribution flag, then network and
        // state), and the first match answers.
        if (prefAgreed){
            openStopPage();

            listener.setActive(true);
            return;
        }

        if (pendingAgreement) {
            // The callback is answered active right away either way, so a parked one may later
            // also receive onCancel from complete.
            if (canDeliver) {
                pendingListeners.add(listener);
            }

            // 打开注销提示页
            openLogoutHint();

            listener.setActive(true);
            return;
        }

        boolean isV = AttributionManager.getInstance().getSavedFlag();
        if (isV){
            strLog += StringDecoder.lookup( "");

            listener.setActive(false);
            return;
        }

        Context context = AdSdkManager.getApplication().getApplicationContext();
        // Example: after a response with needStop and needLogin both false, response is non-null,
        // so every later caller is answered false here.
        if (!Machine.isNetworkOK(context) || response != null
                || ConfigHolder.getInstance().isPending()) {
            strLog += StringDecoder.lookup( "");
            listener.setActive(false);
            return;
        }

        // 加入等待激活结果的列表
        listeners.add(listener);
        strLog += StringDecoder.lookup( "");
    }

    public void onResponse(ActivateInfo info) {
        StringDecoder.lookup( "");
        // A failed response answers all queued callbacks false and leaves response, flags and
        // preferences unchanged.
        if (null == info || info.resultCode != 200){
            notifyListeners(false);
            String strLog = StringDecoder.lookup( "") + (null == info ? null : info.resultCode);
            return;
        }

        response = info;
        saveAgreed(info.needStop);

        // 保存激活结果中的标记
        dispatchResponse(info);

        // Flags were already persisted above, so a response with nothing queued still changes
        // later requestAgreement results.
        if (null == listeners || listeners.size() <= 0){
            return;
        }

        // needStop wins over needLogin: when both are set, only the stop page opens and nothing is
        // parked.
        if (info.needStop) { // 直接拉起关停页
            openStopPage();
        } else if (info.needLogin){
            // canDeliver here already holds needAuth from this response.
            if (canDeliver) {
                for (OperationCallback item : listeners) {
                    pendingListeners.add(item);
                }
            }

            // 打开注销提示页
            openLogoutHint();
        }

        // Example: needLogin true and needStop false answers all callbacks true; both false
        // answers them false.
        boolean ret = info.needStop || info.needLogin;
        notifyListeners(ret);
    }

    /**
     * 记录待展示引导页的 Activity 与回调，在 complete 时使用
     */
    public void attach(Activity activity, AgreementCallback listener) {
        // Ignored calls leave any earlier Activity and callback in place.
        if (prefAgreed){
            return;
        }

        if (!canDeliver){
            return;
        }

        this.activity = activity;
        this.listener = listener;
    }

    /**
     * complete(false) only resets state; complete(true) hands off to ConfigHolder if attach stored
     * an Activity, otherwise cancels every parked callback.
     */
    public void complete(boolean yes) {
        if (yes){
            if (null != activity){

                ConfigHolder.getInstance().attach(activity, listener);
            }else {
                for (OperationCallback item : pendingListeners){
                    item.onCancel();
                }
            }
        }

        pendingListeners.clear();
        activity = null;
        listener = null;
    }

    public void applyFlags(boolean pendingAgreement, boolean canDeliver, long delay) {
        this.pendingAgreement = pendingAgreement;
        this.canDeliver = canDeliver;

        ConfigManager.getInstance(AdSdkManager.getApplication())
                .saveConfig(pendingAgreement, canDeliver, delay);
    }

    private void dispatchResponse(ActivateInfo info) {
        long delay = 0;
        // A missing delay becomes 0.
        if (null != info.delay){
            delay = info.delay;
        }

        applyFlags(info.needLogin, info.needAuth, delay);
    }

    private void openStopPage(){
        StringDecoder.lookup( "");
        // isHandled then reports true until setHandled(false) is called.
        setHandled(true);
        AppStopOperationActivity.start(AdSdkManager.getApplication());
    }

    private void openLogoutHint(){
        StringDecoder.lookup( "");
        setHandled(true);
        LogoutHintActivity.start(AdSdkManager.getApplication());
    }
}
