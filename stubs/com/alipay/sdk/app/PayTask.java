/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK, which no registry here serves.
 * A billing stand-in: there is no Alipay app or server behind it, so every order comes back
 * unpaid (result status "4000", the order failed). Nothing here can be switched to paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return failed("Alipay is not available on this device: the order is unpaid");
    }

    /** The answer of a request that failed: status "4000", no result, the reason in memo. */
    static Map<String, String> failed(String memo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", memo);
        return result;
    }
}
