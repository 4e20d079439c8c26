package com.xm.ark.support.functions.setting;

/**
 * 打开设置页时宿主传入的参数（设置页是 H5，目前不读取其中内容）
 */
public class SettingBean {
}
