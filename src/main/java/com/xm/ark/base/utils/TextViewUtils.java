/*
 * Makes text look medium weight by drawing it both filled and stroked 0.8 px wide, then redrawing
 * the view.
 */
package com.xm.ark.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 文字样式
 */
public class TextViewUtils {

    /** 中等粗细：描边加粗 */
    public static void setTextMedium(TextView textView) {
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(0.8f);
        textView.invalidate();
    }
}
