/*
 * A NestedScrollView subclass with only the two constructors, one for code and one for XML
 * inflation; it adds no behavior of its own.
 */
package com.xm.ark.support.functions.sign_fuli.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 签到福利页的滚动容器
 */
public class JudgeNestedScrollView extends NestedScrollView {

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
