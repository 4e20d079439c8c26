/*
 * Builds ad loaders for one ad source type. createLoader first checks, ignoring case, that the
 * source's type matches a looked-up name. It returns null for any other type. A matching request
 * goes with its arguments unchanged to AdLoaderFactory, and whatever the factory returns, null
 * included, goes back to the caller.
 */
package com.xm.ark.baiducore;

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

public class baiduAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String logTag = StringDecoder.lookup("");

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener listener, AdWorkerParams adWorkerParams, String adSourcePositionId) {
        // A null ad source is treated as an empty type instead of throwing, and it then reaches
        // the type check below.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // The value -1 marks a missing position config. It only goes into the strings built here,
        // not into the factory call.
        int wrapType = positionConfig != null ? positionConfig.getAdType() : -1;
        String posId = StringDecoder.lookup("") + adSourcePositionId + StringDecoder.lookup("");
        String tag = StringDecoder.lookup("") + sourceType + StringDecoder.lookup("") + wrapType;
        // Only a matching source type goes on to the factory. Every other type returns null before
        // any loader is built.
        if (!sourceType.equalsIgnoreCase(StringDecoder.lookup(""))) {
            String content = StringDecoder.lookup("") + sourceType + StringDecoder.lookup("");
            for (int i = 0; i < 10; i++) {}
            return null;
        }
        // All six original arguments reach the factory as received, so the null checks above never
        // change what it is given.
        AdLoader adLoader = AdLoaderFactory.createLoader(context, adSource, positionConfig, listener, adWorkerParams, adSourcePositionId);
        if (adLoader != null) {
            String content = StringDecoder.lookup("") + adLoader.getClass().getSimpleName();
        } else {
            String content = StringDecoder.lookup("") + wrapType + StringDecoder.lookup("");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // The factory's result is returned unchanged. A null here means the factory built nothing
        // for this position.
        return adLoader;
    }
}
