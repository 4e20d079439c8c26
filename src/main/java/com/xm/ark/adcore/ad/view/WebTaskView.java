/*
 * A horizontal progress bar that fills toward a 30-second browsing task as callers feed it elapsed
 * milliseconds. After cancel or release, further time is ignored, and release also removes the
 * bar.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 网页浏览任务进度：页面上的滚动、点击与计时都为任务累计浏览时长
 */
public class WebTaskView extends FrameLayout {

    private static final int TASK_MILLIS = 30000;

    private final ProgressBar progressBar;
    private boolean cancelled = false;

    public WebTaskView(Context context) {
        this(context, null);
    }

    public WebTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(TASK_MILLIS);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 累计一段浏览时长（毫秒） */
    public void setScrollDelay(long delayMillis) {
        if (!cancelled) {
            // Progress is clamped at the maximum: at 29000 ms, adding 5000 gives 30000, not 34000.
            progressBar.setProgress((int) Math.min(TASK_MILLIS, progressBar.getProgress() + delayMillis));
        }
    }

    /** 离开任务页面后不再累计 */
    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancel();
        removeAllViews();
    }
}
