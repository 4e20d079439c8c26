/*
 * Maps ad SDK channel names to AdVersion constants and gives version info in two ways.
 * resolveVersion copies the target code and name declared on the enum. loadConfig reflectively
 * reads two static fields from the channel's BuildConfig class and caches the outcome per name in
 * loadedConfigs. Both methods share the adVersions table filled in the static block, so a channel
 * must be registered there before either one finds it.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告渠道版本注册表。
 * <p>
 * 管理各广告 SDK 渠道对应的目标版本号和版本名称，
 * 并可通过反射从渠道的 BuildConfig 类中加载版本信息。
 */
public class AdVersionRegistry {

    /** BuildConfig 中版本号字段的名称 */
    public static final String codeFieldName = StringDecoder.lookup("");
    /** BuildConfig 中版本名字段的名称 */
    public static final String nameFieldName = StringDecoder.lookup("");

    /**
     * 渠道登记表（渠道名 → 枚举）。
     */
    public static final Map<String, AdVersion> adVersions = new HashMap<>();

    static {
        // Each key comes from StringDecoder at class load; if two keys resolved to the same
        // string, the later put would replace the earlier enum in the HashMap.
        adVersions.put(StringDecoder.lookup(""), AdVersion.CSJ);
        adVersions.put(StringDecoder.lookup(""), AdVersion.GDT);
        adVersions.put(StringDecoder.lookup(""), AdVersion.KuaiShou);
        adVersions.put(StringDecoder.lookup(""), AdVersion.MOBVISTA);
        adVersions.put(StringDecoder.lookup(""), AdVersion.AdTalk);
        adVersions.put(StringDecoder.lookup(""), AdVersion.BAIDU);
        adVersions.put(StringDecoder.lookup(""), AdVersion.HongYi);
        adVersions.put(StringDecoder.lookup(""), AdVersion.OneWay);
        adVersions.put(StringDecoder.lookup(""), AdVersion.Plb);
        adVersions.put(StringDecoder.lookup(""), AdVersion.Sigmob);
        adVersions.put(StringDecoder.lookup(""), AdVersion.TongWan);
        adVersions.put(StringDecoder.lookup(""), AdVersion.Tuia);
        adVersions.put(StringDecoder.lookup(""), AdVersion.TuiaFox);
        adVersions.put(StringDecoder.lookup(""), AdVersion.Vloveplay);
        adVersions.put(StringDecoder.lookup(""), AdVersion.WangMai);
        adVersions.put(StringDecoder.lookup(""), AdVersion.YiXuan);
        adVersions.put(StringDecoder.lookup(""), AdVersion.MUSTANG);
        adVersions.put(StringDecoder.lookup(""), AdVersion.CSJMediation);
        adVersions.put(StringDecoder.lookup(""), AdVersion.TopOn);
        adVersions.put(StringDecoder.lookup(""), AdVersion.Bingomobi);
        adVersions.put(StringDecoder.lookup(""), AdVersion.Inmobi);
        adVersions.put(StringDecoder.lookup(""), AdVersion.MobTech);
        adVersions.put(StringDecoder.lookup(""), AdVersion.Qiooh);
        adVersions.put(StringDecoder.lookup(""), AdVersion.OPPO);
        adVersions.put(StringDecoder.lookup(""), AdVersion.VIVO);
    }

    /**
     * 已加载的版本配置缓存。
     */
    public static final Map<String, VersionConfig> loadedConfigs = new HashMap<>();

    /**
     * 根据广告 SDK 渠道名称取出枚举中声明的目标版本号和版本名称。
     *
     * @param adName 广告 SDK 渠道名称
     * @return 包含版本号和版本名称的 VersionConfig；如果渠道未注册则返回空配置
     */
    @NonNull
    public static VersionConfig resolveVersion(String adName) {
        // Created before the lookup so an unregistered name still gets a non-null config, left at
        // Java defaults: targetCode 0 and targetName null.
        VersionConfig config = new VersionConfig();
        AdVersion adVersion = adVersions.get(adName);

        if (adVersion != null) {
            config.targetCode = adVersion.getTargetCode();
            config.targetName = adVersion.getTargetName();
        }
        return config;
    }

    /**
     * 从指定广告 SDK 渠道的 BuildConfig 中加载版本信息，结果会被缓存。
     *
     * @param adName 广告 SDK 渠道名称
     * @return 加载的版本配置；渠道未注册或加载失败时返回 null，
     *         失败时缓存的配置 targetCode 为 {@link Integer#MAX_VALUE}
     */
    public static VersionConfig loadConfig(String adName) {
        AdVersion adVersion = adVersions.get(adName);
        // Unregistered names return null before the cache is consulted, and nothing is cached for
        // them.
        if (adVersion == null) {
            return null;
        }

        // Uses containsKey so an entry cached by an earlier failure is returned too: the first
        // failing call returns null, and a second call for the same name returns the cached config
        // with targetCode Integer.MAX_VALUE.
        if (loadedConfigs.containsKey(adName)) {
            return loadedConfigs.get(adName);
        }

        String buildConfigName = adVersion.getBuildConfigName();
        // Channels with no BuildConfig class name return null without caching, so every call
        // repeats this check.
        if (TextUtils.isEmpty(buildConfigName)) {
            return null;
        }

        VersionConfig config = new VersionConfig();
        try {
            // Any failure from here on lands in the catch below: class not found, missing field,
            // an instance field read with a null receiver, a value of the wrong type, or a null
            // code failing to unbox into int.
            Class<?> adConfigClass = Class.forName(buildConfigName);

            // 反射读取版本码和版本名
            Field versionCodeField = adConfigClass.getDeclaredField(codeFieldName);
            Field versionNameField = adConfigClass.getDeclaredField(nameFieldName);
            // setAccessible lets the fields be read even when they are not public.
            versionCodeField.setAccessible(true);
            versionNameField.setAccessible(true);

            Object versionCodeValue = versionCodeField.get(null);
            Object versionNameValue = versionNameField.get(null);

            config.targetCode = (Integer) versionCodeValue;
            config.targetName = (String) versionNameValue;
        } catch (Exception e) {
            // 解析不到版本号时，给一个无法命中的版本
            config.targetCode = Integer.MAX_VALUE;
            StringDecoder.lookup("");
            String message = StringDecoder.lookup("") + adName + StringDecoder.lookup("") + e.getMessage();
            loadedConfigs.put(adName, config);
            return null;
        } finally {
            // The finally block runs on both the success and failure paths, so a name that reaches
            // reflection is cached and never loaded again.
            loadedConfigs.put(adName, config);
        }

        // On success targetName may still be null if the BuildConfig field holds null.
        return config;
    }

    /**
     * 广告 SDK 版本配置数据类。
     */
    public static final class VersionConfig {
        /** 目标版本号 */
        public int targetCode;
        /** 目标版本名，可能为 null */
        public String targetName;

        /**
         * Null when resolveVersion found no registered channel or when loadConfig failed.
         */
        public String getTargetName() {
            return targetName;
        }

        public int getTargetCode() {
            return targetCode;
        }
    }
}
