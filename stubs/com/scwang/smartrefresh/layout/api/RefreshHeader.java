/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the view above the
 * content, told how far a pull has come.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /** A pull that is not yet far enough, far enough to start on release, running, done. */
    int PULLING = 0, RELEASE_TO_START = 1, RUNNING = 2, FINISHED = 3;

    View getView();

    void onStateChanged(int state);
}
