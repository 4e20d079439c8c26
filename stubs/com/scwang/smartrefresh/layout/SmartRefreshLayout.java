/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves (the served 2.x is built on the old support library): a layout around one scrolling
 * content view. Pulled down at the top it refreshes, pulled up at the end it loads more; the
 * header or footer shows the state until finishRefresh() or finishLoadMore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Moves its first child, the header above it and the footer below it together by one offset. A
 * vertical drag past the touch slop that begins where the content can't scroll further that way is
 * taken over, and follows the finger at half its distance. If released at least a header (or
 * footer) height out, the layout holds that height, marks the view running and calls the listener;
 * otherwise it returns to 0. finishRefresh() and finishLoadMore() show the finished state, then
 * return to 0 after 300 ms.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final long FINISH_DELAY = 300;

    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private boolean dragging;
    private boolean refreshing;
    private boolean loading;
    /** How far the content is pulled: down (header shows) when above 0, up (footer shows) below. */
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView());
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView());
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            header.onStateChanged(RefreshHeader.FINISHED);
            postDelayed(() -> {
                refreshing = false;
                moveTo(0);
            }, FINISH_DELAY);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (loading) {
            footer.onStateChanged(RefreshHeader.FINISHED);
            postDelayed(() -> {
                loading = false;
                moveTo(0);
            }, FINISH_DELAY);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading && content != null) {
            float dy = event.getY() - downY;
            dragging = dy > touchSlop && header != null && !content.canScrollVertically(-1)
                    || dy < -touchSlop && footer != null && !content.canScrollVertically(1);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int pull = (int) ((event.getY() - downY) / 2);
                    moveTo(header == null ? Math.min(pull, 0) : footer == null ? Math.max(pull, 0) : pull);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void release() {
        if (offset > 0 && offset >= header.getView().getHeight()) {
            refreshing = true;
            moveTo(header.getView().getHeight());
            header.onStateChanged(RefreshHeader.RUNNING);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (offset < 0 && -offset >= footer.getView().getHeight()) {
            loading = true;
            moveTo(-footer.getView().getHeight());
            footer.onStateChanged(RefreshHeader.RUNNING);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            moveTo(0);
        }
    }

    /**
     * Jumps straight to the new offset and lays out again with no animation, unlike
     * SmartRefreshLayout, which animates the content and header back.
     */
    private void moveTo(int offset) {
        this.offset = offset;
        if (!refreshing && header != null) {
            header.onStateChanged(offset >= header.getView().getHeight() ? RefreshHeader.RELEASE_TO_START : RefreshHeader.PULLING);
        }
        if (!loading && footer != null) {
            footer.onStateChanged(-offset >= footer.getView().getHeight() ? RefreshHeader.RELEASE_TO_START : RefreshHeader.PULLING);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), child == content
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (content != null) {
            content.layout(0, offset, width, offset + height);
        }
        if (header != null) {
            View view = header.getView();
            view.layout(0, offset - view.getMeasuredHeight(), width, offset);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(0, height + offset, width, height + offset + view.getMeasuredHeight());
        }
    }
}
