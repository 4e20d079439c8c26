package com.xm.ark.base.beans;

/**
 * 网页传来的激励展示配置
 */
public class AdModuleExcitationBean {
}
