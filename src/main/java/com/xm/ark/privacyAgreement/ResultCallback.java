/*
 * Single callback reporting whether the privacy flow's outcome was allowed.
 */
package com.xm.ark.privacyAgreement;

public interface ResultCallback {

    void onResult(boolean allowed);
}
