/*
 * Runs as the IBeforeLogoutHint callback, first refreshing a LogHelper cache with two looked-up
 * strings and then clearing the account through LogoutHelper.
 */
package com.calvevan.major.module.logout;

import com.telravik.tool.utils.LogHelper;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;

import unnamed.LogoutHelper;

public class BeforeLogoutHandler implements IBeforeLogoutHint {

    @Override
    public void run() {
        LogHelper.refreshCache(StringDecoder.lookup(""), StringDecoder.lookup(""));
        LogoutHelper.clearAccount(StringDecoder.lookup(""));
    }
}
