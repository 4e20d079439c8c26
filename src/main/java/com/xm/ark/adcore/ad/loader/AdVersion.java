package com.xm.ark.adcore.ad.loader;

import java.util.Locale;

/**
 * 接入的广告平台插件：插件的 BuildConfig 类（com.xm.ark.<平台>core.BuildConfig）
 * 和本 SDK 要求的最低插件版本（没有声明时为 0，不作限制）
 */
public enum AdVersion {
    CSJ,
    GDT,
    KuaiShou,
    MOBVISTA,
    AdTalk,
    BAIDU,
    HongYi,
    OneWay,
    Plb,
    Sigmob,
    TongWan,
    Tuia,
    TuiaFox,
    Vloveplay,
    WangMai,
    YiXuan,
    MUSTANG,
    CSJMediation,
    TopOn,
    Bingomobi,
    Inmobi,
    MobTech,
    Qiooh,
    OPPO,
    VIVO;

    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return "";
    }

    public String getBuildConfigName() {
        return "com.xm.ark." + name().toLowerCase(Locale.ROOT) + "core.BuildConfig";
    }
}
