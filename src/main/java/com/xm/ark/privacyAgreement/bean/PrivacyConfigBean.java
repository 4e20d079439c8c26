/*
 * A plain data holder with three public string fields and no logic.
 */
package com.xm.ark.privacyAgreement.bean;

/**
 * assets 中隐私协议配置的一项：协议类别（入参匹配用、展示用）与正文
 */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
