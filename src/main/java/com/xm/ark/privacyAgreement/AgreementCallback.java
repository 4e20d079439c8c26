/*
 * A single-method callback; the caller receives the activation outcome as one boolean.
 */
package com.xm.ark.privacyAgreement;

/**
 * 设备激活结果回调：激活后是否可用
 */
public interface AgreementCallback {
    void setActive(boolean active);
}
