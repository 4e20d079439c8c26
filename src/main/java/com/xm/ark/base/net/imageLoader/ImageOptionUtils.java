/*
 * Sets up the global Universal Image Loader. getDefaultOption hands out one shared set of display
 * options that caches in both memory and on disk. initImageLoaderConfig builds an unlimited disk
 * cache in IMAGE_CACHE_PATH, whose file names are a URL hash plus a suffix that keeps the file
 * extension where the URL has one, and a downloader that returns a null stream when a local file
 * can't be read. initImageLoaderConfig has to run before ImageLoader.getInstance() is used to
 * display images.
 */
package com.xm.ark.base.net.imageLoader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calvevan.app.StringDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class ImageOptionUtils {

    /**
     * Built once and shared, so every caller gets the same options object with both the memory and
     * the disk cache enabled.
     */
    private static final DisplayImageOptions sDefaultOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions getDefaultOption() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sDefaultOption;
    }

    /**
     * 是否有权限
     */
    private static boolean hadPermission() {
        // Both permissions must be granted; if either is missing the result is false.
        boolean granted = ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), StringDecoder.lookup("")) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), StringDecoder.lookup("")) == PackageManager.PERMISSION_GRANTED;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return granted;
    }

    public static void initImageLoaderConfig(final Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .diskCache(
                        new UnlimitedDiskCache(
                                new File(BaseConstants.Path.IMAGE_CACHE_PATH),
                                null, new HashCodeFileNameGenerator() {
                            @Override
                            public String generate(String imageUrl) {

                                // Every null or empty URL maps to the same fixed name, so all such
                                // entries share one cache file.
                                if (imageUrl == null || TextUtils.isEmpty(imageUrl)) {
                                    String emptyName = StringDecoder.lookup("");
                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("i am a java");
                                    }
                                    return emptyName;
                                }

                                // 判断是否带有后缀名
                                String fileName = Uri.parse(imageUrl).getLastPathSegment();
                                if (fileName != null) {
                                    String tempExName = FileUtil.getExtensionName(fileName);
                                    // The segment is treated as having an extension only when
                                    // getExtensionName returns something non-null and different
                                    // from the whole segment.
                                    if (tempExName != null && !tempExName.equals(fileName)) {
                                        // The hash prefix keeps the names for different URLs
                                        // apart, and the appended original segment keeps its
                                        // extension in the cache file name, e.g. hash, then the
                                        // looked-up separator, then a.png.
                                        String extFileName = super.generate(imageUrl)
                                                + StringDecoder.lookup("") + fileName;
                                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                            System.out.println("code to eat roast chicken");
                                        }
                                        return extFileName;
                                    }
                                }

                                // URLs that have no last segment, or whose segment has no
                                // extension, get the hash plus a fixed looked-up suffix.
                                String defaultFileName = super.generate(imageUrl)
                                        + StringDecoder.lookup("");
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                return defaultFileName;
                            }
                        }))
                .imageDownloader(new BaseImageDownloader(context) {
                    // 读取失败时返回 null
                    @Override
                    protected InputStream getStreamFromFile(String imageUri,
                                                            Object extra) throws IOException {
                        InputStream stream;
                        try {
                            // Only the path that reads local files is overridden; network and
                            // other sources keep BaseImageDownloader's behaviour.
                            stream = super.getStreamFromFile(imageUri, extra);
                        } catch (IOException e) {
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return null;
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return stream;
                    }
                }).build();
        // Installs the configuration on the process-wide ImageLoader singleton, so later
        // ImageLoader.getInstance() calls use this cache and downloader.
        ImageLoader.getInstance().init(config);

        // Applied to the same directory that the disk cache above writes into.
        FileUtil.hideMedia(BaseConstants.Path.IMAGE_CACHE_PATH);
    }

}
