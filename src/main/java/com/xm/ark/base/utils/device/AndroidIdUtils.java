/*
 * Resolves an Android ID for a caller-supplied key (backFileName) and caches it both in a static
 * field and in an app file of key/id entries. getAndroidId uses double-checked locking on sId, so
 * once sId is non-null every later call returns it whatever key is passed. The clipboard and
 * provider readers leave that cache untouched. They return the id only when the text splits into
 * exactly two parts whose first part equals backFileName, and otherwise return an empty string.
 */
package com.xm.ark.base.utils.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.FileUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidIdUtils {
    /**
     * Shared by all keys; volatile so the unsynchronized null check sees a fully published value.
     */
    private static volatile String sId;
    private static final String idSpliterator = StringDecoder.lookup("");
    private static final String androidIdFileName = StringDecoder.lookup("");

    public static String getAndroidId(Context context, String backFileName) {
        if (sId == null) {
            synchronized (AndroidIdUtils.class) {
                if (sId == null) {
                    // Appending the separator makes the pattern find this key's entry rather than
                    // text that only starts the same way.
                    String matchKey = backFileName + idSpliterator;
                    // The cache file holds lines of "key + separator + id"
                    String json = FileUtil.read(context, androidIdFileName);
                    String pattern = StringDecoder.lookup("") + matchKey + StringDecoder.lookup("");
                    Matcher matcher = Pattern.compile(pattern).matcher(json);
                    if (matcher.find()) {
                        String result = matcher.group();
                        if (!TextUtils.isEmpty(result)) {
                            // Entries are written with a trailing newline, so it is stripped
                            // before splitting; the element after the first separator is taken as
                            // the id.
                            String androidIdFlagTemp = result.replace("\n", "");
                            String[] splitStr = androidIdFlagTemp.split(idSpliterator);
                            if (splitStr.length >= 2) {
                                sId = splitStr[1];
                            }
                        }
                    }
                    // Runs when the file had no usable entry for this key; a device lookup that
                    // returns an empty string leaves sId empty but non-null, so later calls return
                    // it without retrying.
                    if (TextUtils.isEmpty(sId)) {
                        sId = Machine.getDeviceAndroidId(context);
                        if (!TextUtils.isEmpty(sId)) {
                            // The newline terminator keeps entries separable for the next file
                            // read.
                            FileUtil.writeAppend(context, androidIdFileName, backFileName + idSpliterator + sId, "\n");
                        }
                    }
                }
            }
        }
        return sId;
    }

    public static String getAndroidIdFromClip(Context context, String backFileName) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.lookup(""));
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            if ((clipData != null) && (clipData.getItemCount() > 0)) {
                CharSequence charSequenceText = clipData.getItemAt(0).getText();
                if (charSequenceText != null) {
                    String sInfo = charSequenceText.toString();
                    // String.split treats its argument as a regular expression.
                    String[] info = sInfo.split(StringDecoder.lookup(""));
                    if ((info != null) && (info.length == 2)) {
                        String flagFull = info[0];
                        String androidId = info[1];
                        String flag = flagFull;
                        if (!TextUtils.isEmpty(flag) && (flag.equals(backFileName))) {
                            return androidId;
                        }
                    }
                }
            }
        }
        return "";
    }

    public static String getAndroidIdFromProvider(Context context, String backFileName) {
        final ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(StringDecoder.lookup(""));
        String id = "";
        Uri queryUri = Uri.withAppendedPath(uri, "");
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(queryUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A missing column throws from getColumnIndexOrThrow and a null value fails on
                    // split; both land in the catch, leaving id empty.
                    String sInfo = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.lookup("")));
                    String[] info = sInfo.split(StringDecoder.lookup(""));
                    if ((info != null) && (info.length == 2)) {
                        String flagFull = info[0];
                        String androidId = info[1];
                        String flag = flagFull;
                        if (!TextUtils.isEmpty(flag) && (flag.equals(backFileName))) {
                            id = androidId;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }
}
