/*
 * Keeps an activity's content view sized to the window area left visible when the soft keyboard
 * opens. The constructor registers a global-layout listener on the first child of
 * android.R.id.content. On each layout pass the listener measures the visible frame; when its
 * height has changed, it rewrites that child's layout-param height and requests a layout. release
 * unregisters the listener, and no further resizing happens after that.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.xm.ark.utils.StatusBarUtil;

/**
 * 软键盘弹出时按可见区域调整内容视图高度
 */
public class KeyboardHeightAdjuster {
    /**
     * Kept so release can remove this exact listener instance. It is nulled afterwards, so a
     * repeated release does nothing.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private View mContentView;
    /**
     * Visible height from the last applied resize. It starts at 0, so the first pass with a
     * nonzero visible height always applies a size.
     */
    private int mLastVisibleHeight;
    private final FrameLayout mContentLayout;
    private FrameLayout.LayoutParams mContentParams;

    public KeyboardHeightAdjuster(Activity activity) {
        mContentLayout = activity.findViewById(android.R.id.content);
        // Precondition: the content frame must already have a child (setContentView has run).
        // Otherwise this is null and the listener registration below throws.
        mContentView = mContentLayout.getChildAt(0);
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };

        mContentView
            .getViewTreeObserver()
            .addOnGlobalLayoutListener(mGlobalLayoutListener);
        // The same params object is mutated in adjustContentHeight and then applied through
        // requestLayout.
        mContentParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        // The requestLayout below triggers another layout pass. This early return makes that pass
        // a no-op instead of repeating the resize.
        if (visibleHeight == mLastVisibleHeight) {
            return;
        }

        final int contentHeight = mContentLayout.getMeasuredHeight();
        // Example: content 2000 px and visible 1200 px give a diff of 800, which exceeds 2000/4 =
        // 500. The keyboard is then treated as shown, and the height becomes 1200 plus the status
        // bar height on KitKat and later.
        final int heightDiff = contentHeight - visibleHeight;
        // 高度差超过四分之一视为软键盘已弹出
        if (heightDiff > contentHeight / 4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // contentHeight - heightDiff equals the visible height; from KitKat on, the status
                // bar height is added to it.
                mContentParams.height =
                    contentHeight - heightDiff + StatusBarUtil
                        .getStatusBarHeight(mContentLayout.getResources());
            } else {
                mContentParams.height = contentHeight - heightDiff;
            }
        } else {
            // A difference of a quarter or less restores the full measured content height.
            mContentParams.height = contentHeight;
        }
        mContentView.requestLayout();
        mLastVisibleHeight = visibleHeight;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private int getVisibleHeight() {
        final Rect rect = new Rect();
        // The frame is the part of the window not covered by system UI such as the keyboard; its
        // height is bottom minus top.
        mContentView.getWindowVisibleDisplayFrame(rect);
        int resultHeight = rect.bottom - rect.top;
        for (int i = 0; i < 10; i++) {
        }
        return resultHeight;
    }

    public void release() {
        // Both checks make a second call, or a call after the listener was cleared, do nothing.
        if (mGlobalLayoutListener != null && mContentView != null) {
            mContentView
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
