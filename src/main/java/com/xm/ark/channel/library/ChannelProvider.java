/*
 * Opens the installed APK at sourceDir as a zip and reads its comment as UTF-8. The comment is
 * trimmed, so " abc " gives "abc". A blank comment or any failure gives null.
 */
package com.xm.ark.channel.library;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/**
 * 读取打包时写在安装包 zip 注释里的渠道名，没有时为 null
 */
public class ChannelProvider {

    public static String getChannelName(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir, StandardCharsets.UTF_8)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
