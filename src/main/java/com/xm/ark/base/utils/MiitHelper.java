/*
 * Asks MdidSdkHelper for device identifiers and forwards the OAID to an AppIdsUpdater.
 * getDeviceIds starts the SDK with this object as its listener. The SDK then calls OnSupport,
 * which passes the OAID on only when support is reported and an OAID exists.
 */
package com.xm.ark.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟 SDK 取 OAID
 */
public class MiitHelper implements IIdentifierListener {

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // Only DEVICE_NOT_SUPPORTED is reported through OnError. Any other return code gets no
        // callback from here.
        if (code == MdidSdkHelper.DEVICE_NOT_SUPPORTED && updater != null) {
            updater.OnError(code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (isSupport && supplier != null && supplier.getOAID() != null && updater != null) {
            updater.OnOAIDAvalid(supplier.getOAID());
        }
    }

    public interface AppIdsUpdater {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int code);
    }
}
