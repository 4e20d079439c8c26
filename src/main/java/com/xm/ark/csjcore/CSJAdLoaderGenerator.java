/*
 * Creates an ad loader only for ad sources whose type matches one fixed key, compared without
 * regard to case, and returns null for every other source. A matching request is handed unchanged
 * to AdLoaderFactory.createLoader, and that result, which may itself be null, is returned.
 */
package com.xm.ark.csjcore;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.AdLoaderFactory;

public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String TAG = StringDecoder.lookup("");

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String sceneId) {
        // Starting from an empty string means a null adSource gives an empty type here instead of
        // a NullPointerException at the comparison below.
        String adSourceType = "";
        if (adSource != null) {
            adSourceType = adSource.getSourceType();
        }

        // -1 marks a missing position item and is used only in the log texts.
        int mAdType = -1;
        if (adPosItem != null) {
            mAdType = adPosItem.getAdType();
        }
        String sceneKeyLog = StringDecoder.lookup("") + sceneId + StringDecoder.lookup("");
        String adInfoLog = StringDecoder.lookup("") + adSourceType + StringDecoder.lookup("") + mAdType;

        // Any other source type returns null without calling the factory.
        if (!adSourceType.equalsIgnoreCase(StringDecoder.lookup(""))) {
            String logInfo = StringDecoder.lookup("") + adSourceType + StringDecoder.lookup("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        // The factory picks the concrete loader, so callers must handle null here too, for example
        // when the ad type has no loader.
        AdLoader mLoader = AdLoaderFactory.createLoader(context, adSource, adPosItem, adListener, adWorkerParams, sceneId);
        String logInfo = "";
        if (mLoader != null) {
            logInfo = StringDecoder.lookup("") + mLoader.getClass().getSimpleName();
        } else {
            logInfo = StringDecoder.lookup("") + mAdType + StringDecoder.lookup("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mLoader;
    }

}
