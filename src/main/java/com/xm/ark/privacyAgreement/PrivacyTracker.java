/*
 * Builds a small JSONObject of privacy-dialog fields and sends it as an event through
 * AdStatisticsReporter.trackEvent. A JSONException while building is only printed, and the event
 * is still sent with the fields that were put before the failure.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatisticsReporter;

public class PrivacyTracker {

    public static void reportShow(int privacyType) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(StringDecoder.lookup(""), privacyType);
            // The category is added only when non-empty, so an unset category leaves the key out
            // instead of sending a blank value.
            if (!TextUtils.isEmpty(AdSdkManager.getSceneParams().getPrivacyCategory())) {
                extra.put(StringDecoder.lookup(""), AdSdkManager.getSceneParams().getPrivacyCategory());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatisticsReporter.trackEvent(StringDecoder.lookup(""), extra);
    }

    public static void reportEvent(int privacyType, int buttonIndex) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(StringDecoder.lookup(""), buttonIndex);
            extra.put(StringDecoder.lookup(""), privacyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatisticsReporter.trackEvent(StringDecoder.lookup(""), extra);
    }

    /**
     * Puts the same two fields in the same order as reportEvent: button index first, then privacy
     * type.
     */
    public static void reportClickEvent(int privacyType, int buttonIndex) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(StringDecoder.lookup(""), buttonIndex);
            extra.put(StringDecoder.lookup(""), privacyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatisticsReporter.trackEvent(StringDecoder.lookup(""), extra);
    }

}
