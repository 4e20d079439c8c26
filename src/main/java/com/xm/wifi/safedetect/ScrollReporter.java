package com.xm.wifi.safedetect;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps the check that runs in view: scrolls the list on when it runs past the last row shown. */
public class ScrollReporter {
    private static final ScrollReporter INSTANCE = new ScrollReporter();
    private int lastVisible;

    public static ScrollReporter getInstance() {
        return INSTANCE;
    }

    public ScrollReporter withPosition(int lastCompletelyVisible) {
        lastVisible = lastCompletelyVisible;
        return this;
    }

    public void report(int index, RecyclerView recyclerView, int count) {
        if (index >= lastVisible && count > 0) {
            recyclerView.smoothScrollToPosition(Math.min(index + 1, count - 1));
        }
    }
}
