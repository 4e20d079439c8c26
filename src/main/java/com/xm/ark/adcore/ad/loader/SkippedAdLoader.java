/*
 * Source ad loader that builds text from sourceType and adPlatform when created and after
 * initialisation. On a load failure it chooses the platform name to format, preferring sourceType
 * and falling back to adPlatform.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Locale;

public class SkippedAdLoader extends SourceAdLoader {
    protected SkippedAdLoader(Context context,
            AdSource adSource,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener listener,
            AdWorkerParams params,
            String adKey) {
        // All arguments go straight to the parent constructor; this class stores nothing of its
        // own.
        super(context, adSource, positionConfigItem, listener, params, adKey);

        StringDecoder.lookup("");
        final String info = StringDecoder.lookup("") + sourceType;
    }

    @Override
    public void loadAfterInit() {
        // Parent loading runs first, so the strings below read sourceType and adPlatform after it
        // returns.
        super.loadAfterInit();
        StringDecoder.lookup("");
        final String typeInfo = StringDecoder.lookup("") + sourceType;
        final String info = StringDecoder.lookup("") + sourceType + StringDecoder.lookup("") + adPlatform + StringDecoder.lookup("");
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } }

    @Override
    protected void onLoadAdFailed(String msg) {
        // Does not call super on failure.
        String platform = sourceType;
        // Example: a null or "" sourceType makes TextUtils.isEmpty true, so platform becomes
        // adPlatform; a sourceType equal to the looked-up value also falls back; any other value
        // is kept.
        if (TextUtils.isEmpty(platform) || StringDecoder.lookup("").equals(platform)) {
            platform = adPlatform;
        }
        // Arguments are the class simple name, sceneAdId, positionId and the chosen platform, in
        // that order, formatted with Locale.CHINA.
        String args = String.format(Locale.CHINA, StringDecoder.lookup(""), SkippedAdLoader.class.getSimpleName(), sceneAdId, positionId, platform);

        if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); } }
}
