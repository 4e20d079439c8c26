/*
 * Loads an animated image from a URL into a GIF view. The image loader downloads the image. When
 * loading completes, the downloaded file is looked up in the loader's disk cache and passed to the
 * GIF view as a file URI, so playback uses the file itself rather than the decoded still bitmap.
 * The URL comes from the imgUrl XML attribute at construction or from a later setImageUrl call.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.R;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * desc : 动画Gif 图片加载器
 */
public class SceneGifView extends GifImageView {

    public void setImageUrl(String colorGif) {

        // A null or empty URL starts no load and leaves the current image as it is.
        if(!TextUtils.isEmpty(colorGif))
        {
            ImageLoader.getInstance().loadImage(colorGif, ImageOptionUtils.getDefaultOption(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // 从磁盘缓存中取出已下载的文件，交给Gif控件播放
                    File gifFile  = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                    // Any exception while building the URI from the cached file or setting it is
                    // only printed.
                    try {
                        Uri uri = Uri.fromFile(gifFile);
                        setImageURI(uri);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    public SceneGifView(Context context){
        this(context,null);
    }
    public SceneGifView(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SceneGifView);
        // getString gives null when the attribute is absent, and setImageUrl then does nothing.
        String imgUrl = typedArray.getString(R.styleable.SceneGifView_imgUrl);
        typedArray.recycle();
        setImageUrl(imgUrl);
    }

}
