/*
 * Builds an ad loader for the GDT ad source. It rejects sources whose type differs, ignoring case,
 * from the expected string, and otherwise delegates to AdLoaderFactory. A null source or config
 * item falls back to an empty type or adType -1, so neither null throws here.
 */
package com.xm.ark.gdtcore;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.AdLoaderFactory;

public class GDTAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        String sourceType = source != null ? source.getSourceType() : "";
        // -1 stands in for "no config item" and appears only in the messages.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        String positionMessage = StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
        String sourceMessage = StringDecoder.lookup("") + sourceType + StringDecoder.lookup("") + adType;
        // Any other source type returns null without reaching the factory.
        if (!sourceType.equalsIgnoreCase(StringDecoder.lookup(""))) {
            String message = StringDecoder.lookup("") + sourceType + StringDecoder.lookup("");
            return null;
        }
        // The factory receives every original argument. A null result from it is returned to the
        // caller unchanged.
        AdLoader adLoader = AdLoaderFactory.createLoader(context, source, positionConfigItem, adListener, adWorkerParams, positionId);
        if (adLoader != null) {
            String message = StringDecoder.lookup("") + adLoader.getClass().getSimpleName();
        } else {
            String message = StringDecoder.lookup("") + adType + StringDecoder.lookup("");
        }
        return adLoader;
    }
}
