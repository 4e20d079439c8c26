/*
 * Ticker-library view whose two constructors both set its character list to
 * TickerUtils.provideNumberList, so the rolling animation steps through digits.
 */
package com.xm.ark.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;

import com.robinhood.ticker.TickerUtils;

/**
 * 数字滚动展示控件（金币数），滚动动画由 ticker 库完成
 */
public class TickerView extends com.robinhood.ticker.TickerView {

    public TickerView(Context context) {
        this(context, null);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCharacterLists(TickerUtils.provideNumberList());
    }
}
