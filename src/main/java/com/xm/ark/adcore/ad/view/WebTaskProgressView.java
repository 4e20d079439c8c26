/*
 * Draws a horizontal task progress bar: a rounded coloured track across the full width, a stretch
 * of a background bitmap over the completed part, and an end-cap bitmap at the leading edge.
 * Callers set a target with setProgressWithAnim. Progress then grows by at most 20 points per
 * 3-second animator run, and runs restart until the target is reached. Each step goes through
 * setProgress, which stores a 0..1 fraction and redraws, and the optional completion runnable
 * fires once near 100.
 */
package com.xm.ark.adcore.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.xm.ark.R;

/**
 * 类描述 : WebView中任务的进度View
 *
 */
public class WebTaskProgressView extends View {

    private Bitmap endBitmap;
    private Bitmap bgBitmap;

    private PorterDuffXfermode xfermode;
    private RectF progressRect;
    private Paint trackPaint;
    private Paint bitmapPaint;
    private Rect bgClipRect;
    private RectF endRect;

    private float progress;
    private float targetProgress = 0;
    /**
     * Points from 0 to 100 accumulated across all animator runs; the value is never reset, so a
     * later target continues from the current level.
     */
    private float accumulatedDelta = 0;
    /**
     * Animator value from the previous frame; the difference between frames is what gets added to
     * accumulatedDelta.
     */
    private float lastAnimValue = 0;
    private ValueAnimator progressAnimator;
    private Runnable completeRunnable;
    /**
     * Set once the completion runnable has run and never cleared, so the runnable fires at most
     * once per view.
     */
    private boolean completeNotified;

    private Paint auxPaint;

    public void setCompleRunnable(Runnable completeRunnable) {
        this.completeRunnable = completeRunnable;
    }
    public WebTaskProgressView(Context context) {
        super(context);
        initResources();
    }

    private void initResources() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0xffe1c96c);
        trackPaint.setFilterBitmap(true);


        bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sceneadsdk_web_task_progress_bg);
        endBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sceneadsdk_web_task_progress_end);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        bitmapPaint = new Paint();
        auxPaint = new Paint();
        endRect = new RectF();
    }

    public WebTaskProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public WebTaskProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    private void setProgress(@FloatRange(from = 0, to = 100) float val) {
        // Converts 0..100 to a 0..1 fraction and clamps it, so 150 gives 1 and -5 gives 0.
        float canonical = val / 100;
        if (canonical < 0) {
            canonical = 0;
        }
        if (canonical > 1) {
            canonical = 1;
        }
        progress = canonical;
        invalidate();
    }

    public void setProgressWithAnim(@FloatRange(from = 0, to = 100) float val) {
        // A running animator reads the target on every frame, so raising it mid-run takes effect
        // without a restart; the post defers the start to the UI thread's queue.
        this.targetProgress = val;
        post(new Runnable() {
            @Override
            public void run() {
                startProgressAnimation();
            }
        });
    }

    private void startProgressAnimation() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            return;
        }
        lastAnimValue = 0;
        // One run moves the value from 0 to 20 over 3000 ms. Reaching a target of 50 takes three
        // runs: the first two add 20 each and the third adds 10.
        progressAnimator = ObjectAnimator.ofFloat(0, 20);
        progressAnimator.setDuration(3000);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationEnd(Animator animation) {
                // A run cancelled through stopAnimation does not chain another run.
                if (!cancelled && accumulatedDelta < targetProgress) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            startProgressAnimation();
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
        });
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float animVal = (float) animation.getAnimatedValue();
                float delta = animVal - lastAnimValue;
                float future = delta + accumulatedDelta;
                // A frame whose step would overshoot the target is skipped, but lastAnimValue
                // still advances, so that step is lost rather than applied later.
                if (future > targetProgress) {
                    // 超出就不更新进度条了
                } else {
                    accumulatedDelta += delta;
                    setProgress(accumulatedDelta);
                }
                lastAnimValue = animVal;

                // 进度接近100%时回调完成
                if (Math.abs(accumulatedDelta - 100) <= 1) {
                    if (completeRunnable != null && !completeNotified) {
                        completeNotified = true;
                        completeRunnable.run();
                    }
                }
            }
        });
        progressAnimator.start();
    }

    public void stopAnimation() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();


        int clipW = (int) (getWidth() * progress);
        // The filled part's right edge spans the width plus half the height, scaled by progress.
        // With width 200, height 20 and progress 0.5, it is (200 + 10) * 0.5 = 105, and the end
        // cap covers 95..105.
        int endLeft = (int) ((getWidth() + this.getMeasuredHeight() / 2) * progress);
        int endLeftStart = this.getHeight() / 2;

        // 绘制背景的线条
        trackPaint.setStrokeWidth(h);
        // With a stroke width equal to the height and round caps, the left cap of the line
        // starting at h/2 reaches back to x = 0, giving a pill-shaped track.
        canvas.drawLine(endLeftStart, h /2, w, h /2, trackPaint);

        // 绘制背景上的那个进度条
        this.bgClipRect.set(bgClipRect.left, bgClipRect.top, clipW, bgClipRect.bottom);
        progressRect.set(progressRect.left, progressRect.top, endLeft, progressRect.bottom);
        canvas.drawBitmap(bgBitmap, bgClipRect, progressRect, bitmapPaint);
        endRect.set(progressRect.right - endLeftStart, progressRect.top, progressRect.right, progressRect.bottom);
        canvas.drawBitmap(endBitmap, null, endRect, bitmapPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural size is the background bitmap's size: EXACTLY uses the given size, AT_MOST
        // caps the bitmap size at it, and UNSPECIFIED keeps the bitmap size.
        int width = bgBitmap.getWidth();
        int height = bgBitmap.getHeight();

        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);

        if (specModeW == MeasureSpec.EXACTLY) {
            width = specSizeW;
        } else if (specModeW == MeasureSpec.AT_MOST) {
            width = Math.min(width, specSizeW);
        }
        if (specModeH == MeasureSpec.EXACTLY) {
            height = specSizeH;
        } else if (specModeH == MeasureSpec.AT_MOST) {
            height = Math.min(height, specSizeH);
        }

        setMeasuredDimension(width, height);
        // Both rectangles are created only on the first measure, using the height measured then,
        // and onDraw relies on them already existing.
        if (progressRect == null) {
            progressRect = new RectF(0, 0, 0, this.getMeasuredHeight());
            bgClipRect = new Rect(0, 0, 0, this.getMeasuredHeight());
        }
    }

}
