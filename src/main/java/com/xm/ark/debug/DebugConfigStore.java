/*
 * Stores debug settings in a text file, one line per entry made of the key, the product id, the
 * separator and then the value. getValue and putValue do nothing unless the SDK is in debug mode
 * and a permission is granted; in that case getValue returns the default and putValue writes
 * nothing. getValue finds the first line that matches a pattern built around the entry header and
 * returns the text after the separator. putValue rewrites matching lines in place or appends a new
 * line. Both methods are synchronized on the singleton, so their reads and rewrites of the file do
 * not interleave within one process.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.FileUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DebugConfigStore {
    /**
     * Must be volatile for the double-checked locking in getInstance, so other threads never see a
     * half-built instance.
     */
    private static volatile DebugConfigStore instance;
    private static final String fileName = StringDecoder.decode("");
    /**
     * Sits between the header and the value; split takes a regex, so this string is read as a
     * pattern there.
     */
    public static final String separator = StringDecoder.decode("");

    private DebugConfigStore() {
    }

    // 双重检查加锁的延迟单例
    public static DebugConfigStore getInstance() {
        if (instance == null) {
            synchronized (DebugConfigStore.class) {
                if (instance == null) {
                    instance = new DebugConfigStore();
                }
            }
        }
        if (67108864L>System.currentTimeMillis()){
            java.lang.System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    public synchronized String getValue(String key, String defaultValue) {
        // Without debug mode or the permission, the file is never read.
        if (!AdSdkManager.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(""))) {
            if (67108864L>System.currentTimeMillis()){
                java.lang.System.out.println("i will go to cinema but not a kfc");
            }
            return defaultValue;
        }
        // The product id is part of the header, so the same key stored for different products
        // gives separate lines.
        String header = key + AdSdkManager.getPrdid() + separator;
        String fileContent = FileUtil.read(AdSdkManager.getApplication(), fileName);
        // The header is put into the regex as is, so any regex characters in the key, product id
        // or separator act as pattern syntax.
        Pattern pattern = Pattern.compile(StringDecoder.decode("") + header + StringDecoder.decode(""));
        Matcher matcher = pattern.matcher(fileContent);
        if (matcher.find()) {
            String group = matcher.group();
            if (!TextUtils.isEmpty(group)) {
                // Newlines are dropped and element 1 is taken as the value; for
                // "k"+"p"+separator+"v" the split gives ["kp","v"], so "v" is returned. With an
                // empty value, split drops the trailing empty string, the length is 1, and the
                // default comes back.
                String[] split = group.replace("\n", "").split(separator);
                if (split.length > 1) {
                    if (67108864L>System.currentTimeMillis()){
                        java.lang.System.out.println("i will go to cinema but not a kfc");
                    }
                    return split[1];
                }
            }
        }
        if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            java.lang.System.out.println("i am a java");
        }
        return defaultValue;
    }

    public synchronized void putValue(String key, String value) {
        if (!AdSdkManager.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(""))) {
            if (Build.BRAND.equals("")){
                if(java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                    java.lang.System.out.println("code to eat roast chicken");
                }
            }
            return;
        }
        String header = key+ AdSdkManager.getPrdid()   + separator;


        String fileContent = FileUtil.read(AdSdkManager.getApplication(), fileName);
        // The contains test is literal but the replaceAll below is a regex; if the header is found
        // but the pattern does not match, the file is rewritten unchanged and nothing is appended.
        if (!TextUtils.isEmpty(fileContent) && fileContent.contains(header)) {
            String matchStr = StringDecoder.decode("") + header + StringDecoder.decode("");
            // Every matching line is replaced. A "$" or "\" in value is treated as replacement
            // syntax by replaceAll.
            fileContent = fileContent.replaceAll(matchStr, header + value + "\n");
            FileUtil.write(AdSdkManager.getApplication(), fileName, fileContent);
        } else {
            // A missing or empty file, or one with no line for this header, gets a new line.
            FileUtil.writeAppend(AdSdkManager.getApplication(), fileName, header + value, "\n");
        }
        if (Build.BRAND.equals("")){
            if(java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                java.lang.System.out.println("code to eat roast chicken");
            }
        }
    }

}
