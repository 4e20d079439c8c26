/*
 * Static helpers for files in the app's files directory, for gzip packing and unpacking of byte
 * arrays, and for copying files. Every read goes through readAll, which holds the whole file or
 * payload in memory. Text is always encoded and decoded as UTF-8. The read and write helpers
 * swallow I/O failures: a read falls back to an empty string and a write simply stops.
 */
package com.xm.ark.base.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 文件与 gzip 工具
 */
public class FileUtil {

    /**
     * Returns the text after the last dot, so "a.tar.gz" gives "gz". A name with no dot, or one
     * ending in a dot such as "a.", comes back unchanged, and null stays null.
     */
    public static String getExtensionName(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot > -1 && dot < fileName.length() - 1) {
                return fileName.substring(dot + 1);
            }
        }
        return fileName;
    }

    /** 在目录下放 .nomedia，图库不收录缓存图片 */
    public static void hideMedia(String dirPath) {
        File dir = new File(dirPath);
        // mkdirs returns false for a folder that already exists, so isDirectory is checked first.
        // If creation fails, no marker is written.
        if (dir.isDirectory() || dir.mkdirs()) {
            try {
                new File(dir, ".nomedia").createNewFile();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The gzip stream is closed by try-with-resources before toByteArray, so the trailer is
     * included. On an IOException the input comes back uncompressed.
     */
    public static byte[] getGZIPBytes(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
            gzip.write(data);
        } catch (IOException e) {
            return data;
        }
        return bos.toByteArray();
    }

    /** gzip 数据解压成文本，非 gzip 数据按 UTF-8 直接转成文本 */
    public static String getUnZipString(byte[] data) throws IOException {
        // Masking with 0xff turns the signed byte -117 into 139 (0x8b), so the magic-byte test
        // holds. Data that starts with these bytes but is not valid gzip throws IOException to the
        // caller.
        if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return new String(data, StandardCharsets.UTF_8);
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** 读应用目录下的文件，读不到时为空串 */
    public static String read(Context context, String fileName) {
        try (InputStream in = new FileInputStream(new File(context.getFilesDir(), fileName))) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** 覆盖写应用目录下的文件 */
    public static void write(Context context, String fileName, String content) {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName), false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    public static void writeAppend(Context context, String fileName, String content, String separator) {
        // Writes content and then separator, so "a" with "\n" adds "a\n". The file is created if
        // it is absent.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName), true)) {
            out.write((content + separator).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /** A failed copy leaves dest missing or shorter than source. */
    public static void copyFile(File source, File dest) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            out.write(readAll(in));
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads in 8 KB chunks until read stops returning bytes.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
