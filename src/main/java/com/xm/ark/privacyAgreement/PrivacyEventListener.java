/*
 * Callbacks a privacy flow implements: enablement, result callback, page changes, confirmation.
 */
package com.xm.ark.privacyAgreement;

public interface PrivacyEventListener {

    boolean isEnabled();

    void setCallback(ResultCallback callback);

    void onPageChange(int state);

    void onConfirm();
}
