/*
 * Decides whether this component builds an ad loader for a request, and builds it if so.
 * createLoader reads the source type from the AdSource and compares it with a decoded source name.
 * If they differ, it returns null so that another component can serve the request. If they match,
 * AdLoaderFactory builds the loader with the caller's arguments unchanged. The factory's result is
 * returned as is, and it can be null.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.AdLoaderFactory;

public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String adId) {
        // A null adSource becomes an empty type, so the comparison below runs without a null check
        // and treats it as a mismatch.
        String adSourceType = adSource != null ? adSource.getSourceType() : "";
        // -1 marks a missing position config; it is only used in message strings.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String adIdMessage       = StringDecoder.lookup("") + adId + StringDecoder.lookup("");
        String sourceMessage     = StringDecoder.lookup("")  + adSourceType + StringDecoder.lookup("") + adType;
        // The comparison ignores case. Any type that does not match stops here with null, before
        // the factory is called.
        if (!adSourceType.equalsIgnoreCase(StringDecoder.lookup(""))) {
            String mismatchMessage = StringDecoder.lookup("") + adSourceType + StringDecoder.lookup("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        // The factory gets every argument as passed in, so this component only decides whether the
        // source is served, not which loader is used.
        AdLoader adLoader = AdLoaderFactory.createLoader(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, adId);
        if (adLoader != null) {
            String str       = StringDecoder.lookup("") + adLoader.getClass().getSimpleName();
        } else {
            String failMessage      = StringDecoder.lookup("") + adType + StringDecoder.lookup("");
        }
        for (int i = 0; i < 10; i++) {
        }
        return adLoader;
    }
}
