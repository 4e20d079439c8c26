/*
 * The base for one row in a debug section. Subclasses build their own view, and row and textView
 * give them a shared layout.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 调试模块中的一项：面板中的一行，左边是标题
 */
public abstract class DebugModelItem {

    /** 面板中这一项的行 */
    public abstract View createView(Context context);

    /** 一行：标题在左，end 在右 */
    static LinearLayout row(Context context, String title, View end) {
        LinearLayout row = new LinearLayout(context);
        // Converts 48 dp to pixels, for example 96 px at density 2.0. The cast drops any fraction.
        row.setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        // A width of 0 with weight 1 lets the title take all the space left after the end view.
        row.addView(textView(context, title), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(end);
        return row;
    }

    static TextView textView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        return textView;
    }
}
