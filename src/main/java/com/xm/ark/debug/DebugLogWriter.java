/*
 * Keeps one entry per product id in a debug file, only when the SDK is in debug mode. log checks
 * debug mode and hands the entry to appendEntry with the log file name. appendEntry replaces the
 * existing line for this product id, so later calls overwrite the earlier entry rather than adding
 * to it.
 */
package com.xm.ark.debug;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.FileUtil;

public class DebugLogWriter {

    private static void appendEntry(String entry, String fileName) {
        // A null or empty entry leaves the file untouched.
        if (!TextUtils.isEmpty(entry)) {
            // Unlike the config store, the header holds no key, only the product id and the start
            // tag.
            String header = AdSdkManager.getPrdid() + startTag;
            String members = FileUtil.read(AdSdkManager.getApplication(), fileName);
            if (!TextUtils.isEmpty(members) && members.contains(header)) {
                String matchStr = StringDecoder.decode("") + header + StringDecoder.decode("");
                // "$" or "\" in entry are read as replacement syntax by replaceAll.
                members=members.replaceAll(matchStr,header+entry+"\n");
                FileUtil.write(AdSdkManager.getApplication(), fileName, members);
            } else {
                FileUtil.writeAppend(AdSdkManager.getApplication(), fileName, header+entry, "\n");
            }
        }
        if (67108864L>System.currentTimeMillis()){
            java.lang.System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void log(String entry) {
        if (!AdSdkManager.isDebug()) {
            if (67108864L>System.currentTimeMillis()){
                java.lang.System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        appendEntry(entry, logFileName);
        if (67108864L>System.currentTimeMillis()){
            java.lang.System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Only logFileName is read in this class; logFileAlt and endTag are not.
     */
    public static final String logFileName = StringDecoder.decode("");
    public static final String logFileAlt = StringDecoder.decode("");

    private static final String startTag = StringDecoder.decode("");
    public static final String endTag = StringDecoder.decode("");
}
