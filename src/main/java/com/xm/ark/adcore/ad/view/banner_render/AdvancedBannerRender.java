/*
 * Puts an ad's content into a banner container and sets the container's height from the content's
 * aspect ratio. render adds the ad's own view if it has one. Otherwise it builds an ImageView,
 * loads the first image URL with Universal Image Loader and sizes the container once the bitmap
 * arrives. A failed load retries through checkAndRetry, and each attempt shares mImgUrl and
 * mCurrentRetryTimes. For ad views, the video mode picks tryAndShow(View), which sets the
 * container height on the first layout, or tryAndShow1, which resizes the inner media view.
 * mImageStyle and videoMode are read only when render or the callbacks run, so set them before
 * that.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.calvevan.app.StringDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.xm.ark.adcore.ad.view.media.MediaViewLayout;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AdvancedBannerRender extends BaseBannerRender {
    public static final String TAG = com.calvevan.app.StringDecoder.lookup("");
    /**
     * checkAndRetry adds one to the counter before comparing it with this limit. The first failure
     * makes it 1, which is not over the limit, so the image loads again; a second failure makes it
     * 2 and stops. That gives at most two load attempts.
     */
    public static final int MAX_RETRY_TIMES = 1;

    /**
     * Only HORIZONTAL is ever tested, so UNSPECIFY is sized the same way as VERTICAL.
     */
    public @interface ImageStyle {
        int UNSPECIFY = 0;  // 不指定
        int HORIZONTAL = 1; // 横版广告
        int VERTICAL = 2;   // 竖版广告
    }

    /**
     * render checks only these two values; any other value adds the ad view without resizing
     * anything.
     */
    public @interface VideoMode {
        int DEFAULT_MODE = 0;  // 默认模式,视频需提前设置好宽高
        int MODE_1 = 1; // 根据视频比例调整视频视图宽高
    }

    @ImageStyle
    private int mImageStyle = ImageStyle.HORIZONTAL;
    @VideoMode
    private int videoMode = VideoMode.DEFAULT_MODE;

    protected ViewGroup bannerContainer;
    /**
     * When true this wins over every corner setting in generateImageView.
     */
    private boolean mUseCircleImageView;
    private boolean mIsPartCorner;
    /**
     * Used only when above zero; -1 from the constructors means no uniform corner.
     */
    private int mCusRoundCorner;
    private int mLeftTopCorner;
    private int mLeftBottomCorner;
    private int mRightTopCorner;
    private int mRightBottomCorner;
    /**
     * Set to zero only in the constructors, so the retry limit covers every load this instance
     * makes.
     */
    private int mCurrentRetryTimes;
    /**
     * The first image URL, read again by startLoadImg on each retry.
     */
    private String mImgUrl;

    /**
     * Makes sure at most one deferred layout listener is registered for the bitmap path.
     */
    private boolean mHasCallPreDraw = false;
    /**
     * getAndIncrement returning 0 lets the deferred re-sizing run only once.
     */
    private final AtomicInteger mPreDrawTimes = new AtomicInteger(0);

    public AdvancedBannerRender(ViewGroup container) {
        this(container, false);
    }

    public AdvancedBannerRender(ViewGroup container, boolean useCircleImageView) {
        // Passes -1 so that no uniform corner radius applies.
        this(container, useCircleImageView, -1);
    }

    public AdvancedBannerRender(ViewGroup container, int cusRoundCorner) {
        this(container, false, cusRoundCorner);
    }

    public AdvancedBannerRender(ViewGroup container, boolean useCircleImageView, int cusRoundCorner) {
        bannerContainer = container;
        this.mUseCircleImageView = useCircleImageView;
        mCusRoundCorner = cusRoundCorner;
        mCurrentRetryTimes = 0;
    }


    /**
     * Stores the corners in clockwise order from the top left, but generateImageView passes them
     * to setPartCorner in the order left-top, left-bottom, right-top, right-bottom.
     */
    public AdvancedBannerRender(ViewGroup container, int leftTopCorner, int rightTopCorner, int rightBottomCorner, int leftBottomCorner) {
        bannerContainer = container;
        this.mUseCircleImageView = false;
        mIsPartCorner = true;
        mCusRoundCorner = -1;
        mLeftTopCorner = leftTopCorner;
        mLeftBottomCorner = leftBottomCorner;
        mRightTopCorner = rightTopCorner;
        mRightBottomCorner = rightBottomCorner;
        mCurrentRetryTimes = 0;
    }

    /**
     * Chooses in this order: auto circle, then a uniform corner radius above zero, then per-corner
     * radii, then a plain ImageView.
     */
    protected ImageView generateImageView() {
        ImageView imageView;
        if (mUseCircleImageView) {
            imageView = new RoundImageView(bannerContainer.getContext());
            ((RoundImageView)imageView).setAutoCircle(true);
        } else {
            if (mCusRoundCorner > 0) {
                imageView = new RoundImageView(bannerContainer.getContext());
                ((RoundImageView)imageView).setCusCorner(mCusRoundCorner);
            } else if (mIsPartCorner) {
                imageView = new RoundImageView(bannerContainer.getContext());
                ((RoundImageView)imageView).setPartCorner(mLeftTopCorner, mLeftBottomCorner, mRightTopCorner, mRightBottomCorner);
            } else {
                imageView = new ImageView(bannerContainer.getContext());
            }
        }
        // Centre-crop is the default; tryAndShow(Bitmap, ImageView) switches to FIT_XY when it
        // follows the bitmap's own ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        for (int i = 0; i < 10; i++) {
        }
        return imageView;
    }

    @Override public void render(NativeAd<?> ad) {
        // With no container or no ad, nothing is added and nothing is loaded.
        if (bannerContainer == null || ad == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // A ready-made ad view takes priority, and then the image URLs are ignored.
        View advancedView = ad.getAdvancedView();
        if (advancedView == null) {
            List<String> paths = ad.getImageUrlList();
            // With no image URLs the container is left empty.
            if (paths == null || paths.size() == 0) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            ImageView imageView = generateImageView();
            mImgUrl = paths.get(0);
            String log = StringDecoder.lookup("") + mImgUrl;
            // The listener passes itself to checkAndRetry, so a retry reports back through these
            // same callbacks.
            startLoadImg(new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    checkAndRetry(this);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onLoadingComplete(String uri, View view, Bitmap img) {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    // View.post runs the sizing on the UI thread from the container's message
                    // queue.
                    bannerContainer.post(() -> showBitmap(img, imageView));
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                private void showBitmap(Bitmap img, ImageView imageView) {
                    tryAndShow(img, imageView);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });

            // The empty view is added at once with -1 (MATCH_PARENT) for both sizes, so it can be
            // laid out while the bitmap is still loading.
            bannerContainer.addView(imageView, -1, -1);
        } else {
            // Detaching first is needed because addView throws if the view already has a parent.
            ViewUtils.removeParent(advancedView);
            bannerContainer.addView(advancedView, -1, -1);
            if (videoMode == VideoMode.DEFAULT_MODE) {
                tryAndShow(advancedView);
            } else if (videoMode == VideoMode.MODE_1) {
                tryAndShow1(advancedView);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Trace: first failure, counter 1, load again; second failure, counter 2 > 1, return without
     * loading.
     */
    private void checkAndRetry(ImageLoadingListener listener) {
        mCurrentRetryTimes = mCurrentRetryTimes + 1;
        String info = StringDecoder.lookup("") + mCurrentRetryTimes;
        if (mCurrentRetryTimes > MAX_RETRY_TIMES) {
            StringDecoder.lookup("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        StringDecoder.lookup("");
        startLoadImg(listener);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void startLoadImg(ImageLoadingListener listener) {
        // With an empty URL no request starts and the listener is never called back.
        if (!TextUtils.isEmpty(mImgUrl)) {
            ImageLoader.getInstance().loadImage(mImgUrl, ImageOptionUtils.getDefaultOption(), listener);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * banner高度适配
     */
    public void setImageStyle(@ImageStyle int imageStyle) {
        // Only stores the value; it takes effect the next time the bitmap or layout callbacks
        // compute a height.
        this.mImageStyle = imageStyle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 视频模式
     */
    public void setVideoMode(@VideoMode int videoMode) {
        // Read only inside render, so it must be set before render is called.
        this.videoMode = videoMode;
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 视频模式：创建View时，视频宽高均为0
     * 渲染View时，已知视频宽高，根据视频比例动态调整视频视图宽高
     */
    protected void tryAndShow1(View advancedView) {
        // The listener stays registered until an adjustment is applied. If the computed size
        // already matches the container, it runs again on every layout pass.
        advancedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View adView = advancedView;
                // For a MediaViewLayout the inner media view is measured and resized, not the
                // wrapper.
                if (adView instanceof MediaViewLayout) {
                    adView = ((MediaViewLayout) adView).getMediaViewLayout();
                }
                int videoViewWidth = adView.getWidth(); // 视频真实宽
                int videoViewHeight = adView.getHeight(); // 视频真实高
                // Zero sizes mean the video is not measured yet; the method waits for a later
                // layout pass.
                if (videoViewWidth == 0 || videoViewHeight == 0) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
                // 视频宽高比
                double videoScale = videoViewWidth * 1.0 / videoViewHeight;
                double scale;
                boolean isVertical = false;
                // Wider-than-tall video keeps its own ratio. Square or taller video gets a 16:9
                // box for the height, and the width still follows the video's ratio.
                if (videoViewHeight < videoViewWidth) {
                    // 横版视频
                    scale = videoScale;
                } else {
                    // 竖版视频，按16:9计算
                    scale = 16f / 9;
                    isVertical = true;
                }
                int bannerContainerWidth = bannerContainer.getWidth();
                int bannerContainerHeight = bannerContainer.getHeight();
                // Example with a container 1080 wide: a 1920x1080 video gives ratio 1.777…, height
                // 1080/1.777 = 607.5 → 607, and width 607 × 1.777 = 1079. A 720x1280 video gives
                // height 607 and width 607 × 0.5625 = 341.
                int targetHeight = (int) ((float) bannerContainerWidth / scale);
                int targetWidth = (int) ((float) targetHeight * videoScale);

                StringDecoder.lookup("");
                String log = StringDecoder.lookup("") + videoViewWidth + StringDecoder.lookup("") + videoViewHeight;
                StringDecoder.lookup("");
                log = StringDecoder.lookup("") + bannerContainerWidth + StringDecoder.lookup("") + bannerContainerHeight;

                // Compares the target with the container's size, not with the media view's current
                // size.
                if (targetHeight != bannerContainerHeight || targetWidth != bannerContainerWidth) {
                    StringDecoder.lookup("");
                    log = StringDecoder.lookup("") + bannerContainerHeight + StringDecoder.lookup("") + targetHeight;

                    adView.getLayoutParams().height = targetHeight;
                    // If the width works out to 0, the view keeps its existing width.
                    if (targetWidth != 0)
                        adView.getLayoutParams().width = targetWidth;

                    if (isVertical) {
                        // Only taller-than-wide video gets a background, to fill the space beside
                        // the narrower media view.
                        advancedView.setBackgroundColor(Color.parseColor(StringDecoder.lookup("")));
                    }

                    bannerContainer.requestLayout();
                    // Removed only after a change is applied, so no further layout passes repeat
                    // the resize.
                    advancedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 视频模式：创建View时，视频宽高已设置
     * 渲染View时，根据视频比例动态调整容器高度
     */
    protected void tryAndShow(View advancedView) {
        advancedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so this runs only on the first global layout after render.
                advancedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int viewWidth = advancedView.getWidth();
                int viewHeight = advancedView.getHeight();
                double zoomScale = viewWidth * 1.0 / viewHeight;
                boolean isHorizontal = (mImageStyle == ImageStyle.HORIZONTAL);
                // A wide view with a non-horizontal style is forced to 9:16, and a square or tall
                // view with HORIZONTAL style is forced to 16:9. Otherwise the view's own ratio is
                // used.
                if (viewHeight < viewWidth) {
                    if (!isHorizontal) {
                        zoomScale = 9.0 / 16;
                    }
                } else {
                    if (isHorizontal) {
                        zoomScale = 16f / 9;
                    }
                }

                int bannerContainerWidth = bannerContainer.getWidth();
                int bannerContainerHeight = bannerContainer.getHeight();
                // Example with a container 1080 wide: a 1080x1080 view with HORIZONTAL style uses
                // 16:9 and gives 607. A 1920x1080 view with VERTICAL style uses 9/16 and gives
                // 1920.
                int realContainerHeight = (int) ((float) bannerContainerWidth / zoomScale);
                StringDecoder.lookup("");
                String log = StringDecoder.lookup("") + viewWidth + StringDecoder.lookup("") + viewHeight;
                StringDecoder.lookup("");
                log = StringDecoder.lookup("") + bannerContainerWidth + StringDecoder.lookup("") + bannerContainerHeight;

                if (realContainerHeight != bannerContainerHeight) {
                    StringDecoder.lookup("");
                    log = StringDecoder.lookup("") + bannerContainerHeight + StringDecoder.lookup("") + realContainerHeight;
                    // Resizes the container, not the ad view, which is expected to fill it.
                    bannerContainer.getLayoutParams().height = realContainerHeight;
                    bannerContainer.requestLayout();
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    protected void tryAndShow(Bitmap img, ImageView imageView) {
        StringDecoder.lookup("");
        int imageWidth = img.getWidth();
        int imageHeight = img.getHeight();
        int realWidth = bannerContainer.getWidth();
        // Zero width means the container has not been laid out yet, so the height cannot be
        // derived.
        if (realWidth != 0) {
            // Height for a 16:9 box at the container's width, used as the fallback for tall images
            // in HORIZONTAL style.
            int defaultHeight = (int) (realWidth / (16f / 9));
            double zoomScale = imageWidth * 1.0 / imageHeight;
            int realHeight = defaultHeight;
            // The bitmap's own ratio is used for any non-horizontal style, or for images wider
            // than 0.8:1. For example, 600x300 at width 1080 gives 540 with FIT_XY, while 300x600
            // in HORIZONTAL style keeps 607 with centre-crop.
            if (mImageStyle != ImageStyle.HORIZONTAL || zoomScale > 0.8) {
                realHeight = (int) (realWidth / zoomScale);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String log = StringDecoder.lookup("") + realHeight;
            } else {
                String log = StringDecoder.lookup("") + realHeight;
            }
            String log = StringDecoder.lookup("") + imageWidth + StringDecoder.lookup("") + imageHeight + StringDecoder.lookup("") + realWidth + StringDecoder.lookup("") + realHeight;
            // The height is always assigned, but a new layout is requested only when it differs
            // from the 16:9 default.
            bannerContainer.getLayoutParams().height = realHeight;
            if (defaultHeight != realHeight) {
                log = StringDecoder.lookup("") + defaultHeight + StringDecoder.lookup("") + realHeight;
                bannerContainer.requestLayout();
            }
        } else {
            if (!mHasCallPreDraw) {
                // 容器宽度未知，等布局完成后再次显示bitmap
                StringDecoder.lookup("");
                mHasCallPreDraw = true;
                // Waits for the image view's next layout, then runs this method again with the
                // same bitmap. By then the container should have a width.
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        StringDecoder.lookup("");
                        String log = StringDecoder.lookup("") + left + StringDecoder.lookup("") + top + StringDecoder.lookup("") + right + StringDecoder.lookup("") + bottom;
                        imageView.removeOnLayoutChangeListener(this);
                        if (mPreDrawTimes.getAndIncrement() == 0) {
                            tryAndShow(img, imageView);
                        }
                        for (int i = 0; i < 10; i++) {
                        }
                    }
                });
            }
        }
        // The bitmap is set even when sizing is deferred, so the image shows before the container
        // height is final.
        imageView.setImageBitmap(img);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
