/*
 * Turns an ad source type name into a class name and instantiates that class by reflection, either
 * as an IAdComponentLoaderGenerator that builds the AdLoader or as an AdSource. createLoader maps
 * the source's type through getTargetTypeNameBySourceType, loads the generator with
 * reflectGenerateInterface and delegates all loader construction to it. tryCreateAdSource follows
 * the same pattern with getTargetAdSourceFullName and reflectAdSource. Every reflection failure is
 * swallowed and reaches callers only as a null result.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.log.LogUtils;

/**
 * Creates ad component loaders from source names.
 */
public class AdComponentLoaderFactory {

    static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adTraceId) {

        // A null adSource is treated as an empty type name, so no NullPointerException arises here
        // and the generator lookup decides the result.
        String realAdSourceTypeName = getTargetTypeNameBySourceType(adSource != null ? adSource.getSourceType() : "");
        String AD_LOG_TAG = StringDecoder.decode("") + adTraceId + StringDecoder.decode("");
        String TAG_FEED_LOADER = StringDecoder.decode("") + realAdSourceTypeName;
        IAdComponentLoaderGenerator iAdComponentLoaderGenerator = reflectGenerateInterface(realAdSourceTypeName);

        // 加载成功【创建Generator类】，调用了【createLoader】方法
        if (iAdComponentLoaderGenerator != null) {
            if (LogUtils.isLogEnable()) {
                String AD_LOG_TAG01 = StringDecoder.decode("") + realAdSourceTypeName + StringDecoder.decode("") + iAdComponentLoaderGenerator.getClass().getSimpleName();
                String locationId = StringDecoder.decode("") + positionConfigItem.getAdId();
            }
            // All arguments are passed through unchanged; the generator class decides what kind of
            // loader comes back and whether it can be null.
            AdLoader adLoader = iAdComponentLoaderGenerator.createLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, adTraceId);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return adLoader;
        }

        // return null：背景【反射加载loader失败】
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Null means no generator class could be loaded or instantiated for this type, and callers
        // must check for it.
        return null;
    }

    /**
     * 广告类 替换 【newPkg】
     */
    private static String getCommonComponentPackage(String realAdSourceTypeName) {

        // The type name is lower-cased only for the package part; callers append it again in its
        // original case as the class-name segment.
        String newPkg = StringDecoder.decode("") + realAdSourceTypeName.toLowerCase() + StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return newPkg;
    }

    /**
     * 广告类 替换 【fullClsPkg】
     */
    private static String getTargetAdSourceFullName(String realAdSourceTypeName) {

        // Builds a fully qualified AdSource class name from the lower-cased package derived from
        // the type, then the type itself in its original case, joined by fixed decoded pieces.
        String fullClsPkg = getCommonComponentPackage(realAdSourceTypeName) + StringDecoder.decode("")
                + realAdSourceTypeName + StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fullClsPkg;
    }

    /**
     * 广告类 替换 【fullClsPkg】
     */
    private static String getTargetTypeNameBySourceType(String realAdSourceTypeName) {

        // Despite the parameter name, this receives the raw source type and returns the
        // generator's fully qualified class name, built with the same package helper.
        String fullClsPkg = getCommonComponentPackage(realAdSourceTypeName) + StringDecoder.decode("")
                + realAdSourceTypeName + StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return fullClsPkg;
    }

    /**
     * 加载【AdSource】信息，返回【AdSource】实例
     */
    private static AdSource reflectAdSource(String fullClsPkg) {

        AdSource baseContentEntry = null;
        StringDecoder.decode("");
        String TAG_FEED_LOADER = StringDecoder.decode("") + fullClsPkg;
        try {
            // Class.forName followed by newInstance needs the class on the classpath with an
            // accessible no-argument constructor.
            Class<?> clsContentEntry = Class.forName(fullClsPkg);
            baseContentEntry = (AdSource) clsContentEntry.newInstance();
        } catch (Exception e) {
            for (int k = 0; k < 10; k++) {
            }
            // Any failure yields null, whether the class is missing, its constructor throws, or it
            // is not an AdSource.
            return null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return baseContentEntry;
    }


    /**
     * 加载【IAdComponentLoaderGenerator】信息，返回【IAdComponentLoaderGenerator】实例
     */
    private static IAdComponentLoaderGenerator reflectGenerateInterface(String fullClsPkg) {

        IAdComponentLoaderGenerator baseCompGenerator = null;
        try {
            Class<?> clsContentEntry = Class.forName(fullClsPkg);
            // The cast sits inside the try, so a class that is not a generator also lands in the
            // catch and yields null.
            baseCompGenerator = (IAdComponentLoaderGenerator) clsContentEntry.newInstance();
        } catch (Exception e) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return baseCompGenerator;
    }

    /**
     * 加载【AdSource】信息，返回【AdSource】实例
     */
    public static AdSource tryCreateAdSource(String adType) {

        // Returns null when no matching AdSource class can be built for adType.
        AdSource baseAdSource = reflectAdSource(getTargetAdSourceFullName(adType));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return baseAdSource;
    }

}
