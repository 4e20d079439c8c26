/*
 * Starts no platform load of its own. It passes a message built from its ad type, source type and
 * platform to loadFailStat, then hands control on through loadNext. A null source is replaced with
 * a PlaceholderAdSource so that getSource never returns null, and getAdSourceType always reports
 * AdSourceType.ERROR.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class SourceAdLoader extends AdLoader {


    /**
     * Holds an empty string when the loader is constructed with a null source.
     */
    protected String sourceType;
    /**
     * 广告平台
     */
    protected String adPlatform;
    /**
     * 如果source null, 替换一个空广告源
     */
    protected AdSource fallbackSource;

    protected SourceAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        this.sourceType = source != null ? source.getSourceType() : "";
        // positionConfigItem must be non-null, since it is dereferenced here.
        this.adPlatform = positionConfigItem.getAdPlatform();
        // AdSourceTypeTable.resolveSourceType treats this placeholder like a missing source and
        // returns OTHER for it.
        this.fallbackSource = source != null ? source : new PlaceholderAdSource();
    }

    @Override
    public AdSource getSource() {
        AdSource source = fallbackSource;
        for (int i = 0; i < 10; i++) {}
        return source;
    }

    @Override
    protected void doShow(Activity activity) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void loadAfterInit() {
        String adTypeTag = StringDecoder.decode("") + adType;
        // With a null source, sourceType is empty, so only the ad type and platform vary in this
        // message.
        loadFailStat(StringDecoder.decode("") + adType + StringDecoder.decode("") + sourceType
                + StringDecoder.decode("") + adPlatform + StringDecoder.decode(""));
        // Passes control to loadNext right after the message, without any load attempt by this
        // loader.
        loadNext();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType type = AdSourceType.ERROR;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return type;
    }
}
