/*
 * Holds the network sub-path strings for the withdrawal endpoints, grouped in a nested interface;
 * each constant is resolved once, when the interface is initialized, through StringDecoder.lookup.
 */
package com.xm.ark.support.functions.withdraw.data;

import com.calvevan.app.StringDecoder;

public interface IWithdrawConstants {
    interface INetPath {
        String WITHDRAW = StringDecoder.lookup("");
        String WITHDRAW_OUTSIDE_TASKS = StringDecoder.lookup("");
        String WITHDRAW_OUTSIDE = StringDecoder.lookup("");

        String WITHDRAW_CUSTOMIZE_WITH_DRAW_APPLY = StringDecoder.lookup("");

        String POINTS_WITHDRAW_PAGE = StringDecoder.lookup("");
        String POINTS_WITHDRAW_PAGE2 = StringDecoder.lookup("");
        String POINTS_WITHDRAW_WITH_DRAW_APPLY = StringDecoder.lookup("");
    }
}
